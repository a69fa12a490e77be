/*
 * Negative button of the add-group dialog; its body is empty, so cancelling sends no create
 * request.
 */
package com.belviria.SKB.Mobile.address.group;

import android.content.DialogInterface;

class AddGroupCancelListener implements DialogInterface.OnClickListener {
    final AddressGroupActivity activity;

    AddGroupCancelListener(AddressGroupActivity addressGroupActivity) {
        this.activity = addressGroupActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
