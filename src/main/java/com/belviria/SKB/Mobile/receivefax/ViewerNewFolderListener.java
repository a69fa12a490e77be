package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

/**
 * "+ 새 폴더" button handler that opens the add-folder dialog in the viewer.
 */
class ViewerNewFolderListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    ViewerNewFolderListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.showAddFolderDialog();
    }
}
