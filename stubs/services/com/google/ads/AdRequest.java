// Stand-in for the AdMob SDK (the ad service can't be reached here): a request for one ad.
package com.google.ads;

public class AdRequest {
	/** Why an ad was not received; the stand-in always fills its ads. */
	public enum ErrorCode {
	}
}
