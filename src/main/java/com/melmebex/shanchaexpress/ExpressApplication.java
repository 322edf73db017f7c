package com.melmebex.shanchaexpress;

import android.app.Application;

import com.melmebex.shanchaexpress.utils.DataManager;

/**
 * Readies the history storage before any screen asks DataManager for it.
 */
public class ExpressApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DataManager.init(this);
    }
}
