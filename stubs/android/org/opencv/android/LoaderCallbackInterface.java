// Stand-in for OpenCV's Android loader callback interface: the status codes a load reports and the
// method that receives them.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
