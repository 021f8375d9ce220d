// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): only what the app calls.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
