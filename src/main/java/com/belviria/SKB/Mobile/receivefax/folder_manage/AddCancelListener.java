/*
 * Negative-button handler of the add-folder alert dialog. It does nothing, so the alert just
 * closes.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.content.DialogInterface;

class AddCancelListener implements DialogInterface.OnClickListener {
    FolderManageActivity activity;

    AddCancelListener(FolderManageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
