package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveTrashConfirmListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    ReceiveTrashConfirmListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming hands the checked faxes to deleteSelected, whatever button index is reported.
        activity.deleteSelected();
    }
}
