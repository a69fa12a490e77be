/*
 * Pinch zoom for the current frame. onScaleBegin reapplies the stored scale, onScale sets the
 * frame to the stored scale times the gesture's factor, and onScaleEnd stores the frame's final
 * scale so the next pinch continues from it.
 */
package com.belviria.SKB.Mobile.Editor;

import android.view.ScaleGestureDetector;

/**
 * 확대 / 축소를 처리하는 리스너입니다.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{
    final EditorActivity activity;
    float scale;

    ScaleListener(EditorActivity activity)
    {
        this.activity = activity;
        this.scale = 1.f;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        activity.imageFrame.setScaleX(scale * detector.getScaleFactor());
        activity.imageFrame.setScaleY(scale * detector.getScaleFactor());

        // Returning false makes the detector keep measuring the factor from the gesture's start.
        // For example, a stored 1.5 and a factor of 2 give 3.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        activity.imageFrame.setScaleX(scale);
        activity.imageFrame.setScaleY(scale);

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        scale = activity.imageFrame.getScaleX();
    }
}
