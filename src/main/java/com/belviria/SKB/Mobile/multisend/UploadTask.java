/*
 * Posts one file as multipart/form-data over HTTPS on a background thread and hands the server's
 * text reply to an UploadListener on the UI thread. execute takes the source Uri first and the
 * convtypes value second. doInBackground turns the Uri into a stream and a name, then writes a
 * convtypes part and a userfile part named by buildFileName. It reads the reply with
 * TiffLoader.readResponse, and onPostExecute passes that string, or null after a caught failure,
 * to the listener.
 */
package com.belviria.SKB.Mobile.multisend;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.webkit.CookieManager;

import androidx.core.content.ContextCompat;

import com.belviria.SKB.Mobile.R;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

public class UploadTask extends AsyncTask {


    private final Context context;
    /**
     * Called for every completed task, including failed ones, so it can receive null.
     */
    private UploadListener listener = null;

    public UploadTask(Context context, UploadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Names the uploaded file from the clock plus a random number in 0 to 9999, keeping only the
     * source's extension.
     */
    String buildFileName(String ext) {
        Date from = new Date();
        String date = DateFormat.format("yyMMddhhmm", from).toString();
        Calendar now = Calendar.getInstance();
        int second = now.get(Calendar.SECOND);
        int msecond = now.get(Calendar.MILLISECOND);
        int rand = (int) (Math.random() * 10000);
        // Seconds and milliseconds are not zero-padded, so the length varies: with seconds 7,
        // milliseconds 45, random 123 and ext "jpg", the ten-digit timestamp is followed by
        // "745123__and.jpg".
        String fileName = date +
                Integer.toString(second) +
                Integer.toString(msecond) +
                rand;
        return fileName + "__and." + ext;
    }

    /**
     * The endpoint the file is posted to; FileUploadTask posts the same upload to the user storage.
     */
    protected String uploadUrl() {
        return context.getString(R.string.convert_req);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        HttpsURLConnection conn = null;
        FileInputStream mFileInputStream = null;
        DataOutputStream dos = null;
        try {
            URL connectURL = new URL(uploadUrl());
            byte[] buffer;
            // Each read from the source takes at most 10 KB.
            int maxBufferSize = 1024 * 10;
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            // This must match the header's boundary; parts open with "--*****" and the body closes
            // with "--*****--".
            String boundary = "*****";
            // The WebView's cookies for this domain are copied into the request's cookie header.
            String auth = CookieManager.getInstance().getCookie(".webfax.example");
            conn = (HttpsURLConnection) connectURL.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty(
                    "Content-Type", "multipart/form-data;" +
                            "boundary=" + boundary);
            conn.setRequestProperty(
                    "cookie",
                   auth);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            InputStream is = null;
            dos = new DataOutputStream(conn.getOutputStream());

            // The boundary line that ends this part also opens the file part, so no separate
            // delimiter precedes the userfile headers.
            String convtypeWrite = twoHyphens + boundary + lineEnd;
            convtypeWrite += "Content-Disposition: form-data; name=\"convtypes\"" + lineEnd;
            convtypeWrite += lineEnd;
            convtypeWrite += params[1].toString();
            convtypeWrite += lineEnd;
            convtypeWrite += twoHyphens + boundary + lineEnd;
            dos.writeBytes(convtypeWrite);

            // params[0] must be a Uri; another type throws ClassCastException, which no catch
            // block here handles.
            String sourceFileUri = ((Uri) params[0]).toString();
            if (sourceFileUri.startsWith("file://")) {
                //"file://" 제거
                sourceFileUri = URLDecoder.decode(sourceFileUri, "UTF-8");
                sourceFileUri = sourceFileUri.substring(7, sourceFileUri.length());
            }
            String inName = null;
            // An absolute path is split at its last slash into a directory and a file name.
            if (sourceFileUri.startsWith(File.separator)) {
                int lastIndex = sourceFileUri.lastIndexOf("/");
                String path = sourceFileUri.substring(0, lastIndex);
                inName = sourceFileUri.substring(lastIndex + 1);
                mFileInputStream = new FileInputStream(new File(path, inName));
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {

                // Other URIs are read through the ContentResolver, and the name is the
                // DISPLAY_NAME of the first cursor row.
                Uri uri = Uri.parse(sourceFileUri);
                context.grantUriPermission("com.belviria.SKB.Mobile", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ContentResolver cr = context.getContentResolver();
                mFileInputStream = (FileInputStream) cr.openInputStream(uri);
                Cursor cursor = context.getApplicationContext()
                        .getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            inName = cursor.getString(0);
                        }
                    } finally {
                        // moveToFirst() 가 동작 하지 않을 수도 있음 예외로 cursor 에서 데이터를 못찾은 경우
                        // cursor.close() 가 호출 할수 있도록 try - finally 사용
                        cursor.close();
                    }
                }
            }
            // The extension is the text after the last dot, lowercased: "IMG.JPG" gives "jpg", and
            // a name with no dot is used whole.
            String fileName = buildFileName(inName.substring(inName.lastIndexOf(".") + 1).toLowerCase());
            dos.writeBytes("Content-Disposition: form-data; name=\"userfile\";filename=\"" +
                    fileName + "\"" + lineEnd);
            dos.writeBytes(lineEnd);
            int bufferSize;

            // create a buffer of maximum size; available() may be 0 for a content stream, so it
            // does not size the reads
            bufferSize = maxBufferSize;
            buffer = new byte[bufferSize];
            // read file and write it into form, as many bytes as each read returned...
            while ((bufferSize = mFileInputStream.read(buffer, 0, maxBufferSize)) > 0) {
                dos.write(buffer, 0, bufferSize);
            }


            // send multipart form data necesssary after file data...
            dos.writeBytes(lineEnd);
            // The closing delimiter ends the body; the reply is requested only after the request
            // stream is flushed and closed.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            // close streams
            mFileInputStream.close();
            dos.flush();
            dos.close();
            is = new BufferedInputStream(conn.getInputStream());
            return TiffLoader.readResponse(is);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also after a failure: the file stream, the request stream and the connection are
            // released.
            try {
                if (mFileInputStream != null) mFileInputStream.close();
                if (dos != null) dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
        // Reached only after a caught exception, so the listener gets null.
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        try {
            // Runs on the UI thread; a JSONException from the listener is printed, not rethrown.
            listener.onResult((String) o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * UploadCallback and UploadResultCallback implement this, parsing the result as JSON and
     * starting polling on success.
     */
    public interface UploadListener {
        void onResult(String result) throws JSONException;
    }
}
