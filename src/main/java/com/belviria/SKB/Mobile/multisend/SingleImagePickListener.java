package com.belviria.SKB.Mobile.multisend;

import android.content.Intent;
import android.net.Uri;

import com.belviria.SKB.Mobile.Editor.CropActivity;

import gun0912.tedbottompicker.TedBottomPicker;

/**
 * Single-select counterpart in mode 3. It uses request code 3, as MultiImageCropListener does, so
 * mode is what tells the two apart.
 */
class SingleImagePickListener implements TedBottomPicker.OnImageSelectedListener {
    final SendActivity activity;

    SingleImagePickListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(Uri uri) {
        activity.mode = 3;
        uri = Uri.parse(uri.toString());
        String mimeType = activity.getMimeType(uri);
        // GIFs are added directly. Everything else is cropped first.
        if (mimeType.contains("gif")) {
            activity.addUpload(activity.getMediaUri(uri), activity.mode, false);
        } else {
            String filePath = uri.getPath();
            Intent intent = new Intent(activity, CropActivity.class);
            intent.putExtra("path", filePath);
            activity.startActivityForResult(intent, 3);
        }
    }
}
