// Stand-in for Audience Network (its served jar only forwards to code loaded from a dex at run time;
// ad services are not rebuilt): only what the app calls.
// A plain view showing "Ad" and its placement id.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Ad " + placementId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Loading.report(this, placementId, () -> adListener, loaded -> { });
    }
}
