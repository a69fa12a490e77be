/*
 * Click handler for the folder-add dialog's confirm button. It passes the typed folder name to the
 * activity's addFolder.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class FolderAddClickListener implements View.OnClickListener {

    final ReceiveActivity activity;

    FolderAddClickListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The EditText is looked up inside folderAddDialog's own view tree, so that dialog must be
        // showing or at least created.
        EditText folderEditText = activity.folderAddDialog.findViewById(R.id.folder_add_dialog_edittext);
        String folderName = folderEditText.getText().toString();
        // The text is passed exactly as typed, including an empty string or surrounding spaces.
        activity.addFolder(folderName);
    }
}
