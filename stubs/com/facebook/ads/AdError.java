// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a failed load.
package com.facebook.ads;

public class AdError {
}
