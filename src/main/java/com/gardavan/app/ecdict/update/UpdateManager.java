/*
 * initVersion compares the installed package's versionCode with the newest version
 * BmobVersion.findLatest reports. When the latest is higher, it shows a cancelable AlertView
 * naming both versions. The positive button starts an ACTION_VIEW intent for the download URL from
 * the given activity, and the negative button only dismisses. The dialog is built on the passed
 * activity rather than the stored application context, because a dialog needs an activity window.
 */
package com.gardavan.app.ecdict.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.gardavan.app.ecdict.view.AlertView;

import cn.bmob.v3.BmobVersion;

/**
 * Compares the installed version with the newest one the backend publishes and offers the update
 * only when that one is newer.
 */
public class UpdateManager {
    private static UpdateManager instance;

    private final Context mContext;

    private UpdateManager(Context context) {
        mContext = context;
    }

    public static synchronized UpdateManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.mContext != app) {
            instance = new UpdateManager(app);
        }
        return instance;
    }

    public void initVersion(final Activity activity) {
        PackageInfo info;
        try {
            info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Without the package's own info there is nothing to compare, so no dialog appears.
            return;
        }
        final BmobVersion latest = BmobVersion.findLatest();
        // Equal codes count as current. With installed 2, a latest of 2 shows nothing, while a
        // latest of 3 shows the dialog.
        if (latest == null || latest.versionCode <= info.versionCode) {
            return;
        }
        new AlertView.Builder(activity)
                .setCancelable(true)
                .setTitle("发现新版本 " + latest.versionName)
                .setMessage("当前版本 " + info.versionName + "，是否更新到 " + latest.versionName + "？")
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.downloadUrl)));
                    }
                }).create().show();
    }
}
