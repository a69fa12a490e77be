package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ReceiveActionDialogListener implements DialogInterface.OnClickListener {

    final ReceiveActivity activity;

    ReceiveActionDialogListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs the activity's action for any button this is attached to.
        activity.emptyTrash();
    }
}
