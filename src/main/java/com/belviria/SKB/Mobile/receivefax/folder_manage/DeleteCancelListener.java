/*
 * Negative-button handler of the delete confirmation. It does nothing, so the folder stays and the
 * alert dialog simply closes.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    FolderManageActivity activity;

    DeleteCancelListener(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
