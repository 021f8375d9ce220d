/*
 * Shows a full-screen splash and posts one settings request. After any parseable reply, or after a
 * network error, it opens FirstAc 2000 ms later and finishes itself. A reply with Status "1"
 * copies ten fields into SharPref before that handoff, so FirstAc's onCreate reads the new values.
 * The connectivity check runs after the request is queued and only shows a toast; it does not stop
 * the request.
 */
package com.zalvirex.driving.onlinelicence;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen: fetches ad settings into SharPref, then moves on to the home screen FirstAc.
 */
public class MainAc extends AppCompatActivity {
    /**
     * Created in api_version, which onCreate always calls, so it is set before onDestroy stops it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainac);

        // Hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SharPref is constructed before any SharPref.getPrefsHelper() call made by the request
        // callbacks here and later by FirstAc.
        new SharPref(this);
        api_version();
        checkConnection();

    }
    public void api_version() {
        requestQueue = Volley.newRequestQueue(this);

        // The request body is the form parameters built by getParams below.
        StringRequest stringReq = new StringRequest(Request.Method.POST, "http://settings.example/Api/Master/GetSetting",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject respObj = new JSONObject(response);
                            // A missing Status or Message throws JSONException, which skips the
                            // handoff scheduled below.
                            String Status = respObj.getString("Status");
                            String Message = respObj.getString("Message");

                            // A Status other than "1" stores nothing but still moves on to
                            // FirstAc, keeping the previously stored settings.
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

                                // The key pairs match those in FirstAc.drivingapi_version, so both
                                // activities write the same preferences.
                                SharPref.getPrefsHelper().setData("PREF_DESCRIPTION", Description);
                                SharPref.getPrefsHelper().setData("PREF_APP_VERSION", Pkg_Name);
                                SharPref.getPrefsHelper().setData("PREF_AD_SHOW_TIME", App_URL);
                                SharPref.getPrefsHelper().setData("PREF_BANNER_GOOGLE",Banner1);
                                SharPref.getPrefsHelper().setData("PREF_INTER_GOOGLE",Interstitial1);
                                SharPref.getPrefsHelper().setData("PREF_BANNER_FB",Banner2);
                                SharPref.getPrefsHelper().setData("PREF_INTER_FB", Interstitial2);
                                SharPref.getPrefsHelper().setData("PREF_MOREAPP_ID", MoreAppURL);
                                SharPref.getPrefsHelper().setData("PREF_FB_NATIVID", FBNativeId);
                                SharPref.getPrefsHelper().setData("PREF_NATIV_SHOWFB", FireBaseServerKey);
                            }
                            // The splash stays up 2000 ms after any parseable reply. An
                            // unparseable reply only shows a toast, and the splash screen stays open.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent =new Intent(MainAc.this, FirstAc.class);
                                    startActivity(intent);
                                    // finish() removes the splash from the back stack, so pressing
                                    // Back in FirstAc does not return here.
                                    finish();
                                }
                            },2000);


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
                        // With no reply, moves on to FirstAc with the previously stored settings.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(MainAc.this, FirstAc.class));
                                finish();
                            }
                        },2000);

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
        // A 20000 ms timeout with 0 retries means a failed request reaches onErrorResponse once
        // and then takes its delayed handoff.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringReq);

    }

    @Override
    protected void onDestroy() {
        // No null check is needed, because api_version always assigns requestQueue in onCreate.
        requestQueue.stop();
        super.onDestroy();
    }
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which the check below
        // treats as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up also counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }

        return false;

    }

    public void checkConnection(){

        // This only warns the user; the request already queued by api_version still runs, and its
        // error path moves on to FirstAc.
        if(!isOnline()){
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_LONG).show();

        }
    }
}
