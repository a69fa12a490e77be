/*
 * Dialog button handler that holds the viewer activity; its click method has an empty body, so a
 * press runs no code of its own.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener {
    final SendresultviewerActivity activity;

    DialogNoOpListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
