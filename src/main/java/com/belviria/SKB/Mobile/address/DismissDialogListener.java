/*
 * Dialog button handler that does nothing when pressed; the activity reference it holds is not
 * read.
 */
package com.belviria.SKB.Mobile.address;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AddressActivity activity;

    DismissDialogListener(AddressActivity addressActivity) {
        this.activity = addressActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
