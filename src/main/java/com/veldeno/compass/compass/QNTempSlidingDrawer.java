/*
 * A SlidingDrawer that measures itself as handle plus top offset plus content along its sliding
 * axis, not as the full size it is offered. The constructor reads orientation and topOffset from
 * the XML attributes, and onMeasure uses them to split the space.
 */
package com.veldeno.compass.compass;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class QNTempSlidingDrawer extends android.widget.SlidingDrawer {

    private boolean mVertical;
    private int mTopOffset;

    public QNTempSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Orientation is read from the android namespace and is vertical when the attribute is
        // absent.
        int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "orientation", ORIENTATION_VERTICAL);
        // topOffset in pixels, 0 if unset; the TypedArray is recycled once the value is read.
        TypedArray offset = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.topOffset});
        mTopOffset = offset.getDimensionPixelSize(0, 0);
        offset.recycle();
        mVertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        final View handle = getHandle();
        final View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int height, width;
        if (mVertical) {
            int handleHeight = handle.getMeasuredHeight();
            int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode);
            // The content gets what remains: with 1000 px offered, an 80 px handle and a 20 px
            // offset, its height spec is 900.
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(
                    heightSpecSize - handleHeight - mTopOffset, heightSpecMode);
            content.measure(contentWidthSpec, contentHeightSpec);
            // The drawer's height is the sum of its parts, and its width is the wider of content
            // and handle.
            height = handleHeight + mTopOffset + content.getMeasuredHeight();
            width = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > width) {
                width = handle.getMeasuredWidth();
            }
        } else {
            int handleWidth = handle.getMeasuredWidth();
            // The horizontal case mirrors this, subtracting the handle width and offset from the
            // width instead.
            int contentWidthSpec = MeasureSpec.makeMeasureSpec(
                    widthSpecSize - handleWidth - mTopOffset, widthSpecMode);
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode);
            getContent().measure(contentWidthSpec, contentHeightSpec);
            width = handleWidth + mTopOffset + content.getMeasuredWidth();
            height = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > height) {
                height = handle.getMeasuredHeight();
            }
        }
        setMeasuredDimension(width, height);
    }
}
