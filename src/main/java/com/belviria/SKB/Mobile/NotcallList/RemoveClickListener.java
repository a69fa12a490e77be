/*
 * Remove-icon handler of a card. It reads the holder's position at click time and asks the
 * activity, which must be the adapter's context, to show the delete confirmation for that
 * position.
 */
package com.belviria.SKB.Mobile.NotcallList;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final NotcallAdapter adapter;
    final NotcallAdapter.NotcallViewHolder viewHolder;

    RemoveClickListener(NotcallAdapter adapter, NotcallAdapter.NotcallViewHolder viewHolder) {
        this.adapter    = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        ((NotcallListActivity)adapter.context).showDeleteDialog(viewHolder.getAdapterPosition());
    }
}
