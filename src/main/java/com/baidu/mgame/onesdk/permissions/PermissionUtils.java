/*
 * Runs the runtime permission flow, with all state kept in static fields. getInstance records the
 * activity and checkPermission records the must and normal lists. requestPermission asks for
 * whatever is denied, and the activity forwards its permission and activity results here. Success
 * is reported only once every must permission is granted; normal permissions are requested but
 * never block it.
 */
package com.baidu.mgame.onesdk.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请:必须权限全部授予后通知成功,被拒绝时打开应用设置页,返回后再次检查
 */
public class PermissionUtils {
    private static final int REQUEST_PERMISSION = 1001;
    private static final int REQUEST_SETTINGS = 1002;

    private static PermissionUtils mInstance;
    private static Activity mActivity;
    private static List<String> mMustList = new ArrayList<>();
    private static List<String> mNormalList = new ArrayList<>();
    private static OnRequestResultNotifyListener mListener;

    public interface OnRequestResultNotifyListener {
        void notifySuccess();
    }

    public static synchronized PermissionUtils getInstance(Activity activity) {
        // Every static method reads mActivity, so getInstance has to be called first; each call
        // replaces the stored activity.
        mActivity = activity;
        if (mInstance == null) {
            mInstance = new PermissionUtils();
        }
        return mInstance;
    }

    /**
     * @return 必须权限是否全部已授予
     */
    public static boolean checkPermission(List<String> must, List<String> normal) {
        mMustList = must;
        mNormalList = normal;
        // Replaces both lists; normal permissions play no part in the answer.
        return denied(mMustList).isEmpty();
    }

    public static void requestPermission() {
        List<String> ask = denied(mMustList);
        // Must and normal permissions go out in one request; when nothing is denied, no request is
        // made and no result will arrive.
        ask.addAll(denied(mNormalList));
        if (!ask.isEmpty()) {
            mActivity.requestPermissions(ask.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            OnRequestResultNotifyListener listener) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Kept so that the return from the settings page can report success later; before this,
        // onActivityResult ignores everything.
        mListener = listener;
        // grantResults is not read; the permissions are checked again as they stand now.
        if (denied(mMustList).isEmpty()) {
            listener.notifySuccess();
        } else {
            // 必须权限被拒绝,到设置页手动开启
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mActivity.getPackageName(), null));
            mActivity.startActivityForResult(intent, REQUEST_SETTINGS);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SETTINGS || mListener == null) {
            return;
        }
        if (denied(mMustList).isEmpty()) {
            mListener.notifySuccess();
        } else {
            // Still denied after the settings page, so the request is made again and the
            // request-and-settings cycle repeats until the must list is granted.
            requestPermission();
        }
    }

    private static List<String> denied(List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
