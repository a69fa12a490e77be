package com.belviria.SKB.Mobile.Editor;

import android.view.MotionEvent;
import android.view.View;

class ResizeTouchListener implements View.OnTouchListener
{
    final EditorActivity activity;

    ResizeTouchListener(EditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false leaves the touch unconsumed, so no resize takes place.
        return false;
    }
}
