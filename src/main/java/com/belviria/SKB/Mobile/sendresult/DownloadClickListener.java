/*
 * Handles a tap on one send-result card. It shows a progress dialog the user cannot cancel, splits
 * the item's comma-separated file list, and starts one DownloadTask for each file against the tiff
 * download URL resource. Each task reports to its own TiffDownloadCallback. All of these callbacks
 * share one paths list and the same dialog, which is how the downloaded paths are gathered and the
 * dialog is later closed.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.app.ProgressDialog;
import android.view.View;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.DownloadTask;

import java.util.ArrayList;

class DownloadClickListener implements View.OnClickListener {
    final SendresultAdapter adapter;
    final int position;
    final SendResultItem item;

    DownloadClickListener(SendresultAdapter adapterVal, int positionVal, SendResultItem itemVal) {
        adapter = adapterVal;
        position = positionVal;
        item = itemVal;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog progressDialog = new ProgressDialog(v.getContext());
        progressDialog.setMessage("로딩중입니다,..");
        // Not cancelable, so it stays on screen until the callback for the last file name
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Shared by every callback created below; each finished download appends its path here.
        ArrayList paths = new ArrayList();
        try {
            adapter.notifyItemChanged(position);

            String[] fileNames = item.getFiles().split(",");

            for (String fileName : fileNames) {

            }

            for (String fileName : fileNames) {
                // The request body is "faxsendfile=" plus one name, e.g. files "a.tif,b.tif" start
                // two tasks with faxsendfile=a.tif and faxsendfile=b.tif.
                new DownloadTask(adapter.context, new TiffDownloadCallback(this, paths, fileNames, fileName, progressDialog)).execute(adapter.context.getString(R.string.sendresult_tiffdown), "faxsendfile=" + fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
