/*
 * Receives the OpenCV manager's connection status for the crop screen and reacts to it in a single
 * switch.
 */
package com.belviria.SKB.Mobile.Editor;

import android.content.Context;
import android.util.Log;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;

/**
 * Loader callback that only logs success. Every other status goes to BaseLoaderCallback's default
 * handling.
 */
class CropOpenCvLoaderCallback extends BaseLoaderCallback {
    final CropActivity activity;
    CropOpenCvLoaderCallback(CropActivity activity, Context context) {
        // BaseLoaderCallback keeps this context for its own handling of statuses other than
        // success.
        super(context);
        this.activity = activity;
    }
    @Override
    public void onManagerConnected(int status) {
        switch (status) {
            case LoaderCallbackInterface.SUCCESS:
                // Success only logs; no OpenCV work is started from here.
                Log.i("Load OpenCV", "OpenCV loaded successfully");
                break;
            default: super.onManagerConnected(status);
        }
    }
}
