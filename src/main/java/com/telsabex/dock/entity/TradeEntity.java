/*
 * Holds two private strings, an imei and a time, with no behavior.
 */
package com.telsabex.dock.entity;

public class TradeEntity {

	private String imei;

	private String time;

}
