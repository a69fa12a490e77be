/*
 * Dialog button handler that reads the text typed into edittext_dialog, passes it to the
 * activity's rename method, and then shows that text in faxNameText.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

import java.io.UnsupportedEncodingException;

class FileNameDialogListener implements DialogInterface.OnClickListener {
    final SendresultviewerActivity activity;

    FileNameDialogListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = ((EditText)
                ((Dialog) dialog).findViewById(R.id.edittext_dialog))
                .getText().toString();
        try {
            activity.rename(newName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs even when rename throws UnsupportedEncodingException, because the catch only prints
        // the stack trace.
        activity.faxNameText.setText(newName);
    }
}
