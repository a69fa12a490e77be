package com.belviria.SKB.Mobile.Viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.TiffLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager over every page of the downloaded TIFF files, in list order. The pages are decoded once,
 * by TiffLoader, when the adapter is built; each page is shown in a zoomable PhotoView, which the
 * viewers rotate as the pager's children.
 */
public class FaxPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<Bitmap> bitmaps;

    /**
     * pageCount is the page count the server states (the viewers show it as the total); the pages
     * shown are the ones decoded from the files.
     */
    public FaxPagerAdapter(Context context, ArrayList<String> paths, String pageCount) {
        this.context = context;
        this.bitmaps = TiffLoader.decodeAllFiles(paths);
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.setImageBitmap(bitmaps.get(position));
        photoView.setBackground(ContextCompat.getDrawable(context, R.color.lighter_gray));
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
