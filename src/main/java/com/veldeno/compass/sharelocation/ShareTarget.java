package com.veldeno.compass.sharelocation;

/**
 * An app to share to, by the activity that takes the share.
 */
public class ShareTarget {
    public final String name;
    public final int iconRes;
    public final String activityClass;
    public final String packageName;

    public ShareTarget(String name, int iconRes, String activityClass, String packageName) {
        this.name = name;
        this.iconRes = iconRes;
        this.activityClass = activityClass;
        this.packageName = packageName;
    }
}
