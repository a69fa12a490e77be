/*
 * Confirm button of the pre-Lollipop add dialog: reads folder_add_dialog_edittext from the
 * activity's folderDialog and passes its text to addGroup. It does not dismiss the dialog.
 */
package com.belviria.SKB.Mobile.address.group;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class FolderAddConfirmListener implements View.OnClickListener {
    final AddressGroupActivity activity;

    FolderAddConfirmListener(AddressGroupActivity addressGroupActivity) {
        this.activity = addressGroupActivity;
    }

    public void onClick(View view) {
        this.activity.addGroup(((EditText) this.activity.folderDialog.findViewById(R.id.folder_add_dialog_edittext)).getText().toString());
    }
}
