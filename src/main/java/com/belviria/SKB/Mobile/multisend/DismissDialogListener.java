/*
 * Click handler with an empty body, so its dialog button just closes the dialog through the
 * platform's default button handling.
 */
package com.belviria.SKB.Mobile.multisend;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SendActivity activity;

    DismissDialogListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) { /* Do Nothing */ }
}
