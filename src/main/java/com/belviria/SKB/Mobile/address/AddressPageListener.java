/*
 * Updates the activity's title and group action button when the pager settles on a page. Page 0
 * gets a fixed title and no button; any other page shows its category name and a button bound to
 * that page index.
 */
package com.belviria.SKB.Mobile.address;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

class AddressPageListener implements ViewPager.OnPageChangeListener {
    final AddressActivity activity;

    AddressPageListener(AddressActivity addressActivity) {
        this.activity = addressActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onPageSelected(int i) {
        if (i == 0) {
            this.activity.titleView.setText("전체");
            this.activity.groupActionButton.setVisibility(View.GONE);
            return;
        }
        this.activity.titleView.setText(this.activity.categories.get(i).getGroupName());
        this.activity.groupActionButton.setVisibility(View.VISIBLE);
        // Each selection replaces the previous click listener with one carrying the current index.
        this.activity.groupActionButton.setOnClickListener(new AddressPageClickListener(this, i));
    }
}
