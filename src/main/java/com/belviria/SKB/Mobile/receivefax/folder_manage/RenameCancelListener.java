/*
 * Negative-button handler of the rename alert dialog. It does nothing, so the folder keeps its
 * name and the dialog just closes.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {
    FolderManageActivity activity;

    RenameCancelListener(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
