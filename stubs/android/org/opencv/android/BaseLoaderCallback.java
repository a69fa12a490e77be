// Stand-in for OpenCV's Android BaseLoaderCallback: the default handling of a load status (success does
// nothing more; a failed load is logged and closes the activity, which cannot work without OpenCV).
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status == SUCCESS) {
            return;
        }
        Log.e("OpenCVLoader", "OpenCV was not loaded, status " + status);
        if (mAppContext instanceof Activity) {
            ((Activity) mAppContext).finish();
        }
    }
}
