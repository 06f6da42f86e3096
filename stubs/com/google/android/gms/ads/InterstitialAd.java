// Stand-in for Google's ads SDK, which no registry serves: loadAd answers at once with a blank
// ad, and show() shows nothing but uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls onAdLoaded before returning, while the real SDK loads over the network asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        if(listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * This stub never calls onAdClosed.
     */
    public void show() {
        if(loaded) {
            loaded = false;
            Log.i("InterstitialAd", "shown");
        }
    }
}
