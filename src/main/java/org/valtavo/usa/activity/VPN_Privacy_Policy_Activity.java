/*
 * Shows the privacy policy as a web page loaded from a fixed address into a WebView, with a back
 * image that closes the screen.
 */
package org.valtavo.usa.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.valtavo.usa.R;

public class VPN_Privacy_Policy_Activity extends AppCompatActivity {
    WebView webView;
    ImageView backButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_privacy_policy);
        // Tapping the back image finishes the screen directly, the same end result as the system
        // back key in onBackPressed.
        backButton = findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webview);
        webView.loadUrl("https://app-maker.example/2019/06/privacy-policy.html");
    }
}
