/*
 * Plain stand-in for the ad SDK's interstitial ad. There is no ad service here, so every request
 * fails: requestAd reports an error through onAdError, and no ad is ever ready to show.
 */
package com.xiaomi.ad.Interstitial;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;

public class InterstitialAd {

	public InterstitialAd(Context context, Activity activity) {
	}

	public void requestAd(String positionId, AdListener listener) {
		listener.onAdError(new AdError("no ad service for " + positionId));
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
