/*
 * Dialog button handler that calls the activity's emptyTrash on any button, ignoring the which
 * index.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveEmptyTrashListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    ReceiveEmptyTrashListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.emptyTrash();
    }
}
