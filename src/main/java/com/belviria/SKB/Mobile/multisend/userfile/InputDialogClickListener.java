/*
 * Handles the confirm button of a rename dialog. It reads the text typed into the dialog's
 * edittext_dialog field and passes it to the activity's renameFile, together with the file id and
 * current name captured at construction.
 */
package com.belviria.SKB.Mobile.multisend.userfile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class InputDialogClickListener implements DialogInterface.OnClickListener {
    final UserFileActivity activity;
    final String fileId;
    final String fileName;

    InputDialogClickListener(UserFileActivity a, String fid, String fname) {
        activity = a;
        fileId = fid;
        fileName = fname;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Casting to Dialog lets findViewById search the dialog's own layout, where the text field
        // lives.
        EditText editText = ((Dialog)dialog).findViewById(R.id.edittext_dialog);
        String newName = editText.getText().toString();
        activity.renameFile(newName, fileId, fileName);
    }

}
