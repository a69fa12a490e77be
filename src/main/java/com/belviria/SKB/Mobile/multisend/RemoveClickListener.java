package com.belviria.SKB.Mobile.multisend;

import android.view.View;

import java.util.ArrayList;

/**
 * Removes a file thumbnail: stops its status polling, subtracts its pages from the total, and
 * repoints the page pager.
 */
class RemoveClickListener implements View.OnClickListener {
    final ThumbAdapter adapter;
    final ThumbAdapter.ThumbViewHolder holder;

    RemoveClickListener(ThumbAdapter thumbAdapter, ThumbAdapter.ThumbViewHolder holder) {
        this.adapter = thumbAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The timer is stopped first, so no later poll updates an item that is being removed.
        if (((SendActivity) this.adapter.context).sendItems.get(holder.getAdapterPosition()).getTimer() != null) {
            ((SendActivity) this.adapter.context).sendItems.get(holder.getAdapterPosition()).getTimer().cancel();
            ((SendActivity) this.adapter.context).sendItems.get(holder.getAdapterPosition()).getTimer().purge();
            ((SendActivity) this.adapter.context).sendItems.get(holder.getAdapterPosition()).setTimer(null);
        }
        // pages stays null until conversion has delivered them, so nothing is subtracted before
        // then.
        if (((SendActivity) this.adapter.context).sendItems.get(holder.getAdapterPosition()).getPages() != null) {
            ((SendActivity) this.adapter.context).totalPageCount = ((SendActivity) this.adapter.context).totalPageCount - ((SendActivity) this.adapter.context).sendItems.get(holder.getAdapterPosition()).getPages().size();
        }
        holder.removeButton.setVisibility(View.GONE);
        holder.removeButton.setClickable(false);
        // sendItems and the adapter's list are both indexed by the same adapter position, so the
        // two lists must line up.
        this.adapter.items.get(holder.getAdapterPosition()).setPending(false);
        // Read before the removal is announced: after it the holder has no position (-1).
        int position = holder.getAdapterPosition();
        this.adapter.items.remove(position);
        this.adapter.notifyItemRemoved(position);
        // The last five positions are the fixed add tiles (see getItemViewType), so removing near
        // them leaves no file pages to show. The shown list is some item's own pages, so it is
        // replaced, not cleared.
        if (position > this.adapter.items.size() - 5) {
            ((SendActivity) this.adapter.context).pagerAdapter.bitmaps = new ArrayList<>();
        }
        // The next file has moved up into the removed position; after the last file that position
        // is an add tile, whose pages are null, and the pager shows no page.
        ((SendActivity) this.adapter.context).pagerAdapter.bitmaps = this.adapter.items.get(position).getPages();
        ((SendActivity) this.adapter.context).pagerAdapter.notifyDataSetChanged();
    }
}
