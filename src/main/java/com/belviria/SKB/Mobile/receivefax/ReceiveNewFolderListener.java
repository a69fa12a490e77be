package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveNewFolderListener implements DialogInterface.OnClickListener {
    final ReceiveActivity activity;

    ReceiveNewFolderListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The "+ 새 폴더" button opens the add-folder dialog on the list screen.
        this.activity.showAddFolderDialog();
    }
}
