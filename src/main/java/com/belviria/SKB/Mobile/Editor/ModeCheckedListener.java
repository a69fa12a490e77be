/*
 * Maps the size radio selection to frame actions. Document fits the frame to the document area,
 * picture resizes it to width 145, and passport and ID card both open the crop screen. Any other
 * id does nothing.
 */
package com.belviria.SKB.Mobile.Editor;

import android.widget.RadioGroup;

import com.belviria.SKB.Mobile.R;

/**
 * 라디오 버튼 선택 리스너입니다.
 */
class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final EditorActivity activity;

    ModeCheckedListener(EditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i)
    {
        switch (i)
        {
            case R.id.radio_document:
                activity.fitFrameToDocument();
                // fitFrameToDocument doesn't move the handles itself, so they are realigned here.
                activity.updateCornerButtons(null);
                break;
            case R.id.radio_picture:
                activity.resizeFrame(145);
                break;
            case R.id.radio_passport:
                activity.openCropActivity();
                break;
            case R.id.radio_idcard:
                activity.openCropActivity();
                break;
        }
    }
}
