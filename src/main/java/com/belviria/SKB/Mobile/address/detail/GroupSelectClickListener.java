/*
 * Handles a choice in a list dialog: the label at the tapped index of items goes to moveToGroup,
 * and then the activity finishes.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.content.DialogInterface;

class GroupSelectClickListener implements DialogInterface.OnClickListener {
    final AddressDetaliActivity activity;
    final String[] items;

    GroupSelectClickListener(AddressDetaliActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int pos) {
        // pos indexes items, so items must match the dialog's list in order and length.
        activity.moveToGroup(items[pos]);
        activity.finish();
    }
}
