/*
 * Compares the installed version code with a release list whose first entry is taken as newest,
 * and shows an UpdateDialog when that entry is newer. Confirming checks storage permissions, then
 * downloads and installs the APK through AppUpdater while feeding percentages back to the dialog.
 * Returns true only when the app is already current; an empty list or a shown dialog both give
 * false.
 */
package com.ixvalio.eg.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.ixvalio.eg.bean.FeaturesBean;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class UpdateUtils {
    /**
     * Storage read and write permissions, checked before each download attempt.
     */
    public static String[] mPerms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 普通的升级方式
     */
    public static boolean updateNormal(Context context, List<FeaturesBean> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        FeaturesBean featuresBean = list.get(0);
        int newVersion = featuresBean.getId();  //最上面一个版本的号
        int currentVersion = AppUtils.getAppVersionCode(context);
        // The update is forced if any release newer than the installed one has updateType 1.
        // Example: installed 5 and ids 7, 6, 5 with 6 marked forced gives isForce true, even
        // though 7 itself is optional.
        if (newVersion > currentVersion) {
            boolean isForce = false;
            for (FeaturesBean bean : list) {
                int version = bean.getId();
                if (version > currentVersion) {
                    if (bean.getUpdateType() == 1) {//强制
                        isForce = true;
                        break;
                    }
                }
            }
            final UpdateDialog updateDialog = new UpdateDialog(context, featuresBean.getVerCode(), featuresBean.getUpdateInfo(), isForce);
            updateDialog.setOnClickListener(new UpdateDialog.OnClickListener() {
                @Override
                public void onSure() {
                    if (!EasyPermissions.hasPermissions(context, mPerms)) {
                        // Requests the permissions with code 1000 and returns without downloading,
                        // so the user must tap confirm again after granting. The context must be
                        // an Activity for this cast.
                        EasyPermissions.requestPermissions((Activity) context, "获取文件读写权限", 1000, mPerms);
                        return;
                    }

                    new AppUpdater.Builder()
                            .setAuthority("com.ixvalio.eg.fileProvider")
                            .setUrl(featuresBean.getUrl())
                            .setInstallApk(true)
                            .setShowNotification(false)
                            .build(context)
                            .setUpdateCallback(new AppUpdateCallback() {
                                @Override
                                public void onProgress(long progress, long total, boolean isChange) {
                                    if (isChange) {
                                        // Example: progress 512 of total 2048 gives 512 / 2048 *
                                        // 100 = 25.
                                        int currProgress = Math.round(progress * 1.0f / total * 100.0f);
                                        updateDialog.setProgress(currProgress);
                                    }
                                }

                                @Override
                                public void onFinish(File file) {
                                    // Sets the bar to full once the file is done, whatever
                                    // percentage was last reported.
                                    updateDialog.setProgress(100);
                                }
                            })
                            .start();
                }
            });
            updateDialog.show();
            return false;
        }
        return true;
    }

}
