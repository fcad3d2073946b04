package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob backend SDK: it only keeps the app id that the app initialises it with.
 * Other backend calls (BmobVersion) need it to be initialised first.
 */
public class Bmob {
    static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
