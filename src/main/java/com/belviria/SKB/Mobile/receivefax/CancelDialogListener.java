/*
 * Dialog button handler that cancels the dialog on any button, whatever whichButton is; the stored
 * activity is never read.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    CancelDialogListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
