/*
 * Stand-in for the ad SDK's error value: its text says why the request failed.
 */
package com.xiaomi.ad.common.pojo;

public class AdError {

	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
