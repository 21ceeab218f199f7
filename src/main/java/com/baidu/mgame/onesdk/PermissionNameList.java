/*
 * Holds the permission names OneSDK.init checks before starting the channel SDK: four required
 * ones added once in the static block, and an empty normal list. The getters return the live
 * lists, so a caller that changes them changes every later check.
 */
package com.baidu.mgame.onesdk;

import java.util.ArrayList;

public class PermissionNameList {
    private static ArrayList<String> mustPerList = new ArrayList<>();
    private static ArrayList<String> normalPerList = new ArrayList<>();

    static {
        mustPerList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        mustPerList.add("android.permission.READ_EXTERNAL_STORAGE");
        mustPerList.add("android.permission.READ_PHONE_STATE");
        mustPerList.add("android.permission.INTERNET");

    }

    public static ArrayList<String> getMustList() {
        return mustPerList;
    }

    public static ArrayList<String> getNormalList() {
        return normalPerList;
    }
}
