package com.belviria.SKB.Mobile.address.group;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

/**
 * Confirm action for the rename dialog below API 21.
 */
class FolderAddClickListener implements View.OnClickListener {
    final AddressGroupActivity activity;
    final String groupId;
    final int position;

    FolderAddClickListener(AddressGroupActivity addressGroupActivity, String str, int i) {
        this.activity = addressGroupActivity;
        this.groupId = str;
        this.position = i;
    }

    public void onClick(View view) {
        // Reads the name through activity.folderDialog, so that field must hold the dialog on
        // screen.
        this.activity.updateGroup(((EditText) this.activity.folderDialog.findViewById(R.id.folder_add_dialog_edittext)).getText().toString(), this.groupId, this.position);
    }
}
