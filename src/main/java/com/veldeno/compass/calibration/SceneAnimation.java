package com.veldeno.compass.calibration;

import android.widget.ImageView;

/**
 * Shows the frames on the view in turn, each for the given milliseconds, looping from construction
 * on. It stops by itself once the view is detached, as posts then no longer run.
 */
public class SceneAnimation {
    private final ImageView mView;
    private final int[] mFrames;
    private final int mDuration;

    public SceneAnimation(ImageView view, int[] frames, int duration) {
        mView = view;
        mFrames = frames;
        mDuration = duration;
        play(0);
    }

    private void play(final int index) {
        mView.setImageResource(mFrames[index]);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                play((index + 1) % mFrames.length);
            }
        }, mDuration);
    }
}
