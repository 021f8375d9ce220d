/*
 * Shows one of three fixed menus of licence-service titles in a list, picked by the "Showlin"
 * intent extra, under a title taken from the "titleweb" extra. The stored ad-network setting
 * decides which Servicall helpers run. Both paths prepare an interstitial and fill the bottom
 * banner container, and the Facebook path also loads a native ad. A native ad goes through
 * loadNativeAd, whose listener hands a loaded ad to inflateAd to bind into the layout, and
 * onDestroy releases it.
 */
package com.zalvirex.driving.onlinelicence;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.zalvirex.driving.onlinelicence.Design.LicenceAdpt;

import java.util.ArrayList;
import java.util.List;

public class OnlineUploadAc extends AppCompatActivity {

    TextView tituplod;
    private final String TAG = OnlineUploadAc.class.getSimpleName();
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    ListView lstupdoc;
    String menuName;
    String adNetwork;

    /**
     * Menu for "DocUp". Each string becomes one row handed to LicenceAdpt, in array order.
     */
    String[] UplodDoc = {"Upload Document / Scanned Images",
            "Upload Photograph and Signature",
            "View Documents"};


    String[] ModfyDoc = {"Add Class Of Vehicals",
            "Add Transactions",
            "Services Withdrawn by Applicate",
            "Application Edit(LL Only)",
            "LL Edit Only"};

    /**
     * Menu for "DlOnlin". The array order is the row order.
     */
    String[] ApplyOnline = {
            "New Learner's Licence",
            "New Driving Licence",
            "Issue Of Learner's licenece for expired class of vehicals",
            "Services On Learner's Licence",
            "Services On Driving Licence",
            "New Conductor Licence",
            "Services On Conductor Licence",
            "Application Status",
            "Search Related Applications",
            "Find Application Number",
            "Cancel Application",
            "Camp Registration"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlineuploadac);


        // An absent PREF_DESCRIPTION reads as "", which shows no ads.
        adNetwork= SharPref.getPrefsHelper().getPref(SharPref.PREF_DESCRIPTION, "");

        tituplod = findViewById(R.id.tituplod);
        tituplod.setText(getIntent().getStringExtra("titleweb"));
        // The "Showlin" extra is required for the same reason. It is matched below, and a missing
        // extra leaves menuName null.
        menuName = getIntent().getStringExtra("Showlin");
        lstupdoc = findViewById(R.id.lstupdoc);




        // "1" selects the Google ads. "0" selects the Facebook ads plus a native ad. Any other
        // value shows no ads.
        if (adNetwork.equals("1")) {

            // The request is stored in Servicall's static interstitial field, which
            // Servicall.DisplayInterAds reads later. This screen never displays it itself.
            Servicall.SendRequestInterAds(OnlineUploadAc.this);
            Servicall.ShowBothBanner(OnlineUploadAc.this, this.findViewById(R.id.bannerbotm));
        } else if (adNetwork.equals("0")) {

            // This only creates the Facebook interstitial object. It is first loaded by a later
            // Servicall.DisplayInterAds_fb call.
            Servicall.SendRequestInterAds_fb(OnlineUploadAc.this);
            loadNativeAd();
            Servicall.fbShowBothBanner(OnlineUploadAc.this, this.findViewById(R.id.bannerbotm));
        }





        // String.matches takes a regular expression, but these patterns have no special
        // characters, so each must equal the whole extra. An extra that matches none of them
        // leaves the list with no adapter.
        if (menuName.matches("DlOnlin")) {
            LicenceAdpt adapter = new LicenceAdpt(this, ApplyOnline);
            lstupdoc.setAdapter(adapter);
        } else if (menuName.matches("DocUp")) {
            LicenceAdpt adapter = new LicenceAdpt(this, UplodDoc);
            lstupdoc.setAdapter(adapter);
        } else if (menuName.matches("ApplicMod")) {
            LicenceAdpt adapter = new LicenceAdpt(this, ModfyDoc);
            lstupdoc.setAdapter(adapter);
        }
    }


    /**
     * Builds a Facebook native ad for the stored PREF_FB_NATIVID placement and starts loading it.
     * The ad is kept in the nativeAd field so onAdLoaded can check it and onDestroy can release
     * it. Only the loaded callback acts, so a failed load adds nothing to the ad container.
     */
    private void loadNativeAd() {
        String nativ_id = SharPref.getPrefsHelper().getPref(SharPref.PREF_FB_NATIVID);
        // Instantiate a NativeAd object.


        nativeAd = new NativeAd(this, nativ_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Binds the loaded ad's text and media into a fresh nativdisplydesign view added to
     * native_ad_containertwo. The parameter shadows the field. unregisterView runs first so the ad
     * drops any earlier view binding before registerViewForInteraction attaches it to the new one.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_containertwo);


        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view and add it into the ad container.


        adView = (LinearLayout) inflater.inflate(R.layout.nativdisplydesign, nativeAdLayout, false);
        // The view is inflated with attachToRoot false and then added here, so adView holds the
        // inflated root LinearLayout rather than the container.
        nativeAdLayout.addView(adView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdImage = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdImage,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    protected void onDestroy() {
        // nativeAd stays null when the Facebook path never ran.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
