// Stand-in for the AdMob SDK (the ad service can't be reached here): the banner's size.
package com.google.ads;

public enum AdSize {
	/**
	 * Only BANNER exists here.
	 */
	BANNER
}
