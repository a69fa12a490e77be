/*
 * Dialog button handler that reads the name from edittext_dialog and hands it to the activity's
 * uploadFiles.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class SaveDialogConfirmListener implements DialogInterface.OnClickListener {
    final SendresultviewerActivity activity;

    SaveDialogConfirmListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view is looked up on the dialog that was clicked, unlike the listeners that go
        // through activity.dialog.
        String newName = ((EditText)
                ((Dialog) dialog).findViewById(R.id.edittext_dialog))
                .getText().toString();
        activity.uploadFiles(newName);
    }
}
