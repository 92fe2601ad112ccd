/*
 * Builds a send intent carrying text and one image file and starts it. The intent goes straight to
 * the target's activity when that package is installed, or is wrapped in a chooser otherwise. The
 * constructor only keeps text and path; share works from its own arguments.
 */
package com.veldeno.compass.sharelocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the location text and the map image, to the target app where it is installed, else
 * through the system chooser.
 */
public class ShareDialog {
    final String shareText;
    final String imagePath;

    public ShareDialog(Activity activity, String shareText, String imagePath) {
        this.shareText = shareText;
        this.imagePath = imagePath;
    }

    public void share(Context context, String title, String text, String imagePath, ShareTarget target) {
        // The authority is the package name plus ".fileprovider" and must match the app's
        // provider; a file outside that provider's configured paths makes getUriForFile throw.
        Uri image = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath));
        // The read grant lets the receiving app open the content URI.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, image)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (isInstalled(context, target.packageName)) {
            intent.setClassName(target.packageName, target.activityClass);
        } else {
            intent = Intent.createChooser(intent, title);
        }
        // NEW_TASK is added because the context need not be an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws for an absent package, which counts as not installed.
            return false;
        }
    }
}
