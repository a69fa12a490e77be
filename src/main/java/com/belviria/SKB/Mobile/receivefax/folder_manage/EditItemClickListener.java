/*
 * Edit-icon handler on a folder row. It gets FolderManageActivity from the adapter's context and
 * opens the rename dialog for that row.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.view.View;

class EditItemClickListener implements View.OnClickListener {

    FolderManageAdapter adapter;
    FolderManageAdapter.FolderViewHolder holder;

    EditItemClickListener(FolderManageAdapter adapter, FolderManageAdapter.FolderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FolderManageActivity activity = (FolderManageActivity) adapter.context;
        // The position is read at click time, not bind time, so the row's current index is used.
        activity.showRenameDialog(holder.getAdapterPosition());
    }
}
