/*
 * Positive-button handler of the rename alert dialog. It reads edittext_dialog, sends the new name
 * for the folder at position, then clears and reloads the list.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class RenameConfirmListener implements DialogInterface.OnClickListener {
    FolderManageActivity activity;
    int position;


    RenameConfirmListener(FolderManageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Dialog f = (Dialog)dialog;
        String result = ((EditText)f.findViewById(R.id.edittext_dialog)).getText().toString();
        // modifyFolder reads folders.get(position), so it must run before folders.clear() empties
        // the list.
        activity.modifyFolder(result, position);
        activity.folders.clear();
        activity.loadFolders();
        activity.adapter.notifyDataSetChanged();
    }
}
