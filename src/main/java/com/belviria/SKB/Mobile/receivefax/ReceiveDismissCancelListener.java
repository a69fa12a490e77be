/*
 * Dialog button handler that cancels the dialog whatever the which index is; the stored activity
 * is not used.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveDismissCancelListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    ReceiveDismissCancelListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
