package com.belviria.SKB.Mobile.Viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belviria.SKB.Mobile.multisend.CustomViewPager;

/**
 * FrameLayout that holds the page pager of the fax viewers and of SendActivity. It creates its own
 * CustomViewPager, filling the container; a CustomViewPager declared inside it in a layout is
 * used instead. Children are not clipped, so neighbouring pages may show beside the current one.
 */
public class PagerContainer extends FrameLayout {
    CustomViewPager viewPager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        viewPager = new CustomViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != viewPager && child instanceof CustomViewPager) {
                removeView(viewPager);
                viewPager = (CustomViewPager) child;
                break;
            }
        }
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }
}
