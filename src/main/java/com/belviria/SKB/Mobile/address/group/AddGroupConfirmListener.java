/*
 * Positive button of the add-group AlertDialog: casts the DialogInterface to Dialog, reads the
 * text in its edittext_dialog field and passes it unchanged to addGroup, which sends the create
 * request.
 */
package com.belviria.SKB.Mobile.address.group;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class AddGroupConfirmListener implements DialogInterface.OnClickListener {
    final AddressGroupActivity activity;

    AddGroupConfirmListener(AddressGroupActivity addressGroupActivity) {
        this.activity = addressGroupActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.addGroup(((EditText) ((Dialog) dialogInterface).findViewById(R.id.edittext_dialog)).getText().toString());
    }
}
