/*
 * Positive button of the rename AlertDialog: casts the DialogInterface to Dialog to find
 * edittext_dialog, then passes its text to updateGroup with the group id and position captured
 * when the row menu opened.
 */
package com.belviria.SKB.Mobile.address.group;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class GroupEditConfirmListener implements DialogInterface.OnClickListener {
    final AddressGroupActivity activity;
    final String groupId;
    /**
     * Adapter index of the row being renamed, passed through to GroupEditResponseHandler.
     */
    final int position;

    GroupEditConfirmListener(AddressGroupActivity addressGroupActivity, String groupId, int position) {
        this.activity = addressGroupActivity;
        this.groupId = groupId;
        this.position = position;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.updateGroup(((EditText) ((Dialog) dialogInterface).findViewById(R.id.edittext_dialog)).getText().toString(), this.groupId, this.position);
    }
}
