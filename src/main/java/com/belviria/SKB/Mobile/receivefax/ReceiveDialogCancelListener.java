package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveDialogCancelListener implements DialogInterface.OnClickListener {
    final ReceiveActivity activity;

    ReceiveDialogCancelListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    /**
     * No action: the folder dialog's 닫기 button only closes it.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
