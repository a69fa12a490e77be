/*
 * Dialog button handler that cancels the dialog whichever button was pressed; the stored activity
 * is never read.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveCancelDialogListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    ReceiveCancelDialogListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
