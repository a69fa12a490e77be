// Stand-in for the TiffDecoder JNI library: decodes one page of a (multi-page) TIFF file with the JDK's
// own TIFF reader (javax.imageio) and keeps it as the "current image" that the getters read.
package com.tiffdecoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class TiffDecoder {
    private static int[] pixels;
    private static int width;
    private static int height;

    /**
     * Opens page {@code page} (1-based) of the file. Returns 0 when the page was decoded, -1 when the
     * file or the page cannot be read (the getters then answer null and 0).
     */
    public static synchronized int nativeTiffOpen(String path, int page) {
        nativeTiffClose();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            ImageReader reader = tiffReader(in);
            if (reader == null) {
                return -1;
            }
            try {
                if (page < 1 || page > reader.getNumImages(true)) {
                    return -1;
                }
                BufferedImage image = reader.read(page - 1);
                width = image.getWidth();
                height = image.getHeight();
                pixels = image.getRGB(0, 0, width, height, null, 0, width);
                return 0;
            } finally {
                reader.dispose();
            }
        } catch (Exception e) {
            nativeTiffClose();
            return -1;
        }
    }

    /** The open page's pixels, one ARGB int per pixel, row by row. */
    public static synchronized int[] nativeTiffGetBytes() {
        return pixels;
    }

    public static synchronized int nativeTiffGetWidth() {
        return width;
    }

    public static synchronized int nativeTiffGetHeight() {
        return height;
    }

    public static synchronized void nativeTiffClose() {
        pixels = null;
        width = 0;
        height = 0;
    }

    /** Number of pages in the TIFF file, 0 when it cannot be read. */
    public static int Gettiffpage(String path) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            ImageReader reader = tiffReader(in);
            if (reader == null) {
                return 0;
            }
            try {
                return reader.getNumImages(true);
            } finally {
                reader.dispose();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static ImageReader tiffReader(ImageInputStream in) {
        if (in == null) {
            return null;
        }
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
        if (!readers.hasNext()) {
            return null;
        }
        ImageReader reader = readers.next();
        reader.setInput(in);
        return reader;
    }
}
