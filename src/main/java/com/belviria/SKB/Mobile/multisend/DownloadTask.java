/*
 * Downloads one file on a background thread by POSTing to a URL with the WebView's stored cookies.
 * The reply is streamed into the app cache, or into a folder on external storage when saveToCache
 * is false. The file name is the text after the first '=' in the post data. The resulting path
 * reaches the callback on the UI thread through onPostExecute.
 */
package com.belviria.SKB.Mobile.multisend;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadTask extends AsyncTask<String, String, String> {
    Context context;

    /**
     * Chooses the destination: true writes under getCacheDir, false writes under the
     * SKBWebFaxStorage folder on external storage. The path returned at the end follows the same
     * choice.
     */
    Boolean saveToCache = true;
    final int mode = 1;

    public DownloadCallback callback = null;

    public interface DownloadCallback {
        void onResult(String data);
    }

    public DownloadTask(Context context, DownloadCallback callback) {
        this.callback = callback;
        this.context = context;
    }


    @Override
    protected String doInBackground(String... params) {
        int count;
        // params[0] is the URL and params[1] is the raw request body. For the body "name=a.tif",
        // the target name is "a.tif" and the cache path is the cache directory plus "/a.tif".
        String urlString = params[0];
        String postData = params[1];
        String targetPath = postData.substring(postData.indexOf("=") + 1, postData.length());
        String cachePath = context.getCacheDir().getAbsolutePath() + File.separator + targetPath;
        String dirPath = "/SKBWebFaxStorage";
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + dirPath;
        try {

            //open a connection to the specified resource
            java.net.URL url = new java.net.URL(urlString);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");

            CookieManager cookieManager = CookieManager.getInstance();
            // Sends the cookies the WebView has stored for that domain along with this request.
            String cookie = cookieManager.getCookie(".webfax.example");
            con.setRequestProperty("Cookie", cookie);
            con.setDoOutput(true);
            con.connect();
            OutputStream output = con.getOutputStream();


            // The body is written before the content length or input stream is read, because
            // reading the response ends the request.
            byte[] encodedpostData = postData.getBytes();
            output.write(encodedpostData);

            //get total file length
            int lengthOfFile = con.getContentLength();
            Log.i("DEBUG", "lengthOfFile = " + lengthOfFile);


            //download stream to Input stream
            InputStream in = con.getInputStream();
            long total = 0;

            if (saveToCache) {
                // Rejects a name that resolves outside the cache directory before any file is
                // created.
                requireInside(context.getCacheDir(), new File(cachePath));
                OutputStream outputStream = new FileOutputStream(cachePath);
                byte[] buffer = new byte[4 * 1024];

                while ((count = in.read(buffer)) != -1) {
                    total += count;
                    //publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                in.close();
            } else {
                File dir = new File(filePath);
                dir.mkdir();
                filePath = filePath + "/" + targetPath;
                // Applies the same check against the external folder, after the name has been
                // appended to it.
                requireInside(dir, new File(filePath));

                OutputStream outputStream = new FileOutputStream(filePath);
                byte[] buffer = new byte[4 * 1024];

                while ((count = in.read(buffer)) != -1) {
                    total += count;
                    //publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                in.close();
            }

            //filepath stands for the destination file path
        } catch (Exception e) {
            // Any failure, including a rejected name, is only logged. The path is returned either
            // way.
            Log.e("Error: ", String.valueOf(e));
        }
        if (saveToCache == false) {
            return filePath;
        } else {
            return cachePath;
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. With base /c,
     * target /c/a.tif passes, while /c/../a.tif resolves to /a.tif and throws. Adding the
     * separator keeps a sibling such as /c2/a.tif from matching the /c prefix.
     */
    private static void requireInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetCanonical = target.getCanonicalPath();
        if (!targetCanonical.startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + target.getName());
        }
    }

    @Override
    protected void onProgressUpdate(String... progress) {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String filePath) {
        //when the download work is done, hand the file path to the callback
        callback.onResult(filePath);
    }
}
