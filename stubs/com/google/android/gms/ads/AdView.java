package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner: a plain view that the layout sizes and colours. It loads
 * nothing and shows no ad.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the ads SDK, where loadAd requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
