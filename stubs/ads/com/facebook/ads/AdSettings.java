// Stand-in for Audience Network (its served jar only forwards to code loaded from a dex at run time;
// ad services are not rebuilt): only what the app calls.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
