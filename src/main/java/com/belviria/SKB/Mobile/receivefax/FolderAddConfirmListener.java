/*
 * Confirm handler for the viewer's add-folder dialog. It reads the typed name and passes it to
 * addFolder.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class FolderAddConfirmListener implements View.OnClickListener {
    final ReceiveviewerActivity activity;

    FolderAddConfirmListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is passed as typed, with no trimming and no empty check.
        String folderName = ((EditText) this.activity.folderDialog.findViewById(R.id.folder_add_dialog_edittext)).getText().toString();
        this.activity.addFolder(folderName);
    }
}
