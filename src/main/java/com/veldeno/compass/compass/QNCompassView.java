package com.veldeno.compass.compass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The compass dial's pointer: an image turned to the given angle about its centre.
 */
public class QNCompassView extends ImageView {

    public QNCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateDirection(float direction) {
        setRotation(direction);
    }
}
