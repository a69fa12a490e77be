// Stand-in for the sliding-intro-screen library's DotIndicator: a row of dots, one per item, the selected
// one drawn in its own colour.
package com.matthewtamlin.sliding_intro_screen_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int numberOfItems = 1;
    private int selectedItem = 0;
    private int selectedDotColor = Color.WHITE;
    private int unselectedDotColor = Color.GRAY;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius and spacing are fixed here at 4 dp and 8 dp, and attrs go only to View, so
        // XML settings for the dots have no effect, unlike the library's DotIndicator, which reads
        // its dot sizes, spacing and colours from its own attributes.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        spacing = 8 * density;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = Math.max(0, numberOfItems);
        requestLayout();
        invalidate();
    }

    /** Marks the dot at index as selected; the change is drawn at once (no animation). */
    public void setSelectedItem(int index, boolean animate) {
        selectedItem = index;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void setUnselectedDotColor(int color) {
        unselectedDotColor = color;
        invalidate();
    }

    private float contentWidth() {
        return numberOfItems == 0 ? 0 : numberOfItems * 2 * radius + (numberOfItems - 1) * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = (getWidth() - contentWidth()) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < numberOfItems; i++) {
            paint.setColor(i == selectedItem ? selectedDotColor : unselectedDotColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
