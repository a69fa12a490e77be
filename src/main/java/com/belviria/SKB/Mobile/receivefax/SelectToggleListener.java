/*
 * Select-mode click handler for a fax row. It flips the row's check, keeps checkedIds and the icon
 * in step, and turns selectMode on or off.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;

import com.belviria.SKB.Mobile.R;

class SelectToggleListener implements View.OnClickListener {
    final ReceiveAdapter adapter;
    final ReceiveAdapter.ReceiveItemHolder holder;
    final FaxItem item;

    SelectToggleListener(ReceiveAdapter adapter, ReceiveAdapter.ReceiveItemHolder holder, FaxItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The icon's selected flag is the record of whether this row is checked.
        if (this.holder.selectIcon.isSelected()) {
            this.holder.selectIcon.setSelected(false);
            this.holder.selectIcon.setImageResource(R.drawable.circle_input);
            // The id is removed by value, once.
            this.adapter.checkedIds.remove(this.item.getId());
            // Unchecking the last row leaves select mode. Rows keep their current listeners until
            // they are rebound.
            if (this.adapter.checkedIds.size() < 1) {
                this.adapter.selectMode = false;
                return;
            }
            return;
        }
        // Checking a row always turns select mode on.
        this.adapter.selectMode = true;
        this.holder.selectIcon.setSelected(true);
        this.holder.selectIcon.setImageResource(R.drawable.circle);
        // The id is added without a duplicate check.
        this.adapter.checkedIds.add(this.item.getId());
    }
}
