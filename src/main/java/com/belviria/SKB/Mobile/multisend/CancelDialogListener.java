/*
 * Negative button of the send-cost confirmation dialog; it only cancels the dialog, so no fax is
 * sent and the form stays as it was.
 */
package com.belviria.SKB.Mobile.multisend;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SendCostDialogHandler owner;

    CancelDialogListener(SendCostDialogHandler sendCostDialogHandler) {
        owner = sendCostDialogHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
