package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveRefreshDialogListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    ReceiveRefreshDialogListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Any button hands the checked faxes to deleteSelected, whatever whichButton value
        // arrives.
        activity.deleteSelected();
    }
}
