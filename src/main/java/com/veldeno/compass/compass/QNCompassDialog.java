/*
 * A Dialog whose public constructor applies the MyDialog style; the protected constructor passes
 * the cancelable flag and cancel listener straight to Dialog.
 */
package com.veldeno.compass.compass;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veldeno.compass.R;

public class QNCompassDialog extends Dialog {

    protected QNCompassDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public QNCompassDialog(Context context) {
        super(context, R.style.MyDialog);
    }

}
