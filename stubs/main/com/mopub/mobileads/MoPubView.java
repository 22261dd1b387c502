/*
 * Stand-in for the MoPub ad network's banner view: a plain empty view that loads no ad and
 * reaches no network.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View {
    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Empty here; the real view fetches and shows an ad.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
