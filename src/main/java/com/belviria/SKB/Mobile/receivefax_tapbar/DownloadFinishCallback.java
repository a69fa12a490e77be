/*
 * Handles the end of one file download started by a fax row tap. It appends the downloaded file's
 * result to a path list shared by every download from that tap. It then builds a viewer intent
 * with the row's fax details and that list. Only the callback whose name equals the last entry of
 * the split file list records the clicked row position on the activity, starts the viewer for a
 * result and dismisses the progress dialog.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.belviria.SKB.Mobile.multisend.DownloadTask;
import com.belviria.SKB.Mobile.receivefax.ReceiveviewerActivity;

import java.util.ArrayList;

class DownloadFinishCallback  implements DownloadTask.DownloadCallback  {






    /**
     * Shared by every callback from the same tap; each result is appended in the order results
     * arrive, not in the order of fileNames.
     */
    final ArrayList paths;
    final String[] fileNames;
    /**
     * The single file name this callback's download was started for; it is compared with the last
     * array entry to decide whether this callback opens the viewer.
     */
    final String lastName;
    final ProgressDialog progress;

    final ItemClickListener parent;

    DownloadFinishCallback(ItemClickListener listener, ArrayList<String> paths, String[] fileNames, String lastName, ProgressDialog progress) {
        this.parent = listener;
        this.paths = paths;
        this.fileNames = fileNames;
        this.lastName = lastName;
        this.progress = progress;
    }

    @Override
    public void onResult(String result) {
        Log.d("processFinish: ", "processFinish: "+result);
        paths.add(result);
        Log.d("filename22:",""+paths.size());
        Intent intent = new Intent(parent.adapter.context, ReceiveviewerActivity.class);
        intent.putExtra("fileNames",fileNames);
        intent.putExtra("fileID",parent.item.getId());
        intent.putExtra("faxname",parent.item.getFaxName());
        intent.putExtra("folderID",parent.item.getFolderId());
        intent.putExtra("faxpage",parent.item.getPageCount());
        intent.putExtra("nums",parent.item.getFaxNumber());
        intent.putExtra("filesize",parent.item.getFileSize());
        intent.putStringArrayListExtra("paths", paths);


        // Open the viewer only when the callback belongs to the last file name
        if(lastName.equals(fileNames[fileNames.length-1])){
            ((ReceiveActivity_tapbar)parent.adapter.context).clickedPosition = parent.holder.getAdapterPosition();



            ((ReceiveActivity_tapbar)parent.adapter.context).startActivityForResult(intent, parent.adapter.requestCode);

            // The dialog was made non-cancelable by the tap handler, so this dismissal after the
            // viewer launch is what removes it.
            progress.dismiss();


        }



    }
}
