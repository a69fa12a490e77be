/*
 * Confirm button of the pre-Lollipop rename dialog: sends the text of folder_add_dialog_edittext
 * in folderDialog to updateGroup, along with the group id and position captured when the row menu
 * opened.
 */
package com.belviria.SKB.Mobile.address.group;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class FolderEditConfirmListener implements View.OnClickListener {
    final AddressGroupActivity activity;
    final String groupId;
    /**
     * Adapter index of the row; on success, the edit handler renames the item at this index in
     * data.
     */
    final int position;

    FolderEditConfirmListener(AddressGroupActivity addressGroupActivity, String groupId, int position) {
        this.activity = addressGroupActivity;
        this.groupId = groupId;
        this.position = position;
    }

    public void onClick(View view) {
        this.activity.updateGroup(((EditText) this.activity.folderDialog.findViewById(R.id.folder_add_dialog_edittext)).getText().toString(), this.groupId, this.position);
    }
}
