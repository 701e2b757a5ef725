/*
 * On start, the application keeps itself and its application context in static fields for code
 * with no Context of its own, such as DatabaseHelper. It then installs activity tracking, loads
 * stored config, initialises ads and adds a log filter that accepts every level and tag.
 */
package com.prisanex.pluto.app;

import android.app.Application;
import android.content.Context;

import app.ads.AdConfig;
import app.log.HandlerHolder;
import app.log.LogPrinter;
import app.log.Logs;
import app.support.ActivityTracker;
import app.support.ConfigStore;

public class PlutoApplication extends Application {

    public static PlutoApplication instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ActivityTracker.install(this);
        ConfigStore.init(this);
        AdConfig.initAds(this);
        Logs.addFilter(new HandlerHolder(new LogPrinter()) {
            @Override
            public boolean isLoggable(int level, String tag) {
                return true;
            }
        });
    }
}
