/*
 * Opens a bundled text document in its own screen. showAgreement and showPrivacy pass an asset URL
 * to show, which launches this activity through ActivityTracker with the URL as the "url" extra.
 * onCreate reads that extra back and starts a ProtocolLoader.
 */
package com.prisanex.pluto.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.support.ActivityTracker;
import app.support.BaseActivity;
import app.support.ProtocolLoader;

import com.prisanex.pluto.R;

/**
 * Shows the text of a bundled asset. url is "file:///android_asset/" followed by the asset name;
 * ProtocolLoader reads the asset past those 22 characters.
 */
public class ProtocolActivity extends BaseActivity {
    public String url;
    public TextView textView;

    public static void showAgreement() {
        show("file:///android_asset/agreement.txt");
    }

    public static void showPrivacy() {
        show("file:///android_asset/privacy.txt");
    }

    public static void show(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        ActivityTracker.instance.launch(ProtocolActivity.class, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        textView = findViewById(R.id.textView);
        url = getIntent().getStringExtra("url");
        // Started last, once both url and textView have been set.
        new ProtocolLoader(this).start();
    }
}
