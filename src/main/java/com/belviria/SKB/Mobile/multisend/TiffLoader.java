/*
 * Turns TIFF files into Bitmaps through the native TiffDecoder, which holds one open page at a
 * time. Each page is opened, its pixels and size are read, and it is closed before the next page,
 * so calls must not overlap. Short pages are stretched taller with their width kept, and all three
 * decode methods apply this same rule. readResponse is a separate helper that reads a stream as
 * text.
 */
package com.belviria.SKB.Mobile.multisend;

import android.graphics.Bitmap;
import android.util.Log;

import com.tiffdecoder.TiffDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TiffLoader {

    private static TiffLoader instance = new TiffLoader();

    public static Bitmap decodeFirstPage(String path) {
        TiffDecoder.nativeTiffOpen(path, 1);

        int[] bytes = TiffDecoder.nativeTiffGetBytes();

        // The pixels arrive as one ARGB int per pixel, sized by the width and height the decoder
        // reports for the open page.
        Bitmap paramB = Bitmap.createBitmap(bytes, TiffDecoder.nativeTiffGetWidth(),
                TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.ARGB_8888);
        Bitmap resizedB = null;
        // Under 1000 px high, a page is stretched to 2338 px; from 1000 to 1999 px its height is
        // doubled; from 2000 px up it is kept. So 800 becomes 2338 and 1200 becomes 2400, with the
        // width unchanged.
        if (TiffDecoder.nativeTiffGetHeight() < 2000) {
            if (TiffDecoder.nativeTiffGetHeight() * 2 < 2000) {
                resizedB = Bitmap.createScaledBitmap(paramB, TiffDecoder.nativeTiffGetWidth(), 2338,
                        true);
            } else {
                resizedB = Bitmap.createScaledBitmap(paramB, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight() * 2,
                        true);
            }
            paramB = resizedB;
        }
        // Closed only after the size has been read, because width and height come from the open
        // page.
        TiffDecoder.nativeTiffClose();
        return paramB;
    }

    /**
     * Joins lines with no separator, so line breaks are dropped: "a\nb" becomes "ab". The stream
     * is read to its end but not closed here.
     */
    public static String readResponse(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            // Append server response in string
            sb.append(line);
        }
        Log.i("ContentValues", "ResponseText: " + sb.toString());
        return sb.toString();
    }

    /**
     * Decodes every page of each file in order into one list, so the list's size is the total page
     * count of all the files. A file with 0 pages adds nothing.
     */
    public static ArrayList<Bitmap> decodeAllFiles(ArrayList<String> paths) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for(String path : paths)
        {
            int n = TiffDecoder.Gettiffpage(path);
            // Pages are numbered from 1, so page stays one ahead of i.
            int page = 1;
            for(int i = 0; i < n; i++)
            {
                TiffDecoder.nativeTiffOpen(path, page);

                int[] bytes = TiffDecoder.nativeTiffGetBytes();

                Bitmap paramB = Bitmap.createBitmap(bytes, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.ARGB_8888);
                Bitmap resizedB = null;
                if (TiffDecoder.nativeTiffGetHeight() < 2000) {
                    if (TiffDecoder.nativeTiffGetHeight() * 2 < 2000) {
                        resizedB = Bitmap.createScaledBitmap(paramB, TiffDecoder.nativeTiffGetWidth(), 2338, true);
                    } else {
                        resizedB = Bitmap.createScaledBitmap(paramB, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight() * 2, true);
                    }
                    paramB = resizedB;
                }
                TiffDecoder.nativeTiffClose();

                page++;
                bitmaps.add(paramB);
            }
        }

        return bitmaps;
    }

    /**
     * Follows the same steps as decodeAllFiles, for a single file.
     */
    public static ArrayList<Bitmap> decodeAllPages(String path) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        int n = TiffDecoder.Gettiffpage(path);
        int page = 1;
        for (int i = 0; i < n; i++) {
            TiffDecoder.nativeTiffOpen(path, page);

            int[] bytes = TiffDecoder.nativeTiffGetBytes();

            Bitmap paramB = Bitmap.createBitmap(bytes, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.ARGB_8888);
            Bitmap resizedB = null;
            if (TiffDecoder.nativeTiffGetHeight() < 2000) {
                if (TiffDecoder.nativeTiffGetHeight() * 2 < 2000) {
                    resizedB = Bitmap.createScaledBitmap(paramB, TiffDecoder.nativeTiffGetWidth(), 2338, true);
                } else {
                    resizedB = Bitmap.createScaledBitmap(paramB, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight() * 2, true);
                }
                paramB = resizedB;
            }
            TiffDecoder.nativeTiffClose();

            page++;
            bitmaps.add(paramB);
        }

        return bitmaps;
    }
}
