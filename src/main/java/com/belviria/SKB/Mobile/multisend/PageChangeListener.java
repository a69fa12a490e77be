/*
 * Keeps the dot indicator in step with the image pager. When a page is selected, the dot at the
 * pager's current position is marked; scroll events are ignored.
 */
package com.belviria.SKB.Mobile.multisend;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SendActivity activity;

    PageChangeListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) { }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The position is read from the pager itself rather than from the callback argument.
        activity.dotIndicator.setSelectedItem(activity.viewPager.getCurrentItem(), false);
    }
}
