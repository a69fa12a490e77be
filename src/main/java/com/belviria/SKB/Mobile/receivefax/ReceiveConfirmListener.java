package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveConfirmListener implements DialogInterface.OnClickListener {
    final ReceiveActivity activity;

    ReceiveConfirmListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Confirming the dialog runs rejectSelected on the list screen.
        this.activity.rejectSelected();
    }
}
