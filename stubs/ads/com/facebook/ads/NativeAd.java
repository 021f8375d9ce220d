// Stand-in for Audience Network (its served jar only forwards to code loaded from a dex at run time;
// ad services are not rebuilt): only what the app calls.
// Once loaded, its texts are plain words that include its placement id.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener adListener;
    private boolean adLoaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Loading.report(this, placementId, () -> adListener, loaded -> adLoaded = loaded);
    }

    private String text(String words) {
        return adLoaded ? words + " " + placementId : null;
    }

    public String getAdvertiserName() {
        return text("Advertiser");
    }

    public String getAdBodyText() {
        return text("Ad body of");
    }

    public String getAdSocialContext() {
        return text("Social context of");
    }

    public String getAdCallToAction() {
        return text("Open");
    }

    public String getSponsoredTranslation() {
        return text("Sponsored");
    }

    public boolean hasCallToAction() {
        return adLoaded;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /** Drops the listener, so a load still on its way reaches no one. */
    public void destroy() {
        adListener = null;
    }
}
