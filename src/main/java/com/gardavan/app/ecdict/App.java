/*
 * Keeps the running Application in a static field and initializes the Bmob SDK with an app id once
 * the process starts.
 */
package com.gardavan.app.ecdict;

import android.app.Application;

import cn.bmob.v3.Bmob;

public class App extends Application {
    static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        initBmob();
    }

    private void initBmob() {
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
    }
}
