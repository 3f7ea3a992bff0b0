/*
 * Displays a splash page from the app's assets in a WebView. It then posts a SplashTask to the
 * main thread after 2600 ms. The flag records whether back was pressed before then.
 */
package com.solrinix.linuxcommands;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

public class SplashActivity extends Activity {


    /**
     * Package-visible; set after super.onBackPressed(), which by default finishes the activity.
     */
    boolean backPressed;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        WebView myWebView = (WebView) findViewById(R.id.webView1);
        myWebView.loadUrl("file:///android_asset/Splash/splash.html");
        //Runs the splash task after 2.6 seconds
        Handler handler = new Handler();
        // The task receives this activity, so it can read backPressed when it runs.
        handler.postDelayed(new SplashTask(this), 2600);
    }


}
