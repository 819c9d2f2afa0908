// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a native ad,
// used only as a field type.
package com.facebook.ads;

public class NativeAd implements Ad {
}
