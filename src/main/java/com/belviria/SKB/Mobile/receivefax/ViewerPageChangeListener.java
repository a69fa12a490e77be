/*
 * Page-change listener for the viewer's pager. It keeps the activity's pageIndex and page-number
 * text in step with the selected page. Scroll events are ignored.
 */
package com.belviria.SKB.Mobile.receivefax;

import androidx.viewpager.widget.ViewPager;

class ViewerPageChangeListener implements ViewPager.OnPageChangeListener {

    final ReceiveviewerActivity activity;

    ViewerPageChangeListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        // The label is one-based: selecting position 0 shows "1" and position 4 shows "5".
        // pageIndex keeps the zero-based value.
        activity.nowPageText.setText("" + (position + 1));
    }
}
