package com.belviria.SKB.Mobile.receivefax;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

/**
 * Reads the typed name from the clicked dialog and passes it to addFolder unchanged, even when it
 * is an empty string.
 */
class RenameConfirmListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    RenameConfirmListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // The clicked dialog must contain edittext_dialog, or findViewById returns null here.
        String editText = ((EditText) ((Dialog) dialogInterface).findViewById(R.id.edittext_dialog)).getText().toString();
        this.activity.addFolder(editText);
    }
}
