// Stand-in for the ad service's listener: the game overrides these; the stand-in calls
// onAdFailedToLoad only. No ad service is rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
