package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    ReceiveDeleteConfirmListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Any button hands the checked faxes to deleteSelected, whatever whichButton value
        // arrives.
        activity.deleteSelected();
    }
}
