/*
 * Forwards a dialog choice to the activity as the chosen string plus the key given at
 * construction. The dialog's index selects from items, so items must list the dialog's choices in
 * the same order.
 */
package com.belviria.SKB.Mobile.address;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {
    final AddressActivity activity;
    final String[] items;
    final String key;

    DialogChoiceListener(AddressActivity addressActivity, String[] items, String key) {
        this.activity = addressActivity;
        this.items = items;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        this.activity.onDialogItemChosen(this.items[i], this.key);
    }
}
