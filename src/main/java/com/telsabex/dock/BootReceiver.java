/*
 * Starts DockService when a broadcast arrives here, but only if the boolean "auto_start" stored
 * under the "config" preferences is true.
 */
package com.telsabex.dock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsabex.lib.utils.PreferenceHelper;

public class BootReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent broadcast) {
		boolean isBootAutoStart = PreferenceHelper.readBoolean(context, "config", "auto_start");
		if(isBootAutoStart){
			Intent intent = new Intent(context, DockService.class);
			context.startService(intent);
		}
	}

}
