/*
 * Keeps the viewer's current-page label in step with the pager's selected page.
 */
package com.belviria.SKB.Mobile.sendresult;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final SendresultviewerActivity activity;

    PageChangeListener(SendresultviewerActivity sendresultviewerActivity) {
        this.activity = sendresultviewerActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0, so the label adds one: position 0 shows "1" and position 2
        // shows "3".
        this.activity.nowPageText.setText(position + 1 +  "");
    }
}
