/*
 * Single-choice handler of the viewer's move-to-folder dialog. It moves the open fax to the picked
 * folder and flags the result as changed only if the folder differs. It toasts on a real move and
 * then closes the viewer.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;
import android.widget.Toast;

class FolderMoveDialogListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;
    final String[] folderIds;
    final String[] folderNames;
    /**
     * A one-element array, so the picked index is written into storage shared with whoever built
     * the dialog.
     */
    final int[] selection;

    FolderMoveDialogListener(ReceiveviewerActivity receiveviewerActivity, int[] selection, String[] folderIds, String[] folderNames) {
        this.activity = receiveviewerActivity;
        this.selection = selection;
        this.folderIds = folderIds;
        this.folderNames = folderNames;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.selection[0] = which;
        // The reference and equals tests together mean "differs by value". Picking the current
        // folder leaves resultChanged unset.
        if (this.folderIds[this.selection[0]] != this.activity.folderId && !this.folderIds[this.selection[0]].equals(this.activity.folderId)) {
            this.activity.resultChanged = true;
        }
        // The move request is sent even when the target is the current folder, and it uses the
        // fileID extra from the viewer's launch intent.
        this.activity.moveToFolder(this.folderIds[this.selection[0]], this.activity.getIntent().getStringExtra("fileID"));
        if (this.folderIds[this.selection[0]] != this.activity.folderId && !this.folderIds[this.selection[0]].equals(this.activity.folderId)) {
            Toast.makeText(this.activity, "팩스가 " + this.folderNames[this.selection[0]] + " 폴더로 이동되었습니다.", Toast.LENGTH_SHORT).show();
        }
        // The viewer closes after every pick, moved or not.
        this.activity.finish();
    }
}
