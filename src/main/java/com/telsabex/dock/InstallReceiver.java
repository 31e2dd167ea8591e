/*
 * Declares a broadcast receiver whose onReceive does nothing with any intent it gets.
 */
package com.telsabex.dock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    public InstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
