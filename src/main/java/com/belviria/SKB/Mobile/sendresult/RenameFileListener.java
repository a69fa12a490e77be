/*
 * Confirm handler for the activity's rename dialog: reads renamedialog_edittext, renames through
 * the activity, updates faxNameText and closes the dialog.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

import java.io.UnsupportedEncodingException;

class RenameFileListener implements View.OnClickListener {
    final SendresultviewerActivity activity;

    RenameFileListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onClick(View v) {
        String newName = ((EditText)activity.dialog.findViewById(R.id.renamedialog_edittext)).getText().toString();
        try {
            activity.rename(newName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs even when rename throws, because that exception is only printed.
        activity.faxNameText.setText(newName);
        activity.dialog.dismiss();
    }
}
