/*
 * Routes images chosen in the bottom picker to SendActivity with mode set to 1. One non-GIF image
 * is sent to CropActivity for cropping first. One GIF, or any selection of two or more, goes
 * straight to addUpload with deleteSource false.
 */
package com.belviria.SKB.Mobile.multisend;

import android.content.Intent;
import android.net.Uri;

import com.belviria.SKB.Mobile.Editor.CropActivity;

import gun0912.tedbottompicker.TedBottomPicker;

import java.util.ArrayList;

class MultiImagePickListener implements TedBottomPicker.OnMultiImageSelectedListener {
    final SendActivity activity;

    MultiImagePickListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesSelected(ArrayList<Uri> uriList) {
        // A null list leaves mode unchanged and does nothing.
        if (uriList == null) return;
        activity.mode = 1;
        if (uriList.size() == 1) {
            Uri uri = Uri.parse(uriList.get(0).toString());
            String mimeType = activity.getMimeType(uri);
            if (mimeType.contains("gif")) {
                activity.addUpload(activity.getMediaUri(uri), activity.mode, false);
            } else {
                String filePath = uri.getPath();
                Intent intent = new Intent(activity, CropActivity.class);
                intent.putExtra("path", filePath);
                // Unlike the other pickers, this launch adds the "req" extra and uses request code
                // 6.
                intent.putExtra("req", 14);
                activity.startActivityForResult(intent, 6);
            }
        } else {
            for (int i = 0; i < uriList.size(); i++) {
                activity.addUpload(uriList.get(i), activity.mode, false);
            }
        }
    }
}
