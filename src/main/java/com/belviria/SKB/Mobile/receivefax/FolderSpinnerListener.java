/*
 * Reacts to folder spinner picks. The management entry opens the folder screen. Any other folder
 * becomes the current list: checks are cleared, the list reloads, trash controls update, and the
 * delete label is set.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FolderSpinnerListener implements AdapterView.OnItemSelectedListener {
    final FolderListCallback owner;
    final FolderSpinnerAdapter adapter;

    FolderSpinnerListener(FolderListCallback owner, FolderSpinnerAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The last spinner entry opens the folder management screen
        if (((FolderItem) this.adapter.getItem(position)).getFolderName().equals("폴더관리")) {
            this.owner.activity.openFolderManage();
        } else {
            // Folder ids must parse as integers, or this throws NumberFormatException. The
            // management entry's empty id never reaches here because the name check comes first.
            this.owner.activity.folderList = Integer.parseInt(this.adapter.getFolder(position).getFolderId());
            // Cleared so checks from the previous folder do not carry over.
            this.owner.activity.adapter.checkedIds.clear();
            this.owner.activity.reloadList();
            this.owner.activity.updateTrashEmptyVisibility();
            // Folder 1 gets the "팩스삭제" label. Every other folder gets "휴지통 보내기".
            if (this.owner.activity.folderList == 1) {
                this.owner.activity.deleteText.setText("팩스삭제");
            } else {
                this.owner.activity.deleteText.setText("휴지통 보내기");
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
