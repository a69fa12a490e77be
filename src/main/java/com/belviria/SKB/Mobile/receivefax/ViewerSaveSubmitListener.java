/*
 * Click handler for the rename dialog's submit button. It reads the typed name, passes it to
 * addUserFile and then closes the dialog.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class ViewerSaveSubmitListener implements View.OnClickListener {

    final ReceiveviewerActivity activity;

    ViewerSaveSubmitListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is read before dismiss so the field's contents are taken from the still-open
        // dialog.
        EditText edittext = activity.renameDialog.findViewById(R.id.renamedialog_edittext);
        String strInputName = edittext.getText().toString();
        activity.addUserFile(strInputName);
        activity.renameDialog.dismiss();
    }
}
