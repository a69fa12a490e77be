package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

/**
 * Positive-button handler that opens the add-folder dialog in the viewer.
 */
class ViewerConfirmListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    ViewerConfirmListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.showAddFolderDialog();
    }
}
