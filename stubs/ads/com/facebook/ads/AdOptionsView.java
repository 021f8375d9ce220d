// Stand-in for Audience Network (its served jar only forwards to code loaded from a dex at run time;
// ad services are not rebuilt): only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
    }
}
