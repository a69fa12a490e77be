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
        // Returning false leaves the touch unconsumed, so no crop takes place.
        return false;
    }
}
