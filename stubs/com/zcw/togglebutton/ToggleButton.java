/*
 * Stand-in for the ToggleButton widget library, which no registry here serves: only the members
 * that the settings screen calls. The on state is the view's selected state; a tap flips it and
 * calls back. It draws one rounded bar, green when on and grey when off.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setSelected(!isSelected());
            if (listener != null) {
                listener.onToggle(isSelected());
            }
        });
    }

    /** On, without calling back. */
    public void setToggleOn() {
        setSelected(true);
    }

    /** On, calling back. */
    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            listener.onToggle(true);
        }
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isSelected() ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
