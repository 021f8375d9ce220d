// Stand-in for Audience Network (its served jar only forwards to code loaded from a dex at run time;
// ad services are not rebuilt): only what the app calls.
// Reports a load on the main looper to the listener set by then: loaded with a non-empty
// placement id, else an error.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;

final class Loading {
    static void report(Ad ad, String placementId, Supplier<? extends AdListener> listener, Consumer<Boolean> result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean loaded = placementId != null && !placementId.isEmpty();
            result.accept(loaded);
            AdListener adListener = listener.get();
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded(ad);
            } else {
                adListener.onError(ad, new AdError("No placement id"));
            }
        });
    }
}
