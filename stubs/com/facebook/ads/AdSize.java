// Stand-in for the Facebook ads SDK, which cannot be had here: a banner's height in pixels.
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
