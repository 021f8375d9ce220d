/*
 * Shows the web page from the "licenc_url" extra in a WebView with JavaScript and zoom enabled,
 * with the toolbar titled from the "titleweb" extra. Links open inside the same WebView, and Back
 * steps through its history before leaving. Following a link or going back asks Servicall to show
 * an interstitial for the configured network, but only while the matching FirstAc flag is set.
 */
package com.zalvirex.driving.onlinelicence;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UrLodAc extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    String adNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urloadac);


        // An absent PREF_DESCRIPTION reads as "", which shows no ads.
        adNetwork = SharPref.getPrefsHelper().getPref(SharPref.PREF_DESCRIPTION, "");


        // The interstitial prepared here is the one the Back and link handlers below display.
        if (adNetwork.equals("1")) {

            Servicall.SendRequestInterAds(UrLodAc.this);
            Servicall.ShowBothBanner(UrLodAc.this, this.findViewById(R.id.bannerbotm));

        } else if (adNetwork.equals("0")) {

            Servicall.SendRequestInterAds_fb(UrLodAc.this);
            Servicall.fbShowBothBanner(UrLodAc.this, this.findViewById(R.id.bannerbotm));

        }
        Toolbar toolbar = findViewById(R.id.toolbar1);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getIntent().getStringExtra("titleweb"));

        setSupportActionBar(toolbar);
        // The toolbar's own title is turned off so only toolbar_title shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        // The bar is hidden at 100 percent and shown for any lower value, so it reappears for each
        // new page load.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // This is the nested WebViewClient below, not android.webkit.WebViewClient.
        webView.setWebViewClient(new UrLodAc.WebViewClient());
        webView.getSettings().setSupportZoom(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("licenc_url"));


    }

    /**
     * Consumes Back only when the WebView has history. It goes back one page, may show an
     * interstitial, and returns true; otherwise the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            if (adNetwork.equals("1")) {
                if (FirstAc.isStartTimer) {
                    Servicall.DisplayInterAds();
                }
            } else if (adNetwork.equals("0")) {

                if (FirstAc.isStartTimer_fb) {
                    Servicall.DisplayInterAds_fb();
                }
            }

            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back in the WebView or, with no history, performs the normal back handling. In both
     * cases it then tries the interstitial under the same flags.
     */
    @Override
    public void onBackPressed() {
//If the WebView can Go Back
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
        if (adNetwork.equals("1")) {
            if (FirstAc.isStartTimer) {
                Servicall.DisplayInterAds();
            }
        } else if (adNetwork.equals("0")) {

            if (FirstAc.isStartTimer_fb) {
                Servicall.DisplayInterAds_fb();
            }
        }

    }


    /**
     * Named like the framework class it extends. It loads every clicked URL in this WebView and
     * returns true so the WebView does not load it again, then may show an interstitial.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            if (adNetwork.equals("1")) {
                if (FirstAc.isStartTimer) {
                    Servicall.DisplayInterAds();
                }
            } else if (adNetwork.equals("0")) {

                if (FirstAc.isStartTimer_fb) {
                    Servicall.DisplayInterAds_fb();
                }
            }
            return true;
        }
    }
}
