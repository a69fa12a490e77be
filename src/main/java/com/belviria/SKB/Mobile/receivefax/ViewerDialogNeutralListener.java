/*
 * Dialog click handler for the receive viewer whose onClick runs no code.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ViewerDialogNeutralListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    ViewerDialogNeutralListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    /**
     * Neither the dialog nor the button index is read.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
