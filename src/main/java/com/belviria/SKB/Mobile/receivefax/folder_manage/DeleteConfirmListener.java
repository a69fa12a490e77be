/*
 * Positive-button handler of the delete confirmation. It deletes the folder at the position
 * captured when the dialog was built, then clears and reloads the list.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.app.Dialog;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    FolderManageActivity activity;
    int position;

    DeleteConfirmListener(FolderManageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Dialog f = (Dialog)dialog;
        // deleteFolder reads folders.get(position), so it must run before folders.clear() empties
        // the list.
        activity.deleteFolder(position);
        activity.folders.clear();
        activity.loadFolders();
        activity.adapter.notifyDataSetChanged();
    }
}
