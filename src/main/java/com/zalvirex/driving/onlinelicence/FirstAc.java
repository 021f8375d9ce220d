/*
 * Shows eight tappable tiles that open web pages, upload screens or a share sheet, and chooses the
 * ad network from the stored PREF_DESCRIPTION value read once in onCreate. Two static countdowns
 * set static flags when they finish. onClick asks Servicall for an interstitial only when the flag
 * for the chosen network is set. onResume fetches the settings again and writes them to SharPref,
 * so new values change the ad choice only when onCreate runs again. The native ad path runs
 * loadNativeAd, whose listener hands the loaded ad to inflateAdone, and onDestroy releases the ad
 * and stops the request queue.
 */
package com.zalvirex.driving.onlinelicence;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstAc extends AppCompatActivity implements View.OnClickListener {
    Intent FirI;
    LinearLayout DLststus,RCstatus,FreePay,QuiBnk,OnlinDL,UplodDoc,ModAppliction,Shrapp;
    /**
     * These flags are static, so every instance shares them. Timer and Timer_fb set them true in
     * onFinish, and nothing in this class sets them back to false, so once a countdown ends, every
     * later tap on that network's path may show an interstitial.
     */
    public static boolean isStartTimer = false;
    public static boolean isStartTimer_fb = false;
    /**
     * These are the delays in milliseconds that onCreate passes to Timer and Timer_fb. At 100 ms,
     * each countdown finishes about a tenth of a second after onCreate, well under the 1000 ms
     * tick interval.
     */
    public static long COUNTER_TIME_FIRST=100;
    public static long COUNTER_TIME_FIRST_fb=100;
    /**
     * Set in onCreate from PREF_AD_SHOW_TIME, or to 10000 when nothing is stored; the countdowns
     * started in onCreate use the COUNTER_TIME_FIRST values instead.
     */
    public static long COUNTER_TIME;
    public static long COUNTER_TIME_fb;
    /**
     * These hold the most recent countdown built by Timer or Timer_fb; each call replaces the
     * stored reference.
     */
    public static android.os.CountDownTimer timer;
    public static android.os.CountDownTimer timer_fb;
    private final String TAG = FirstAc.class.getSimpleName();
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private NativeAd nativeAd;
    RequestQueue requestQueue;
    /**
     * Read once in onCreate; later writes by drivingapi_version do not change these fields for the
     * running instance.
     */
    String adtimer,adNetwork;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstac);
        // Registers this id with AdSettings as a test device before any ad request below is made.
        AdSettings.addTestDevice("6f6058a6-847c-4d16-b08d-c565de81067e");
        // The empty-string default means nothing is stored yet, which the branch below turns into
        // 10000 ms.
        adtimer=SharPref.getPrefsHelper().getPref("PREF_AD_SHOW_TIME", "");
        adNetwork =SharPref.getPrefsHelper().getPref("PREF_DESCRIPTION", "");
        // The Audience Network SDK is initialized before loadNativeAd or the Servicall ad calls
        // below run.
        AudienceNetworkAds.initialize(this);
        if (adtimer.equals("")){
            COUNTER_TIME=10000;
            COUNTER_TIME_fb=10000;
        }else {

            // The stored value must be a plain decimal number, because Long.parseLong throws
            // NumberFormatException otherwise; for example, "15000" gives 15000.
            COUNTER_TIME=Long.parseLong(adtimer);
            COUNTER_TIME_fb=Long.parseLong(adtimer);
        }
        // "1" selects the Google interstitial and banner calls, "0" the Audience Network ones plus
        // the native ad; any other value loads no ads here.
        if(adNetwork.equals("1")){

            Servicall.SendRequestInterAds(this);
            Servicall.ShowBothBanner(this,findViewById(R.id.bannerbotm));

        }else  if(adNetwork.equals("0")){

            Servicall.SendRequestInterAds_fb(this);
            loadNativeAd();
            Servicall. fbShowBothBanner(this,findViewById(R.id.bannerbotm));

        }
        // Both countdowns start regardless of the selected network; onClick only consults the flag
        // that matches adNetwork.
        Timer(COUNTER_TIME_FIRST).start();
        Timer_fb(COUNTER_TIME_FIRST_fb).start();


        // The views are looked up after setContentView, so each id must exist in R.layout.firstac.
        DLststus=findViewById(R.id.DLststus);
        RCstatus=findViewById(R.id.RCstatus);
        FreePay=findViewById(R.id.FreePay);
        QuiBnk=findViewById(R.id.QuiBnk);
        OnlinDL=findViewById(R.id.OnlinDL);
        UplodDoc=findViewById(R.id.UplodDoc);
        ModAppliction=findViewById(R.id.ModAppliction);
        Shrapp=findViewById(R.id.Shrapp);

        // The activity itself receives all eight taps and tells them apart by view id in onClick.
        DLststus.setOnClickListener(this);
        RCstatus.setOnClickListener(this);
        FreePay.setOnClickListener(this);
        QuiBnk.setOnClickListener(this);
        OnlinDL.setOnClickListener(this);
        UplodDoc.setOnClickListener(this);
        ModAppliction.setOnClickListener(this);
        Shrapp.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each case starts its target screen first and only then checks for an interstitial, so
        // navigation happens whether or not an ad is shown.
        switch (v.getId()) {
            case R.id.DLststus:
                // UrLodAc receives a page title under the titleweb key and an address under
                // licenc_url.
                FirI=new Intent(this,UrLodAc.class);
                FirI.putExtra("titleweb", "Check Driving Licence Status");
                FirI.putExtra("licenc_url", "https://parivahan.gov.in/rcdlstatus/?pur_cd=101");
                startActivity(FirI);

                // An interstitial shows only when adNetwork picked a network and that network's
                // countdown has finished; otherwise the tap just navigates.
                if(adNetwork.equals("1")){

                    if(isStartTimer)
                    {
                        Servicall.DisplayInterAds();
                    }
                }else if(adNetwork.equals("0")){

                    if(isStartTimer_fb)
                    {

                        Servicall.DisplayInterAds_fb();





                    }
                }

                break;
            case R.id.RCstatus:
                // Same two keys as the licence tile; the order of the putExtra calls does not
                // matter.
                FirI=new Intent(this,UrLodAc.class);
                FirI.putExtra("licenc_url", "https://parivahan.gov.in/rcdlstatus/?pur_cd=102");
                FirI.putExtra("titleweb", "Check RC Status");
                startActivity(FirI);
                if(adNetwork.equals("1")){

                    if(isStartTimer)
                    {
                        Servicall.DisplayInterAds();
                    }
                }else if(adNetwork.equals("0")){

                    if(isStartTimer_fb)
                    {

                        Servicall.DisplayInterAds_fb();

                    }
                }
                break;
            case R.id.QuiBnk:
                FirI=new Intent(this,UrLodAc.class);
                // This address opens a document inside a viewer page and is passed to UrLodAc like
                // the other pages.
                FirI.putExtra("licenc_url", "http://drive.google.com/viewerng/viewer?embedded=true&url=http://www.classicdrivingonline.com/images/english-test.pdf");
                FirI.putExtra("titleweb", "Question Bank");
                startActivity(FirI);
                if(adNetwork.equals("1")){

                    if(isStartTimer)
                    {
                        Servicall.DisplayInterAds();
                    }
                }else if(adNetwork.equals("0")){
                    if(isStartTimer_fb)
                    {

                        Servicall.DisplayInterAds_fb();



                    }
                }
                break;

            case R.id.FreePay:
                FirI=new Intent(this,UrLodAc.class);
                FirI.putExtra("licenc_url", "https://parivahan.gov.in/payments/");
                FirI.putExtra("titleweb", "Free Payment Online");
                startActivity(FirI);
                if(adNetwork.equals("1")){

                    if(isStartTimer)
                    {
                        Servicall.DisplayInterAds();
                    }
                }else if(adNetwork.equals("0")){

                    if(isStartTimer_fb)
                    {

                        Servicall.DisplayInterAds_fb();
                    }
                }
                break;

            case R.id.OnlinDL:

                // OnlineUploadAc receives a Showlin extra, which is DlOnlin, DocUp or ApplicMod
                // from these three tiles, plus the titleweb title.
                FirI=new Intent(this,OnlineUploadAc.class);
                FirI.putExtra("Showlin", "DlOnlin");
                FirI.putExtra("titleweb", "Apply Online Driving Licence");
                startActivity(FirI);
                if(adNetwork.equals("1")){

                    if(isStartTimer)
                    {
                        Servicall.DisplayInterAds();
                    }
                }else if(adNetwork.equals("0")){

                    if(isStartTimer_fb)
                    {

                        Servicall.DisplayInterAds_fb();



                    }
                }
                break;
            case R.id.UplodDoc:

                FirI=new Intent(this,OnlineUploadAc.class);
                FirI.putExtra("Showlin", "DocUp");
                FirI.putExtra("titleweb", "Upload Documents");
                startActivity(FirI);
                if(adNetwork.equals("1")){

                    if(isStartTimer)
                    {
                        Servicall.DisplayInterAds();
                    }
                }else if(adNetwork.equals("0")){

                    if(isStartTimer_fb)
                    {

                        Servicall.DisplayInterAds_fb();



                    }
                }
                break;

            case R.id.ModAppliction:
                FirI=new Intent(this,OnlineUploadAc.class);
                FirI.putExtra("Showlin", "ApplicMod");
                FirI.putExtra("titleweb", "Modify Application");
                startActivity(FirI);
                if(adNetwork.equals("1")){

                    if(isStartTimer)
                    {
                        Servicall.DisplayInterAds();
                    }
                }else if(adNetwork.equals("0")){

                    if(isStartTimer_fb)
                    {

                        Servicall.DisplayInterAds_fb();



                    }
                }
                break;
            case R.id.Shrapp:

                // ACTION_SEND with type text/plain, wrapped in a chooser, lets the user pick any
                // app that accepts shared text.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody ="Apply , Modify , upload Your Document  and Check Your Driving Licence Status using this app Online Driving Licence." +
                        "\n \n https://play.google.com/store/apps/details?id=com.zalvirex.driving.onlinelicence" +
                        "\n \n Install,  rate as and share this application" +
                        "\n \n Learn more by installing UIDAI Aadhar Download and Upadate";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
                // The interstitial check runs right after the chooser is requested, as it does for
                // the other tiles.
                if(adNetwork.equals("1")){

                    if(isStartTimer)
                    {
                        Servicall.DisplayInterAds();
                    }
                }else if(adNetwork.equals("0")){

                    if(isStartTimer_fb)
                    {

                        Servicall.DisplayInterAds_fb();



                    }
                }
                break;


        }
    }




    /**
     * Builds a countdown, stores it in the static timer field and returns it without starting it,
     * so the caller must call start(). After timer_delay ms, onFinish sets isStartTimer to true.
     */
    public static android.os.CountDownTimer Timer(long timer_delay) {
        timer = new
                android.os.CountDownTimer(timer_delay, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Integer division logs whole seconds; for example, 9500 ms prints 9.
                        Log.w("---------", "seconds remaining: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        isStartTimer = true;
                        Log.w("---------", "Done...isAdDisplay is true");
                    }
                };
        return timer;
    }
    /**
     * Works like Timer but writes timer_fb and isStartTimer_fb, so the two networks' gates finish
     * independently.
     */
    public static android.os.CountDownTimer Timer_fb(long timer_delay) {

        timer_fb = new
                android.os.CountDownTimer(timer_delay, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        Log.e("---------_fb", "seconds remaining_fb: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        isStartTimer_fb = true;
                        Log.e("---------_fb", "Done...isAdDisplay is true_fb");
                    }
                };
        return timer_fb;

    }
    /**
     * Called only when adNetwork is "0". The placement id comes from PREF_FB_NATIVID, which holds
     * the server's FBNativeId field.
     */
    private void loadNativeAd() {

        // Uses the placement id that drivingapi_version or MainAc saved from the server's
        // FBNativeId field.
        String NATIV_ID = SharPref.getPrefsHelper().getPref("PREF_FB_NATIVID");

        nativeAd = new NativeAd(this,NATIV_ID);
        // The listener is attached before loadAd is called, so the asynchronous load result has a
        // receiver.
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

                if (nativeAd == null || nativeAd != ad)
                {
                    // Ignores a callback for any NativeAd other than the one this field currently
                    // holds.
                    return;
                }
                // Inflate Native Ad into Container
                inflateAdone(nativeAd);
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
    private void inflateAdone(NativeAd nativeAd) {

        // Clears any earlier view registration before registerViewForInteraction below binds this
        // ad to the newly inflated views.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_containerone);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.nativdisplydesign, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Removing the old children keeps a single options view in the container if this method
        // runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel=adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the settings are
        // requested each time the screen comes back to the foreground.
        drivingapi_version();
    }

    @Override
    protected void onDestroy() {
        // nativeAd exists only if loadNativeAd ran, and requestQueue only after the first
        // drivingapi_version call, hence both null checks.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts the settings request and, when Status is "1", copies ten fields from Response into
     * SharPref; it does not update this instance's adtimer or adNetwork.
     */
    public void drivingapi_version() {
        // One queue serves every call and is stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // The request body is the form parameters built by getParams below.
        StringRequest stringReq = new StringRequest(Request.Method.POST, "http://settings.example/Api/Master/GetSetting",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject respObj = new JSONObject(response);
                            // getString throws JSONException when Status or Message is missing,
                            // which lands in the catch block and shows a toast.
                            String Status = respObj.getString("Status");
                            String Message = respObj.getString("Message");

                            if (Status.equals("1")) {
                                JSONObject zipObj = respObj.getJSONObject("Response");

                                // All ten reads happen before any setData call, so a single
                                // missing key stores nothing rather than a partial set.
                                String Pkg_Name = zipObj.getString("Pkg_Name");
                                String Description = zipObj.getString("Description");
                                String App_URL = zipObj.getString("App_URL");
                                String Banner1 = zipObj.getString("Banner1");
                                String Banner2 = zipObj.getString("Banner2");
                                String Interstitial1 = zipObj.getString("Interstitial1");
                                String Interstitial2 = zipObj.getString("Interstitial2");
                                String MoreAppURL = zipObj.getString("MoreAppURL");
                                String FBNativeId = zipObj.getString("FBNativeId");
                                String FireBaseServerKey = zipObj.getString("FireBaseServerKey");

                                // Field names and keys do not match by name. Description goes to
                                // PREF_DESCRIPTION, which onCreate compares with "1" and "0", and
                                // App_URL goes to PREF_AD_SHOW_TIME, which onCreate parses as a
                                // number.
                                SharPref.getPrefsHelper().setData("PREF_DESCRIPTION", Description);
                                SharPref.getPrefsHelper().setData("PREF_APP_VERSION", Pkg_Name);
                                SharPref.getPrefsHelper().setData("PREF_AD_SHOW_TIME", App_URL);
                                SharPref.getPrefsHelper().setData("PREF_BANNER_GOOGLE", Banner1);
                                SharPref.getPrefsHelper().setData("PREF_INTER_GOOGLE", Interstitial1);
                                SharPref.getPrefsHelper().setData("PREF_BANNER_FB", Banner2);
                                SharPref.getPrefsHelper().setData("PREF_INTER_FB", Interstitial2);
                                SharPref.getPrefsHelper().setData("PREF_MOREAPP_ID", MoreAppURL);
                                SharPref.getPrefsHelper().setData("PREF_FB_NATIVID", FBNativeId);
                                SharPref.getPrefsHelper().setData("PREF_NATIV_SHOWFB", FireBaseServerKey);
                            }


                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) { // error

                        Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_SHORT).show();
                        Log.e("Volley", "Error");

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating Object
                JSONObject ObjRequest = new JSONObject();
                try {
                    ObjRequest.put("AppId", "18");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<String, String>();
                // The request sends one form field, Json, whose value is the text {"AppId":"18"}.
                params.put("Json", ObjRequest.toString());

                return params;
            }
        };
        // A 20000 ms timeout with 0 retries means a slow or failed request reaches onErrorResponse
        // once, without being repeated.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the queue sends it; the same queue is reused on every resume.
        requestQueue.add(stringReq);

    }
}
