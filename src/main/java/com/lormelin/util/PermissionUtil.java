/*
 * Returns true only when all four permissions are already granted. Otherwise it requests just the
 * missing ones and returns false, and the outcome arrives later in the activity's
 * permission-result callback.
 */
package com.lormelin.util;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制视频前检查相机、录音和存储权限，缺少的一并申请
 */
public class PermissionUtil {

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean havePermission(Activity activity) {
        List<String> need = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (!CommonUtils.checkPermissions(activity, p))
                need.add(p);
        }
        if (need.isEmpty())
            return true;
        // Request code 0 is the code the activity's result callback receives for this request.
        ActivityCompat.requestPermissions(activity, need.toArray(new String[0]), 0);
        return false;
    }
}
