/*
 * Right-button handler of the pre-Lollipop FolderRenameDialog. It only closes
 * activity.renameDialog, which showRenameDialog assigns before showing it.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.view.View;

class RenameDialogCancelListener implements View.OnClickListener {

    FolderManageActivity activity;

    RenameDialogCancelListener(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.renameDialog.dismiss();
    }
}
