/*
 * Resizes the current frame by dragging the resize handle while keeping the frame's center fixed.
 * On down it records the handle's point, the frame's size and margins, and the frame center. Each
 * move scales the recorded size by the finger's distance from the center over the starting
 * distance, shifts the margins by half the change, and realigns the handles.
 */
package com.belviria.SKB.Mobile.Editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class ResizeTouchListener implements View.OnTouchListener
{
    final EditorActivity activity;

    private FrameLayout.LayoutParams viewParams; // 크기조정 버튼의 layout params
    private FrameLayout.LayoutParams targetParams; // 액자의 layout params
    FloatPoint center; // 액자의 중심 좌표
    FloatPoint startPoint; // 터치 시작시 버튼의 좌표
    int startWidth, startHeight, startLeftMargin, startTopMargin;

    ResizeTouchListener(EditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Masking makes multi-touch pointer actions compare as their base action.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // These fields are shared between down and move; move works from the values the
                // last down recorded.
                viewParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                targetParams = (FrameLayout.LayoutParams) activity.imageFrame.getLayoutParams();
                startPoint = RotateTouchListener.pointFromEvent(viewParams, event);
                startWidth = targetParams.width;
                startHeight = targetParams.height;
                startLeftMargin = targetParams.leftMargin;
                startTopMargin = targetParams.topMargin;
                // The buttons sit on the background, so the center is taken in its coordinates.
                center = new FloatPoint(activity.a4Layout.getLeft() + startLeftMargin + startWidth / 2,
                        activity.a4Layout.getTop() + startTopMargin + startHeight / 2);
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance from the center over the start distance scales both sides alike.
                float scale = RotateTouchListener.distance(center, RotateTouchListener.pointFromEvent(viewParams, event))
                        / RotateTouchListener.distance(center, startPoint);
                // Example: a 200x100 frame, a start distance of 50 and a current distance of 75
                // give scale 1.5, so the frame becomes 300x150 and its margins shift by -50 and
                // -25.
                int newWidth = (int) (startWidth * scale);
                int newHeight = (int) (startHeight * scale);
                // 중심을 유지하도록 마진 조정
                targetParams.leftMargin = startLeftMargin - (newWidth - startWidth) / 2;
                targetParams.topMargin = startTopMargin - (newHeight - startHeight) / 2;
                targetParams.width = newWidth;
                targetParams.height = newHeight;
                activity.imageFrame.setLayoutParams(targetParams);
                activity.updateCornerButtons(null);
                break;
            default:
                break;
        }
        return false;
    }
}
