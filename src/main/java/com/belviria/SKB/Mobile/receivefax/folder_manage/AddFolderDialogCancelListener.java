/*
 * Right-button handler of the pre-Lollipop FolderAddDialog. It only closes activity.addDialog,
 * which is assigned before the dialog is shown.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.view.View;

class AddFolderDialogCancelListener implements View.OnClickListener {

    FolderManageActivity activity;
    
    AddFolderDialogCancelListener(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addDialog.dismiss();
    }
}
