/*
 * Dialog button handler whose click does nothing; neither the dialog nor the stored activity is
 * touched.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveNoOpDialogListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    ReceiveNoOpDialogListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
