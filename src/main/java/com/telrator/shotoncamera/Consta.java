/*
 * Static, mutable placement IDs for banner, interstitial and native ads, read when ads are
 * created.
 */
package com.telrator.shotoncamera;

public class Consta {
    public static String BANNER_AD_PUB_ID="YOUR_BANNER_PLACEMENT_ID";
    public static String INTRESTITIAL_AD_PUB_ID="YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String NATIVE_AD="YOUR_NATIVE_PLACEMENT_ID";
}
