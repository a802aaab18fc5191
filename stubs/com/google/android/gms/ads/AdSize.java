/*
 * Stand-in for the Google Mobile Ads banner sizes; the ad service is not rebuilt here.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize LARGE_BANNER = new AdSize();
	public static final AdSize FULL_BANNER = new AdSize();
}
