/*
 * Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves: just the
 * members this app calls, doing no network work. The README says what stubs/ holds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a load is taken and stays pending, since the stand-in has no banner to serve. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        // A missing size or unit id goes unchecked here; the SDK's AdView throws
        // IllegalStateException.
        this.adRequest = adRequest;
    }

    public boolean isLoading() {
        return adRequest != null;
    }
}
