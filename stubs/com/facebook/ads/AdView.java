// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a banner
// that never receives an ad, and so stays hidden.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Empty here; the SDK requests an ad.
     */
    public void loadAd() {
    }
}
