/*
 * Small working replacement of org.opencv.android.Utils (OpenCV Android SDK; the desktop OpenCV jar
 * has no Android classes), written from this app's callers (scanner.pdf.doc.imaging and the filter
 * fragment). Pixels move through Bitmap.getPixels/setPixels instead of the native bitmap lock.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Conversion between Android bitmaps and OpenCV matrices.
 */
public class Utils {

    /**
     * Fills mat with the bitmap's pixels: rows = height, cols = width, type CV_8UC4 in R, G, B, A
     * order. The mat is reallocated to that size and type.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
            int color = pixels[i];
            rgba[j] = (byte) (color >> 16);
            rgba[j + 1] = (byte) (color >> 8);
            rgba[j + 2] = (byte) color;
            rgba[j + 3] = (byte) (color >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /**
     * Writes mat into bmp, which must have the mat's size. CV_8UC1 is taken as gray, CV_8UC3 as
     * RGB (alpha 255) and CV_8UC4 as RGBA.
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        int width = mat.cols();
        int height = mat.rows();
        if (mat.dims() != 2 || bmp.getWidth() != width || bmp.getHeight() != height) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit a bitmap of "
                    + bmp.getWidth() + "x" + bmp.getHeight());
        }
        int type = mat.type();
        int channels;
        if (type == CvType.CV_8UC1) {
            channels = 1;
        } else if (type == CvType.CV_8UC3) {
            channels = 3;
        } else if (type == CvType.CV_8UC4) {
            channels = 4;
        } else {
            throw new IllegalArgumentException("Mat type " + CvType.typeToString(type)
                    + " is not CV_8UC1, CV_8UC3 or CV_8UC4");
        }
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0, j = 0; i < pixels.length; i++, j += channels) {
            int r;
            int g;
            int b;
            int a = 255;
            if (channels == 1) {
                r = g = b = data[j] & 0xff;
            } else {
                r = data[j] & 0xff;
                g = data[j + 1] & 0xff;
                b = data[j + 2] & 0xff;
                if (channels == 4) {
                    a = data[j + 3] & 0xff;
                }
            }
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
