/*
 * Dialog button handler that reads the name typed into the dialog's edittext_dialog field and
 * passes it to the viewer's addUserFile.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class ViewerSaveDialogListener implements DialogInterface.OnClickListener {

    final ReceiveviewerActivity activity;

    ViewerSaveDialogListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // DialogInterface has no findViewById, so the dialog is cast to Dialog; this assumes the
        // caller attached the listener to a Dialog.
        EditText edittext = ((Dialog) dialog).findViewById(R.id.edittext_dialog);
        String strInputName = edittext.getText().toString();
        activity.addUserFile(strInputName);
    }
}
