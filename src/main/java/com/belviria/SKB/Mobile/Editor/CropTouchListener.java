package com.belviria.SKB.Mobile.Editor;

import android.view.MotionEvent;
import android.view.View;

class CropTouchListener implements View.OnTouchListener
{
    final EditorActivity activity;

    CropTouchListener(EditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // A tap opens the crop screen for the frame's picture once, when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            activity.openCropActivity();
        }
        return false;
    }
}
