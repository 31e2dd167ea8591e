/*
 * Stand-in for the ad SDK's listener: there is no ad service here (see InterstitialAd).
 */
package com.xiaomi.ad;

import android.view.View;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public interface AdListener {
	void onViewCreated(View adView);

	void onAdLoaded();

	void onAdError(AdError error);

	void onAdEvent(AdEvent event);
}
