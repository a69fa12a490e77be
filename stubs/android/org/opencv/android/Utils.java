// Stand-in for OpenCV's Android Bitmap bridge: copies pixels between an ARGB Bitmap and an RGBA
// Mat (CV_8UC4).
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** Fills mat (reallocated as CV_8UC4, rows = height) with the bitmap's pixels in RGBA order. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] argb = new int[w * h];
        bmp.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0, j = 0; i < argb.length; i++) {
            int c = argb[i];
            rgba[j++] = (byte) Color.red(c);
            rgba[j++] = (byte) Color.green(c);
            rgba[j++] = (byte) Color.blue(c);
            rgba[j++] = (byte) Color.alpha(c);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /** Writes the CV_8UC4 mat's RGBA pixels into the bitmap, which must have the mat's size. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols();
        int h = mat.rows();
        if (mat.type() != CvType.CV_8UC4) {
            throw new IllegalArgumentException("Mat type not supported: " + CvType.typeToString(mat.type()));
        }
        if (bmp.getWidth() != w || bmp.getHeight() != h) {
            throw new IllegalArgumentException("Bitmap " + bmp.getWidth() + "x" + bmp.getHeight()
                    + " does not match Mat " + w + "x" + h);
        }
        byte[] rgba = new byte[w * h * 4];
        mat.get(0, 0, rgba);
        int[] argb = new int[w * h];
        for (int i = 0, j = 0; i < argb.length; i++, j += 4) {
            argb[i] = Color.argb(rgba[j + 3] & 0xff, rgba[j] & 0xff, rgba[j + 1] & 0xff, rgba[j + 2] & 0xff);
        }
        bmp.setPixels(argb, 0, w, 0, 0, w, h);
    }
}
