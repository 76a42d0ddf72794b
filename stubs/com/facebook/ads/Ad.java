// Stand-in for the Facebook ads SDK, which cannot be had here: an ad that a listener hears of.
package com.facebook.ads;

public interface Ad {
}
