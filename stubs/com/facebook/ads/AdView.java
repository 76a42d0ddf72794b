// Stand-in for the Facebook ads SDK's banner, which cannot be had here: an empty view of the
// banner's height whose loads go through AdNetwork.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		setMinimumHeight(size.height);
	}

	public void loadAd() {
		AdNetwork.load(this, () -> listener, () -> {});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
