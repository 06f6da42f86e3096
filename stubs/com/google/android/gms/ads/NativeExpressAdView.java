// Stand-in for Google's ads SDK, which no registry serves: a blank view whose loadAd answers at
// once through the listener's onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    private final VideoController videoController = new VideoController();
    private AdListener listener;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(VideoOptions options) {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once without fetching; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        if(listener != null) {
            listener.onAdLoaded();
        }
    }
}
