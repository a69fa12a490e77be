/*
 * Drags a corner handle on the crop screen by shifting its margins with the finger. It then copies
 * the handle's center, minus the activity's offsets, into the matching overlay corner and redraws
 * the overlay.
 */
package com.belviria.SKB.Mobile.Editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class PointDragListener implements View.OnTouchListener
{
    final CropActivity activity;
    private int downX, downY;

    PointDragListener(CropActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Event coordinates are relative to the handle. Because the handle moves with its
                // margins, the finger's distance from this down point is the amount still to add
                // on each move.
                downX = (int) event.getX();
                downY = (int) event.getY();

                // 컨텐츠의 크기 변경 시 즉시 반영
                view.setLayoutParams(layoutParams);
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) event.getY() - downY;
                int dx = (int) event.getX() - downX;

                layoutParams.topMargin += dy;
                layoutParams.leftMargin += dx;

                // 컨텐츠의 크기 변경 시 즉시 반영
                view.setLayoutParams(layoutParams);

                // Finds the handle's index so that overlay corner i follows handle i. A view not
                // in the list moves without changing the outline.
                for (int i = 0; i < 4; i++)
                {
                    if(activity.cornerButtons.get(i) == view)
                    {
                        // Example: a left margin of 200, offsetX 50 and a 60-px-wide handle give a
                        // corner x of 200 - 50 + 30 = 180.
                        activity.overlay.corners[i].x = layoutParams.leftMargin - activity.offsetX + view.getWidth() / 2;
                        activity.overlay.corners[i].y = layoutParams.topMargin - activity.offsetY + view.getHeight() / 2;
                    }
                }

                activity.overlay.invalidate();

                return true;
        }

        return false;
    }
}
