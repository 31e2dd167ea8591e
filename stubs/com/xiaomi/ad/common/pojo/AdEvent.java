/*
 * Stand-in for the ad SDK's event value; the stand-in ad never sends one.
 */
package com.xiaomi.ad.common.pojo;

public class AdEvent {
}
