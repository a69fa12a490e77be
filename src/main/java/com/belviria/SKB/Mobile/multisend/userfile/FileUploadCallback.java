/*
 * Reports the outcome of a file upload. A dbRet of "1" shows a success toast and reloads the list
 * through the activity's loadFileList. Any other dbRet shows the server's dbMsg. A null result
 * shows a failure toast.
 */
package com.belviria.SKB.Mobile.multisend.userfile;

import android.app.ProgressDialog;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class FileUploadCallback implements FileUploadTask.UploadCallback {

    final UserFileActivity activity;
    final ProgressDialog progressDialog;

    FileUploadCallback (UserFileActivity a, ProgressDialog p) {
        this.activity = a;
        this.progressDialog = p;
    }

    @Override
    public void onUploadResult(String result) throws JSONException {

        if (result != null) {
            JSONObject obj = new JSONObject(result);
            String dbRet = obj.getString("dbRet");
            String dbMsg = obj.getString("dbMsg");

            if (!dbRet.equals("1")) {
                Toast.makeText(activity.context, dbMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, "파일업로드가 성공하였습니다.", Toast.LENGTH_SHORT).show();
                activity.loadFileList();
            }

        }
        else {
            Toast.makeText(activity.context, "실패", Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, so the progress dialog closes whether the upload succeeded or
        // failed, as long as parsing did not throw.
        progressDialog.dismiss();
    }
}
