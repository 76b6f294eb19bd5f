/*
 * A settings screen that wires a back button, a push-settings entry, a privacy agreement link and
 * a version row to their actions. Views are found through a lazily built id-to-view cache, so
 * repeated lookups skip findViewById. The agreement address is fixed when the activity is
 * constructed and is passed to WebActivity under the url_key extra.
 */
package com.evbenor.yztq.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evbenor.yztq.R;
import com.evbenor.yztq.ui.WebActivity;

import base.weather.app.util.SettingActions;

import java.util.HashMap;

public final class SettingActivity extends AppCompatActivity {

    /**
     * Built once in the constructor. Without a policy.host system property it is the fallback host
     * followed by /agreement2.html.
     */
    public final String agreementUrl;

    /**
     * A raw map from view id to View, created on first use by findCachedView.
     */
    public HashMap viewCache;

    public static final void openPushSettings(SettingActivity activity) {
        activity.startActivity(new Intent(activity, PushSettingActivity.class));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        this.findCachedView(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingActivity.this.finish();
            }
        });
        TextView textView = (TextView)this.findCachedView(R.id.titleName);
        textView.setText("设置");
        this.findCachedView(R.id.pushSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingActivity.openPushSettings(SettingActivity.this);
            }
        });
        this.findCachedView(R.id.privacySet).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingActivity activity = SettingActivity.this;
                // url_key is the extra that BaseAgentWebActivity reads to choose the page to load.
                String url = SettingActivity.this.agreementUrl;
                Intent intent = new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra("url_key", url);
                activity.startActivity(intent);
            }
        });
        textView = (TextView)this.findCachedView(R.id.versionText);
        // The version label is a fixed string and is not read from the package info.
        textView.setText("版本 " + "1.2.0");
        this.findCachedView(R.id.version).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingActions.checkVersion(SettingActivity.this);
            }
        });
    }


    /**
     * Returns the cached view for the id. On a miss it calls findViewById and stores the result. A
     * null result is stored as well, but because get returns null either way, that id is looked up
     * again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    public SettingActivity() {
        super();
        // Reads the property on each construction, so a change takes effect only for activities
        // created after it.
        this.agreementUrl = System.getProperty("policy.host", "http://www.policy-host.example") + "/agreement2.html";
    }

}
