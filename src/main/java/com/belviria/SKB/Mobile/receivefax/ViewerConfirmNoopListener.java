/*
 * Dialog button handler with an empty body; pressing it neither reads the dialog nor calls the
 * viewer activity.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ViewerConfirmNoopListener implements DialogInterface.OnClickListener {

    final ReceiveviewerActivity activity;

    ViewerConfirmNoopListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
