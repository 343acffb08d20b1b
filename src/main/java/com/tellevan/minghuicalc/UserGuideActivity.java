/*
 * Shows the user guide HTML bundled in the app's assets in a WebView, loaded once when the screen
 * is created.
 */
package com.tellevan.minghuicalc;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class UserGuideActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        WebView webView = findViewById(R.id.wvUserGuide);
        webView.loadUrl("file:///android_asset/UserGuide.html");
    }
}
