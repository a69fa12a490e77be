/*
 * Handles a multi-select from the bottom picker by setting SendActivity.mode to 2 and routing the
 * images. A single non-GIF image goes to CropActivity, while a single GIF or two or more images
 * are queued with addUpload, with deleteSource false.
 */
package com.belviria.SKB.Mobile.multisend;

import android.content.Intent;
import android.net.Uri;

import com.belviria.SKB.Mobile.Editor.CropActivity;

import gun0912.tedbottompicker.TedBottomPicker;

import java.util.ArrayList;

class MultiImageCropListener implements TedBottomPicker.OnMultiImageSelectedListener {
    final SendActivity activity;

    MultiImageCropListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesSelected(ArrayList<Uri> uriList) {
        if (uriList == null) return;
        activity.mode = 2;
        if (uriList.size() == 1) {
            Uri uri = Uri.parse(uriList.get(0).toString());
            String mimeType = activity.getMimeType(uri);
            if (mimeType.contains("gif")) {
                activity.addUpload(activity.getMediaUri(uri), activity.mode, false);
            } else {
                String filePath = uri.getPath();
                Intent intent = new Intent(activity, CropActivity.class);
                intent.putExtra("path", filePath);
                // Request code 3 is shared with SingleImagePickListener; activity.mode, set above,
                // is the only difference between the two launches.
                activity.startActivityForResult(intent, 3);
            }
        } else {
            // Several images skip the MIME check, getMediaUri and cropping, and are queued as
            // given.
            for (int i = 0; i < uriList.size(); i++) {
                activity.addUpload(uriList.get(i), activity.mode, false);
            }
        }
    }
}
