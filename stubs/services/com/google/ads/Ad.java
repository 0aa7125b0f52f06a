// Stand-in for the AdMob SDK (the ad service can't be reached here): an ad that AdListener hears of.
package com.google.ads;

/**
 * Declares none of the SDK's methods.
 */
public interface Ad {
}
