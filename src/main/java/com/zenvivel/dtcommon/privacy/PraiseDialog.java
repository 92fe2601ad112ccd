/*
 * Shows a rating prompt whose three buttons share one click handler, while its checkbox reports
 * separately. The listener passed to the constructor is called without a null check, so it must
 * not be null.
 */
package com.zenvivel.dtcommon.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenvivel.dtcommon.R;

/**
 * Asks for a rating. Each button reports itself and closes the dialog; the "don't ask again" box
 * reports its state and leaves it open.
 */
public class PraiseDialog extends Dialog {

    public interface PraiseBtnClickListener {
        void onThumbUpClick();

        void onComplainClick();

        void onCheckedClick(boolean b);

        void onCloseClick();
    }

    public PraiseDialog(Context context, final PraiseBtnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_praise);
        // Branches on the clicked view's id; anything that is neither thumb up nor complain counts
        // as close, and here that is only praise_close.
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before reporting, so the listener runs with the dialog already dismissed.
                dismiss();
                int id = v.getId();
                if (id == R.id.praise_thumb_up) {
                    listener.onThumbUpClick();
                } else if (id == R.id.praise_complain) {
                    listener.onComplainClick();
                } else {
                    listener.onCloseClick();
                }
            }
        };
        findViewById(R.id.praise_thumb_up).setOnClickListener(buttons);
        findViewById(R.id.praise_complain).setOnClickListener(buttons);
        findViewById(R.id.praise_close).setOnClickListener(buttons);
        ((CheckBox) findViewById(R.id.praise_no_more)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on every change, checked and unchecked, and never dismisses the dialog.
                listener.onCheckedClick(isChecked);
            }
        });
    }
}
