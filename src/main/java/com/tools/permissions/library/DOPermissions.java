/*
 * Keeps one shared instance that narrows a runtime permission request to the permissions not yet
 * held, and later sorts the system's answers for the activity. The activity calls
 * requestPermissions, the system replies to the activity's onRequestPermissionsResult, and that
 * reply must be handed on to setRequestPermission. That method then calls back through
 * DOPermissionsCallbacks when the activity implements it.
 */
package com.tools.permissions.library;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission results, split into granted and denied for the activity's callbacks.
 */
public class DOPermissions {

    public interface DOPermissionsCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private static final DOPermissions INSTANCE = new DOPermissions();

    public static DOPermissions getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the permissions that the activity lacks; when it has them all, its
     * onPermissionsGranted is called at once instead.
     */
    public void requestPermissions(Activity activity, int requestCode, String... perms) {
        // Each permission is checked for this process's own pid and uid, and only the ones not
        // granted are asked for.
        List<String> missing = new ArrayList<>();
        for (String perm : perms) {
            if (activity.checkPermission(perm, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        // An empty perms list also lands here, so onPermissionsGranted then gets an empty list.
        if (missing.isEmpty()) {
            if (activity instanceof DOPermissionsCallbacks) {
                ((DOPermissionsCallbacks) activity).onPermissionsGranted(requestCode, Arrays.asList(perms));
            }
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Called from the activity's onRequestPermissionsResult; an activity that is not a
     * DOPermissionsCallbacks hears nothing.
     */
    public void setRequestPermission(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (!(activity instanceof DOPermissionsCallbacks)) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Walks only as far as the shorter array; a cancelled request arrives with empty arrays
        // and reports nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        DOPermissionsCallbacks callbacks = (DOPermissionsCallbacks) activity;
        // Granted is reported before denied, each only when non-empty, so one reply can give both
        // calls; for example {CAMERA, RECORD_AUDIO} with {granted, denied} gives granted [CAMERA]
        // and then denied [RECORD_AUDIO].
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
