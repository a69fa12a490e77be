/*
 * Gives a ViewPager one zoomable PhotoView per bitmap in the public bitmaps list, which callers
 * fill and change directly. Each page view is built in instantiateItem and removed in destroyItem,
 * and the view itself serves as the page key. In mode 1 the hosting SendActivity is notified each
 * time a page is built.
 */
package com.belviria.SKB.Mobile.multisend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Only the value 1 is checked; in that case context must be a SendActivity, or the cast in
     * instantiateItem fails.
     */
    int mode = 0;

    public ImagePagerAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((android.view.View)object);
    }

    @Override
    public int getCount() {
        if (bitmaps == null) {
            return 0;
        } else {
            return bitmaps.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager rebuild all pages on
        // notifyDataSetChanged, so changes to bitmaps show at once.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Bitmap bitmap = bitmaps.get(position);
        PhotoView photoView = new PhotoView(context);
        photoView.setImageBitmap(bitmap);
        photoView.setBackground(androidx.core.content.ContextCompat.getDrawable(context,R.color.lighter_gray));
        container.addView(photoView);
        if (mode == 1) {
            ((SendActivity) context).notifyPageShown();
        }
        return photoView;
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        return view==object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
