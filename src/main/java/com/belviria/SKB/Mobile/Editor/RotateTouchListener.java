/*
 * Resizes and rotates the host's image frame when a handle button is dragged, and moves the host's
 * corner buttons to follow it. On touch-down it records the frame's size, margins and rotation,
 * the handle's starting point and the frame's center. Each move compares the finger's point with
 * that starting point about the center. The ratio of their distances scales the frame around the
 * fixed center, and the angle between them, added to the starting rotation, becomes the new
 * rotation.
 */
package com.belviria.SKB.Mobile.Editor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// 회전버튼 터치 리스너
class RotateTouchListener implements View.OnTouchListener {
    private View targetView;
    EditorActivity host;
    private FrameLayout.LayoutParams viewParams; // 회전버튼의 layout params
    private FrameLayout.LayoutParams targetParams; // 대상 뷰의 layoutParams를 저장

    FloatPoint startPoint; // 터치 시작시 회전버튼의 좌표 (float)
    int startWidth; // 터치 시작할 때 대상 뷰의 너비와 높이
    int startHeight;
    int startLeftMargin; // 대상 뷰의 시작좌표
    int startTopMargin;
    int startRotation; // 대상 뷰의 시작각도
    int viewLeftMargin, viewTopMargin, viewWidth, viewHeight; // 회전버튼의 위치와 너비, 높이
    private FloatPoint center; // 적용할 뷰의 중심 좌표
    double lastAngle; // 커서의 회전각을 저장(도 단위)

    /**
     * -1 means no position has been stored yet; touch-down sets both values.
     */
    float lastRawX = -1;
    float lastRawY = -1;

    public RotateTouchListener(Context context){
        this.host = (EditorActivity)context;
    }

    // 중심 좌표
    private void updateCenter(){
        // The center is built from laid-out positions and read only at touch-down; the resize
        // below trims the margins evenly, so the center stays in place.
        int newX = targetView.getLeft() + targetView.getWidth()/2;
        int newY = targetView.getTop() + targetView.getHeight()/2;
        center = new FloatPoint(newX, newY);
    }

    // 2개의 좌표 간의 거리 계산
    static float distance(FloatPoint a, FloatPoint b) {
        double result = Math.sqrt((a.x - b.x)*(a.x - b.x) + (a.y - b.y)*(a.y - b.y));

        // Truncates to two decimals: a length of 5.678 becomes (int)567.8 = 567, which gives 5.67.
        return ((int)(result*100)) / 100f;
    }

    // 터치된 좌표를 FloatPoint 로 변환
    static FloatPoint pointFromEvent(FrameLayout.LayoutParams params, MotionEvent event) {
        // getX is relative to the touched button, so adding the button's margins gives a point in
        // its parent's margin coordinates.
        return new FloatPoint(params.leftMargin + (int)event.getX(), params.topMargin + (int)event.getY());
    }

    // 좌표회전
    static FloatPoint rotatePoint(FloatPoint c, FloatPoint p, float a) {
        // Rotates p about c by a degrees. It keeps the radius r, takes the start angle as the acos
        // of the x offset over r (which lies between 0 and 180 degrees), adds a in radians, and
        // rebuilds x and y from cosine and sine.
        float r = distance(c, p); // 중심과 대상 좌표간의 거리
        double a2 = a * 3.14159265359 / 180; // 회전각(라디안)
        double acos = Math.acos((p.x - c.x)/r);

        // A2 = A1 + a
        double x =  c.x + r * Math.cos(acos + a2);
        double y =  c.y + r * Math.sin(Math.acos((p.x - c.x)/r) + a2);

        FloatPoint result = new FloatPoint((int)x, (int)y);
        return result;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // 터치 시작
            case MotionEvent.ACTION_DOWN:
                // The target is read from the host on every touch-down, so a newly selected frame
                // is picked up.
                targetView = host.imageFrame;
                viewParams = (FrameLayout.LayoutParams)v.getLayoutParams();
                targetParams = (FrameLayout.LayoutParams)targetView.getLayoutParams();
                startPoint = pointFromEvent(viewParams, event);
                startWidth = targetParams.width;
                startHeight = targetParams.height;
                startLeftMargin = targetParams.leftMargin;
                startTopMargin = targetParams.topMargin;
                startRotation = (int)targetView.getRotation();
                viewLeftMargin = viewParams.leftMargin;
                viewTopMargin = viewParams.topMargin;
                viewWidth = viewParams.width;
                viewHeight = viewParams.height;

                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                updateCenter();
                break;
            // 터치 종료
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // 터치 중
            case MotionEvent.ACTION_MOVE:
                // 터치 이벤트 무시하는 경우
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // A move under 5 pixels on both axes is dropped, and the stored point stays
                // unchanged, so slow drags still add up until they pass the threshold.
                if (lastRawX != -1 && Math.abs(rawX - lastRawX) < 5 && Math.abs(rawY - lastRawY) < 5) {
                    break;
                }
                lastRawX = rawX;
                lastRawY = rawY;

                // 크기 조정
                FloatPoint c = center;
                FloatPoint a = startPoint;
                FloatPoint b = pointFromEvent(viewParams, event);

                float ca = distance(c, a);
                float cb = distance(c, b);
                // Example: if the start point is 50 pixels from the center and the finger is 100
                // pixels away, the scale is 2.
                float scale = cb / ca;
                // 너비, 높이는 원래 크기에 비례함
                int newWidth = (int)(startWidth * scale);
                int newHeight = (int)(startHeight * scale);
                // Half of the growth is taken off each margin so the center stays put. A width of
                // 80 at left 60, scaled by 2, gives a width of 160 and a left of 60 - 80/2 = 20.
                targetParams.leftMargin = startLeftMargin - (newWidth - startWidth) / 2;
                targetParams.topMargin = startTopMargin - (newHeight - startHeight) / 2;
                targetParams.width = newWidth;
                targetParams.height = newHeight;
                targetView.setLayoutParams(targetParams);

                // 회전 각도 구하기
                float abac = (a.x - c.x)*(b.x - c.x) + (a.y - c.y)*(b.y - c.y);
                // The dot product divided by both lengths is the cosine of the angle at the
                // center, and acos turns it into 0 to 180 degrees; perpendicular vectors give 90.
                double angle2 = 180 * Math.acos(abac / (ca * cb)) / 3.14159265359;
                // 이전에 계산한 각도가 90 ~ 270도였지만, 현재 NaN 뜨는 경우 (= acos()의 파라미터가 1.0 초과) => 정반대 각도로 갔다는 의미
                if (Double.isNaN(angle2))
                    angle2 = (lastAngle >= 90 && lastAngle <= 270) ? 180.0 : 0.0;
                else {
                    // (bc X ab) < 0 이면 정반대 각도
                    if ((b.y - c.y)*(a.x - c.x) < (a.y - c.y)*(b.x - c.x))
                        angle2 = 360 - angle2;
                }

                // lastAngle stores the angle before the start rotation is added, so the NaN case
                // above can tell which side the drag was last on.
                lastAngle = angle2;
                angle2 += startRotation;

                // 360도 범위로 맞춤
                angle2 = (float)angle2 % 360;

                // The sum is reduced with Java's %, which keeps the sign. For example, 300 + 90 =
                // 390 becomes 30, while a negative start rotation can leave a negative angle.
                targetView.setRotation((float)angle2);

                // a4 레이아웃 위치
                int bx = host.a4Layout.getLeft(), by = host.a4Layout.getTop();
                // 다른 4개모서리 회전버튼
                // 중심으로부터 각 모서리 좌표를 구하고 rotateButton 위치 재계산
                for(int index = 0; index < host.cornerButtons.length; index ++)
                {
                    // Each corner point comes from the resized but unrotated frame rectangle and
                    // is then rotated about the center c.
                    FloatPoint p; // 원래 위치
                    FloatPoint p2 = null; // 새로운 위치

                    FrameLayout.LayoutParams bt;
                    switch(index)
                    {
                        // Indices 0 and 2 start from the bottom-right corner, and indices 1 and 3
                        // from the bottom-left. Indices 0 and 3 add another 180 degrees, which
                        // swings the point to the other side of the center.
                        case 0: // right bottom
                            p = new FloatPoint(targetParams.leftMargin + targetParams.width, targetParams.topMargin + targetParams.height);
                            p2 = rotatePoint(c, p, 180.0f + (float)angle2);
                            break;
                        case 1: // left bottom
                            p = new FloatPoint(targetParams.leftMargin, targetParams.topMargin + targetParams.height);
                            p2 = rotatePoint(c, p, (float)angle2);
                            break;
                        case 2: // right bottom
                            p = new FloatPoint(targetParams.leftMargin + targetParams.width, targetParams.topMargin + targetParams.height);
                            p2 = rotatePoint(c, p, (float)angle2);

                            break;
                        case 3: // left bottom
                            p = new FloatPoint(targetParams.leftMargin, targetParams.topMargin + targetParams.height);
                            p2 = rotatePoint(c, p, 180.0f + (float)angle2);
                            break;
                        default:
                            break;
                    }

                    // Each button is centered on its rotated point using the handle's own width
                    // and height, then shifted by the left and top of host.a4Layout.
                    bt = (FrameLayout.LayoutParams)host.cornerButtons[index].getLayoutParams();

                    // 레이아웃 시작좌표 반영
                    bt.leftMargin = (int)(p2.x - viewWidth/2) + bx;
                    bt.topMargin = (int)(p2.y - viewHeight/2) + by;
                }
                break;
        }
        return false;
    }
}
