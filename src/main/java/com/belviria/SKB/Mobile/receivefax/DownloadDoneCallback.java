/*
 * Download callback that gathers downloaded file paths and opens the viewer activity.
 * FaxItemClickListener starts one download per attachment and gives each its own instance. All
 * instances share the paths list, the full name array and the progress dialog. When the instance
 * made for the last name in the array reports back, it launches the viewer for result from the
 * list screen and closes the progress dialog.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.app.ProgressDialog;
import android.content.Intent;

import com.belviria.SKB.Mobile.multisend.DownloadTask;

import java.util.ArrayList;

class DownloadDoneCallback implements DownloadTask.DownloadCallback {
    final FaxItemClickListener owner;
    /**
     * Shared by every callback of one click, so it holds the paths of all downloads that have
     * finished so far.
     */
    final ArrayList paths;
    final String[] fileNames;
    /**
     * The file name this instance's download was started for. It is compared with the final array
     * entry to decide whether this callback opens the viewer.
     */
    final String lastName;
    final ProgressDialog progressDialog;

    DownloadDoneCallback(FaxItemClickListener faxItemClickListener, ArrayList paths, String[] fileNames, String lastName, ProgressDialog progressDialog) {
        this.owner = faxItemClickListener;
        this.paths = paths;
        this.fileNames = fileNames;
        this.lastName = lastName;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(String path) {
        // Paths are appended in completion order, not in the order of fileNames.
        this.paths.add(path);
        // The intent is built on every result but only sent by the callback whose name matches the
        // last entry. The fax metadata comes from the clicked item.
        Intent intent = new Intent(this.owner.adapter.context, ReceiveviewerActivity.class);
        intent.putExtra("fileNames", this.fileNames);
        intent.putExtra("fileID", this.owner.item.getId());
        intent.putExtra("faxname", this.owner.item.getFaxName());
        intent.putExtra("folderID", this.owner.item.getFolderId());
        intent.putExtra("faxpage", this.owner.item.getPageCount());
        intent.putExtra("nums", this.owner.item.getFaxNumber());
        intent.putExtra("filesize", this.owner.item.getFileSize());
        intent.putStringArrayListExtra("paths", this.paths);
        // The viewer is opened from the callback of the last file in the list
        if (this.lastName.equals(this.fileNames[this.fileNames.length - 1])) {
            ((ReceiveActivity) this.owner.adapter.context).selectedIndex = this.owner.holder.getAdapterPosition();
            ((ReceiveActivity) this.owner.adapter.context).startActivityForResult(intent, this.owner.adapter.requestCode);
            // Closing the dialog here is what releases the non-cancelable progress dialog shown on
            // click.
            this.progressDialog.dismiss();
        }
    }
}
