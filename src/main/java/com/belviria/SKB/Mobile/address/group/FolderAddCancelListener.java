/*
 * Cancel button of the pre-Lollipop add dialog: dismisses the activity's folderDialog and sends no
 * request.
 */
package com.belviria.SKB.Mobile.address.group;

import android.view.View;

class FolderAddCancelListener implements View.OnClickListener {
    final AddressGroupActivity activity;

    FolderAddCancelListener(AddressGroupActivity addressGroupActivity) {
        this.activity = addressGroupActivity;
    }

    public void onClick(View view) {
        this.activity.folderDialog.dismiss();
    }
}
