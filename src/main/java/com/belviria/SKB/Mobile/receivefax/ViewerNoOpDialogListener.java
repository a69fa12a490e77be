/*
 * Dialog button handler that does nothing on click; the which index and the stored activity are
 * ignored.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ViewerNoOpDialogListener implements DialogInterface.OnClickListener {

    final ReceiveviewerActivity activity;

    ViewerNoOpDialogListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
