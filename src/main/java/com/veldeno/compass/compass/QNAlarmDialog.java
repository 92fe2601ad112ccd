/*
 * A dialog using the MyDialog style that shows the alarm_dialog layout and closes itself through
 * cancel() when its look_into button is pressed.
 */
package com.veldeno.compass.compass;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veldeno.compass.R;

public class QNAlarmDialog extends Dialog {
    private Button mLookinto;
    private Context mContext;

    public QNAlarmDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    /**
     * This constructor leaves mContext null and does not apply the MyDialog style.
     */
    protected QNAlarmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_dialog);
        mLookinto = (Button) findViewById(R.id.look_into);
        mLookinto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Using cancel() instead of dismiss() means any OnCancelListener set on the dialog
                // is notified.
                cancel();
            }
        });
    }
}
