// Stand-in for OpenCV's Android loader: loads the JNI library behind the org.opencv Java API, here the
// one packaged by org.bytedeco's OpenCV build for this host.
package org.opencv.android;

import android.util.Log;

public class OpenCVLoader {
    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
                loaded = true;
            } catch (Throwable t) {
                Log.e("OpenCVLoader", "Cannot load OpenCV's native library", t);
            }
        }
        return loaded;
    }
}
