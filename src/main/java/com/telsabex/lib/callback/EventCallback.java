/*
 * One handler, taking its event data in a Bundle.
 */
package com.telsabex.lib.callback;

import android.os.Bundle;

/**
 * 事件回调，返回true时停止执行后续回调
 */
public interface EventCallback {
	public boolean callback(Bundle bundle);
}
