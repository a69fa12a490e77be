/*
 * Forwards a click on a frame to selectFrame, which makes that frame current and shows its
 * handles.
 */
package com.belviria.SKB.Mobile.Editor;

import android.view.View;

class ViewClickListener implements View.OnClickListener
{
    final EditorActivity activity;

    ViewClickListener(EditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.selectFrame(view);
    }
}
