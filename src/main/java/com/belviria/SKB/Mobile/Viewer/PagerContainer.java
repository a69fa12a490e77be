package com.belviria.SKB.Mobile.Viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belviria.SKB.Mobile.multisend.CustomViewPager;

/**
 * FrameLayout that holds the page pager of the fax viewers and of SendActivity. It creates its own
 * CustomViewPager, filling the container. Children are not clipped, so neighbouring pages may
 * show beside the current one.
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

    public CustomViewPager getViewPager() {
        return viewPager;
    }
}
