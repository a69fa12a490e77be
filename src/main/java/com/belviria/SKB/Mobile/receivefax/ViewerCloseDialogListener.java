/*
 * Dialog button handler whose click does nothing; the dialog and the stored viewer activity are
 * left untouched.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ViewerCloseDialogListener implements DialogInterface.OnClickListener {

    final ReceiveviewerActivity activity;

    ViewerCloseDialogListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
