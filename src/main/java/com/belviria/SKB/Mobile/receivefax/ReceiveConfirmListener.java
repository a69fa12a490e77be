package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveConfirmListener implements DialogInterface.OnClickListener {
    final ReceiveActivity activity;

    ReceiveConfirmListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The "+ 새 폴더" button opens the add-folder dialog on the list screen.
        this.activity.showAddFolderDialog();
    }
}
