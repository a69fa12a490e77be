/*
 * Left-button handler of the pre-Lollipop FolderAddDialog. It reads folder_add_dialog_edittext,
 * posts the name through addFolder, and rebuilds the folder list.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class AddFolderDialogConfirmListener implements View.OnClickListener {
    
    FolderManageActivity activity;

    AddFolderDialogConfirmListener(FolderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String result = ((EditText)activity.addDialog.findViewById(R.id.folder_add_dialog_edittext)).getText().toString();
        activity.addFolder(result);
        // The dialog stays open here; AddFolderCallback closes it once the server answers.
        activity.folders.clear();
        activity.loadFolders();
        activity.adapter.notifyDataSetChanged();
    }
}
