/*
 * Generic page viewer. onCreate reads the url, title, canZoom and canRotate extras from the
 * starting intent, shows the title, and hides the rotate button unless canRotate is true. It turns
 * on zoom with built-in controls only when canZoom is true, then loads the url. Missing boolean
 * extras default to false, as for the policy pages opened by RegisterActivity.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebPageActivity extends AppCompatActivity {
    public WebView webView;
    public TextView titleView;
    public double rotation = 0;

    public void onBtnBackClick(View view) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void onBtnRotateClick(View v) {
        // Each press adds 90 degrees. The value keeps growing (450 after five presses), which
        // setRotation draws the same as 90.
        rotation = rotation + 90;
        webView.setRotation((float) rotation);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        boolean canZoom = intent.getBooleanExtra("canZoom", false);
        boolean canRotate = intent.getBooleanExtra("canRotate", false);
        titleView = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.wvWebPage);
        ImageView rotate = findViewById(R.id.btnRotate);
        if (!canRotate) rotate.setVisibility(View.GONE);
        titleView.setText(title);
        if (canZoom) {
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
        }
        webView.loadUrl(url);
    }
}
