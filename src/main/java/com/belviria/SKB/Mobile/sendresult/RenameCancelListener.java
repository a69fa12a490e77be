package com.belviria.SKB.Mobile.sendresult;

import android.view.View;

/**
 * Closes activity.dialog without reading the name or uploading.
 */
class RenameCancelListener implements View.OnClickListener {
    final SendresultviewerActivity activity;

    RenameCancelListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
