/*
 * Negative button of the rename AlertDialog; its body is empty, so cancelling sends no update
 * request.
 */
package com.belviria.SKB.Mobile.address.group;

import android.content.DialogInterface;

class GroupEditCancelListener implements DialogInterface.OnClickListener {
    final AddressGroupActivity activity;

    GroupEditCancelListener(AddressGroupActivity addressGroupActivity) {
        this.activity = addressGroupActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
