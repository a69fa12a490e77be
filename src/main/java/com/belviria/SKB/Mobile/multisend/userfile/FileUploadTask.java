package com.belviria.SKB.Mobile.multisend.userfile;

import android.content.Context;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.UploadTask;

import org.json.JSONException;

/**
 * Uploads one file into the user storage. It is UploadTask's multipart upload (params[0] the
 * source Uri, params[1] the convtypes value) posted to userfile_upload; the reply body, or null on
 * failure, goes to the UploadCallback.
 */
public class FileUploadTask extends UploadTask {

    public interface UploadCallback {
        void onUploadResult(String result) throws JSONException;
    }

    private final Context context;

    public FileUploadTask(Context context, UploadCallback callback) {
        super(context, new UploadResultListener(callback));
        this.context = context;
    }

    @Override
    protected String uploadUrl() {
        return context.getString(R.string.userfile_upload);
    }
}
