/*
 * Positive-button handler of the delete confirmation. It deletes the entry at the position
 * captured when the dialog was built, then reloads the list.
 */
package com.belviria.SKB.Mobile.NotcallList;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NotcallListActivity activity;
    final int position;

    DeleteConfirmListener(NotcallListActivity activity, int position) {
        this.activity   = activity;
        this.position   = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteNotcall(position);
        // The list is emptied and redrawn now, and NotcallListCallback refills it when the list
        // request returns.
        activity.items.clear();
        activity.loadNotcallList();
        activity.adapter.notifyDataSetChanged();
    }
}
