/*
 * Reacts to OpenCV loader status. SUCCESS only writes a log line, and any other status goes to
 * BaseLoaderCallback's default handling. EditorActivity calls it directly with SUCCESS from
 * onResume.
 */
package com.belviria.SKB.Mobile.Editor;

import android.content.Context;
import android.util.Log;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;

class EditorOpenCvLoaderCallback extends BaseLoaderCallback
{
    final EditorActivity activity;

    EditorOpenCvLoaderCallback(EditorActivity activity, Context context)
    {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onManagerConnected(int status)
    {
        switch (status)
        {
            case LoaderCallbackInterface.SUCCESS:
                Log.i("Load OpenCV", "OpenCV loaded successfully");
                break;

            default:
                super.onManagerConnected(status);
                break;
        }
    }
}
