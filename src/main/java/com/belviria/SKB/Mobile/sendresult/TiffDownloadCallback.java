/*
 * Receives the local path of one downloaded fax file. When the result for the last listed file
 * name arrives, it opens SendresultviewerActivity for a result, passing the collected paths and
 * the item's details. The paths list and the progress dialog are shared by every callback created
 * from one tap, so each call adds to the same list.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.app.ProgressDialog;
import android.content.Intent;

import com.belviria.SKB.Mobile.multisend.DownloadTask;

import java.util.ArrayList;

class TiffDownloadCallback implements DownloadTask.DownloadCallback {
    final DownloadClickListener outer;
    final ArrayList paths;
    final String[] fileNames;
    final String fileName;
    final ProgressDialog progressDialog;

    TiffDownloadCallback(DownloadClickListener outerVal, ArrayList pathsVal, String[] fileNamesVal, String fileNameVal, ProgressDialog progressDialogVal) {
        outer = outerVal;
        paths = pathsVal;
        fileNames = fileNamesVal;
        fileName = fileNameVal;
        progressDialog = progressDialogVal;
    }

    @Override
    public void onResult(String path) {
        // Added before the check below, so the intent carries every path reported so far, in the
        // order they arrived.
        paths.add(path);

        // An intent is built on every call, but it is started only on the last-name branch.
        Intent intent = new Intent(outer.adapter.context, SendresultviewerActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("fileNames", fileNames);
        intent.putExtra("nums", outer.item.getReceiverNumber());
        intent.putExtra("faxpage", outer.item.getPageCount());
        intent.putExtra("faxname", outer.item.getSubject());
        intent.putExtra("intID", outer.item.getFaxId());
        // The context must be a SendresultActivity; dashes are removed from the sender number,
        // e.g. "12-34" becomes "1234".
        intent.putExtra("sendernum", ((SendresultActivity)outer.adapter.context).senderFaxNum.replace("-",""));
        // Compares this callback's own name with the last entry, not how many results have
        // arrived; e.g. for "a.tif,b.tif" only the b.tif callback records the position, opens the
        // viewer and closes the dialog.
        if (fileName.equals(fileNames[fileNames.length - 1])) {
            ((SendresultActivity)outer.adapter.context).selectedPosition = outer.position;
            ((SendresultActivity)outer.adapter.context).startActivityForResult(intent, outer.adapter.requestCode);
            progressDialog.dismiss();
        }
    }
}
