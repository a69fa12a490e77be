/*
 * Cancel handler that only dismisses the activity's current dialog; the typed name is never read.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.view.View;

class SaveCancelListener implements View.OnClickListener {
    final SendresultviewerActivity activity;

    SaveCancelListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
