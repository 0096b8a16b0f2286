/*
 * Asks the user to accept the privacy policy before entering the app. The Get Started button
 * proceeds only when the checkbox is ticked, storing a flag that the splash screen reads to skip
 * this screen next time; otherwise it shows a toast. Part of the privacy text is a tappable link
 * that opens the policy page.
 */
package org.valtavo.usa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.valtavo.usa.R;
import org.valtavo.usa.utility.AppUtils;
import org.valtavo.usa.utility.PrefsStore;

public class VPN_Start_Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_start_up);
        final LinearLayout getStartedButton = findViewById(R.id.btnGetStarted);
        final CheckBox box = findViewById(R.id.checkbox);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on every change, checked or unchecked, and always sets the same white
                // background.
                getStartedButton.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (box.isChecked()) {
                    // Finishing after starting the main screen removes this screen from the back
                    // stack.
                    PrefsStore.setFlag(VPN_Start_Activity.this, PrefsStore.privacyPolicyKey);
                    startActivity(new Intent(VPN_Start_Activity.this, VPN_Main_Screen.class));
                    finish();
                    return;
                }
                AppUtils.showToast("Accept privacy policy first");
            }
        });
        SpannableString text = new SpannableString(getResources().getString(R.string.privacy_detail_view));
        text.setSpan(new ClickableSpan() {
            public final void onClick(View widget) {
                startActivity(new Intent(VPN_Start_Activity.this, VPN_Privacy_Policy_Activity.class));
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(getResources().getDimension(R.dimen._12sdp));
                ds.setColor(getResources().getColor(R.color.white));
            }
        }, 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView privacyPolicy = findViewById(R.id.privacy_tv);
        privacyPolicy.setText(text);
        // LinkMovementMethod lets the ClickableSpan receive taps; without it the link text would
        // not respond.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight means tapping the link leaves no colored background.
        privacyPolicy.setHighlightColor(Color.TRANSPARENT);
    }
}
