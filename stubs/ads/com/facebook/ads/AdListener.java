// Stand-in for Audience Network (its served jar only forwards to code loaded from a dex at run time;
// ad services are not rebuilt): only what the app calls.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
