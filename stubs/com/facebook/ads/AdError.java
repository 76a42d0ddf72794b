// Stand-in for the Facebook ads SDK, which cannot be had here: why a load failed.
package com.facebook.ads;

public class AdError {
}
