// Stand-in for the Facebook ads SDK's interstitial, which cannot be had here: loads go through
// AdNetwork; show() uses up a loaded ad and displays nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void loadAd() {
		AdNetwork.load(this, () -> listener, () -> loaded = true);
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
