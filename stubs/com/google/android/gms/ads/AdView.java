// Stand-in for the AdMob SDK's banner, which cannot be had here: an empty view. There is no ad
// network, so every load fails with code 3 (no fill), posted to the main looper so that a
// listener set just after loadAd() hears it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onAdFailedToLoad(3);
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing here; the AdMob AdView pauses its ad processing.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
