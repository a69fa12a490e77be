/*
 * Shows the clicked file's pages in the activity's pager. It points the pager adapter at the
 * item's own page list, resets the dot indicator to the first dot when there is one, and tells the
 * pager to redraw.
 */
package com.belviria.SKB.Mobile.multisend;

import android.view.View;

class ThumbClickListener implements View.OnClickListener {
    final ThumbAdapter adapter;
    final ThumbAdapter.ThumbViewHolder holder;

    ThumbClickListener(ThumbAdapter thumbAdapter, ThumbAdapter.ThumbViewHolder holder) {
        this.adapter = thumbAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((SendActivity)this.adapter.context).pagerAdapter.bitmaps = this.adapter.items.get(this.holder.getAdapterPosition()).getPages();
        if(((SendActivity) this.adapter.context).dotIndicator != null){
            ((SendActivity) this.adapter.context).dotIndicator.setSelectedItem(0,false);}
        ((SendActivity)this.adapter.context).pagerAdapter.notifyDataSetChanged();

    }
}
