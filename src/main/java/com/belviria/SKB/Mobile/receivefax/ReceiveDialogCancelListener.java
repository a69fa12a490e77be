package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveDialogCancelListener implements DialogInterface.OnClickListener {
    final ReceiveActivity activity;

    ReceiveDialogCancelListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    /**
     * No action; rejectSelected is not called from this button.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
