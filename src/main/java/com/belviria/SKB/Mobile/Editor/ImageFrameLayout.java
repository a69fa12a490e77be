/*
 * Holds one picture for the editor: an ImageView child shows the bitmap, and the bitmap and its
 * source path are kept in public fields that the activity reads. setImage updates the shown bitmap
 * and the stored reference together.
 */
package com.belviria.SKB.Mobile.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageFrameLayout extends FrameLayout
{
    public ImageView imageView;
    public String imagePath;
    public Bitmap bitmap;
    public int limitX;
    public int limitY;

    public ImageFrameLayout(Context context, Bitmap bitmap)
    {
        super(context);

        imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        this.bitmap = bitmap;

        addView(imageView);

        // These are computed in the constructor, before layout, when left, top, width and height
        // are all 0, so both limits start at 0.
        limitX = getLeft() + getWidth() * 2;
        limitY = getTop() + getHeight() * 2;
    }

    /**
     * 이미지뷰에 이미지를 설정합니다.
     *
     * @param bitmap 설정할 이미지
     */
    public void setImage(Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
        this.bitmap = bitmap;
    }
}
