// Stand-in for the Facebook ad network, which cannot be reached here: every load ends in
// onError, posted to the main looper so that a listener set just after loadAd() hears it.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdNetwork {

	/** Set only by a test's own call: loads then fill and end in onAdLoaded. */
	public static boolean fill;

	static void load(Ad ad, Supplier<? extends AdListener> listener, Runnable filled) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fill) filled.run();
			AdListener l = listener.get();
			if (l == null) return;
			if (fill) l.onAdLoaded(ad);
			else l.onError(ad, new AdError());
		});
	}
}
