package com.belviria.SKB.Mobile.multisend;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tiffdecoder.TiffDecoder;

import java.util.ArrayList;

/**
 * Receives a downloaded file path, counts its pages against the activity's limit, and then either
 * removes the item or fills it with a thumbnail and preview pages.
 */
class ImageAddCallback implements DownloadTask.DownloadCallback {
    final SendActivity activity;
    final SendItem page;

    ImageAddCallback(SendActivity sendActivity, SendItem add) {
        activity = sendActivity;
        page = add;
    }

    @Override
    public void onResult(String result) {
        // A failed download leaves a missing or partial file without a readable page (the task
        // passes its path all the same): the file is taken off the list, and no pages come off
        // the total, as none were added.
        if (TiffDecoder.Gettiffpage(result) == 0) {
            activity.pendingFiles.clear();
            activity.runOnUiThread(new RemoveItemRunnable(this));
            return;
        }
        // Only the first page becomes the thumbnail, and 300x450 ignores the source aspect ratio.
        Bitmap rawFullSize = TiffLoader.decodeFirstPage(result);
        Bitmap bmp = Bitmap.createScaledBitmap(rawFullSize, 300, 450, true); // thumbnail of the first page of the new image

        // pendingFiles is reset to this one file, so the page count and decoding below cover only
        // the new download.
        activity.pendingFiles.clear();
        activity.pendingFiles.add(result);

        activity.totalPageCount = activity.totalPageCount + TiffLoader.decodeAllFiles(activity.pendingFiles).size(); // add the number of pages of the new file
        // The limit is exclusive, so reaching exactly maxPageCount is accepted.
        if (activity.totalPageCount > activity.maxPageCount) { // new image causes too many pages to be in the list
            activity.runOnUiThread(new RemoveItemRunnable(this));
            Toast.makeText(activity, "\uCD5C\uB300 \uCCA8\uBD80\uAC00\uB2A5 \uD398\uC774\uC9C0\uC218\uB97C \uB118\uC5C8\uC2B5\uB2C8\uB2E4.(\uCD5C\uB300 30\uC7A5)", Toast.LENGTH_SHORT).show();
        } else { // we aren't adding too many pages
            page.setThumbnail(bmp);
            page.setStatus(0);
            ArrayList<Bitmap> images = new ArrayList<>();
            // decode all pages into one arraylist from all files, scale it down, then insert
            for (Bitmap raw : TiffLoader.decodeAllFiles(activity.pendingFiles)) {
                // For example, a 1000x1500 page becomes 750x1125; the int cast drops fractions.
                images.add(Bitmap.createScaledBitmap(raw, ((int) (raw.getWidth() * 0.75)), (int)(raw.getHeight() * 0.75), true)); // scale to 75%
            }

            page.setPages(images);
            activity.pagerAdapter.bitmaps = images;
            if (activity.dotIndicator != null) activity.dotIndicator.setSelectedItem(0, false);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.thumbAdapter.notifyItemChanged(activity.sendItems.indexOf(page));
            if (!activity.fileAttached) {
                activity.fileAttached = true;
            }
        }
    }
}
