/*
 * Positive-button handler of the add-folder alert dialog. It sends the name typed in
 * edittext_dialog through addFolder, then reloads the list.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class AddConfirmListener implements DialogInterface.OnClickListener {
    FolderManageActivity activity;

    AddConfirmListener(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Dialog f = (Dialog)dialog;
        String result = ((EditText)f.findViewById(R.id.edittext_dialog)).getText().toString();
        activity.addFolder(result);
        // Clearing first matters because LoadFoldersCallback appends; without this step each
        // folder would be listed twice.
        activity.folders.clear();
        activity.loadFolders();
        activity.adapter.notifyDataSetChanged();
    }
}
