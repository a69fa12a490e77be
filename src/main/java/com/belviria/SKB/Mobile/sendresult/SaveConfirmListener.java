/*
 * Confirm handler that takes the name typed in the activity's dialog, passes it to uploadFiles,
 * and then dismisses the dialog.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class SaveConfirmListener implements View.OnClickListener {
    final SendresultviewerActivity activity;

    SaveConfirmListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onClick(View v) {
        // activity.dialog must be showing the rename layout here, or the lookup returns null and
        // reading its text fails.
        String newName = ((EditText)activity.dialog.findViewById(R.id.renamedialog_edittext)).getText().toString();
        activity.uploadFiles(newName);
        activity.dialog.dismiss();
    }
}
