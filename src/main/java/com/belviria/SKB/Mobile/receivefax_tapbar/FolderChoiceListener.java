package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.content.DialogInterface;

/**
 * Moves the selected faxes to the folder tapped in the folder dialog; folderIds is in the dialog's
 * item order.
 */
class FolderChoiceListener implements DialogInterface.OnClickListener {
    final ReceiveActivity_tapbar activity;
    final String[] folderIds;

    FolderChoiceListener(ReceiveActivity_tapbar receiveActivity_tapbar, String[] folderIds) {
        this.activity = receiveActivity_tapbar;
        this.folderIds = folderIds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.moveToFolder(folderIds[which]);
    }
}
