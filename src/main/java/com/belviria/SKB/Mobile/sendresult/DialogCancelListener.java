/*
 * Dialog button handler that keeps a reference to the viewer activity, but its click method does
 * nothing.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final SendresultviewerActivity activity;

    DialogCancelListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
