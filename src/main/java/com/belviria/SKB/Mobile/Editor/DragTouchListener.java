/*
 * Moves a frame view and a fixed set of companion views together by the distance the finger
 * travels. On touch-down the listener marks the frame as selected in the host activity, then
 * records the finger's screen position and the starting margins of every view. Each move adds the
 * same offset to all of those margins. Secondary pointers are ignored, so only the first finger
 * drags.
 */
package com.belviria.SKB.Mobile.Editor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// a touch listener that drags a frame together with its child views
class DragTouchListener implements View.OnTouchListener {
    FrameLayout.LayoutParams dragParams;

    EditorActivity host;
    FloatPoint startPoint;
    int startLeftMargin, startTopMargin;

    // child params
    int[] childStartLefts, childStartTops;
    private View[] childViews;
    FrameLayout.LayoutParams[] childParams;
    int childCount;

    // ctor
    DragTouchListener(Context context, View... childViews)
    {
        host = (EditorActivity)context;

        this.childViews = childViews;
        this.childCount = childViews.length;
        childStartLefts = new int[this.childCount];
        childStartTops = new int[this.childCount];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        FloatPoint p;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                // 이미지 선택
                host.selectFrame(v);

                dragParams = (FrameLayout.LayoutParams)v.getLayoutParams();
                // Child layout params are read only on the first touch, and later drags write to
                // those same objects.
                if (childParams == null) {
                    childParams = new FrameLayout.LayoutParams[childCount];
                    for (int i = 0; i < childViews.length; i++)
                        childParams[i] = (FrameLayout.LayoutParams)childViews[i].getLayoutParams();
                }

                // Raw screen coordinates are used because the frame moves under the finger, and a
                // position measured relative to the view would shift at every step.
                startPoint = toPoint(event);
                startLeftMargin = dragParams.leftMargin;
                startTopMargin = dragParams.topMargin;

                for (int i = 0; i < childViews.length; i++)
                {
                    childStartLefts[i] = childParams[i].leftMargin;
                    childStartTops[i] = childParams[i].topMargin;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are added to the margins recorded at touch-down, not to the current
                // ones, so rounding does not build up. For example, a start margin of 100 and a
                // finger movement of 30.6 give (int)130.6 = 130.
                p = toPoint(event);
                // 시작좌표로부터 이동거리 계산
                float xDiff = p.x - startPoint.x;
                float yDiff = p.y - startPoint.y;

                // 이미지프레임 layout적용
                dragParams.leftMargin = (int)(startLeftMargin + xDiff);
                dragParams.topMargin = (int)(startTopMargin + yDiff);
                v.setLayoutParams(dragParams);

                // 자식 뷰들도 적용
                for (int i = 0; i < childViews.length; i++)
                {
                    childParams[i].leftMargin = (int)(childStartLefts[i] + xDiff);
                    childParams[i].topMargin = (int)(childStartTops[i] + yDiff);
                    childViews[i].setLayoutParams(childParams[i]);
                }

                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    private FloatPoint toPoint(MotionEvent event) {
        // Coordinates are truncated to whole pixels before any offset is computed.
        return new FloatPoint((int)event.getRawX(), (int)event.getRawY());
    }

}
