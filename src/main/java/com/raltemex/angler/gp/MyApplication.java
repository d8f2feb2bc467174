package com.raltemex.angler.gp;

import android.app.Application;

public class MyApplication extends Application {
    public static MyApplication myApplication;
    /**
     * The install campaign that getCampaignName hands to Unity, empty while none is known.
     */
    public static String CampaignName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
    }
}
