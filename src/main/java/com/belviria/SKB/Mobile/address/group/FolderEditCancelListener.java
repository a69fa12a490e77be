/*
 * Cancel button of the pre-Lollipop rename dialog: dismisses the activity's folderDialog and sends
 * no update request.
 */
package com.belviria.SKB.Mobile.address.group;

import android.view.View;

class FolderEditCancelListener implements View.OnClickListener {
    final AddressGroupActivity activity;

    FolderEditCancelListener(AddressGroupActivity addressGroupActivity) {
        this.activity = addressGroupActivity;
    }

    public void onClick(View view) {
        this.activity.folderDialog.dismiss();
    }
}
