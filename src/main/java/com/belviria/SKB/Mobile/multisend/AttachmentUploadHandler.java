/*
 * Handles the server reply to an attachment upload. On dbRet -10 or -11 it shows the server's
 * dbMsg. On dbRet 1 it builds a new SendItem from the uploaded file and decodes the first page for
 * a 300x450 thumbnail and a 70% preview. It stores the converted filename, page count and file URI
 * on the item and inserts it into the activity's send list. A null reply or any other dbRet
 * changes nothing. The item is set as activity.currentItem first, because every later step in
 * onResult reads it from there.
 */
package com.belviria.SKB.Mobile.multisend;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AttachmentUploadHandler implements HttpsPostTask.ResultCallback {
    final SendActivity activity;
    final AttachmentInfo file;

    AttachmentUploadHandler(SendActivity sendActivity, AttachmentInfo info) {
        activity = sendActivity;
        file = info;
    }

    @Override
    public void onResult(String raw) throws JSONException {
        if (raw != null) {
            JSONObject json = new JSONObject(raw);
            if (json.getString("dbRet").equals("-10") || json.getString("dbRet").equals("-11")) {
                // show the server's error message
                Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();
            } else if (json.getString("dbRet").equals("1")) {
                activity.currentItem = new SendItem(Uri.parse(file.getUriString()), 0, false);
                Bitmap rawFullSize = TiffLoader.decodeFirstPage(file.getUriString());

                // Scale bitmap to a 300x450 thumbnail
                Bitmap bmp = Bitmap.createScaledBitmap(rawFullSize, 300, 450, true);

                activity.currentItem.setThumbnail(bmp);
                // The new item goes five positions before the end, so the last five entries stay
                // at the tail. With 7 items it lands at index 2. The list must hold at least five
                // items, or add throws IndexOutOfBoundsException.
                activity.sendItems.add(activity.sendItems.size() - 5, activity.currentItem); // Add the new page

                ArrayList<Bitmap> images = new ArrayList<>();
                Bitmap raw1 = TiffLoader.decodeFirstPage(file.getUriString());
                // scale down the image
                images.add(Bitmap.createScaledBitmap(raw1, ((int) (raw1.getWidth() * 0.7)), (int)(raw1.getHeight() * 0.7), true)); // scale to 70%

                activity.currentItem.setPages(images);
                // The pager gets the same list the item holds, so the preview switches to the new
                // file's page.
                activity.pagerAdapter.bitmaps = images;
                // Skipped when no dot indicator exists; otherwise the first dot is marked to match
                // the single preview page.
                if (activity.dotIndicator != null) activity.dotIndicator.setSelectedItem(0, false);

                activity.currentItem.setConvertedFilename(json.getString("filename"));
                // The page count is the number of pages decoded from the whole file, stored as a
                // string.
                activity.currentItem.setPageCount(String.valueOf(TiffLoader.decodeAllPages(file.getUriString()).size()));
                activity.currentItem.setFileData(file.getUriString());

                activity.pagerAdapter.notifyDataSetChanged();
                // indexOf finds where the insert above placed the item, so only that thumbnail is
                // added to the strip.
                activity.thumbAdapter.notifyItemInserted(activity.sendItems.indexOf(activity.currentItem));
            }
        }
    }
}
