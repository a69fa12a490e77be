/*
 * Any touch event on the remove handle, not just a lift, detaches the current frame from a4Layout
 * and hides all four handles.
 */
package com.belviria.SKB.Mobile.Editor;

import android.view.MotionEvent;
import android.view.View;

class RemoveTouchListener implements View.OnTouchListener
{
    final EditorActivity activity;

    RemoveTouchListener(EditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event)
    {
        activity.a4Layout.removeView(activity.imageFrame);
        activity.setCornersVisibility(View.GONE);

        return false;
    }
}
