/*
 * Left-button handler of the pre-Lollipop FolderRenameDialog. It reads the typed name, sends it
 * for the folder at position, and rebuilds the list.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class RenameDialogConfirmListener implements View.OnClickListener {
    FolderManageActivity activity;
    int position;

    RenameDialogConfirmListener(FolderManageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String result = ((EditText)activity.renameDialog.findViewById(R.id.folder_add_dialog_edittext)).getText().toString();
        // The dialog is left open; ModifyFolderCallback dismisses it after the server answers.
        activity.modifyFolder(result, position);
        activity.folders.clear();
        activity.loadFolders();
        activity.adapter.notifyDataSetChanged();
    }

}
