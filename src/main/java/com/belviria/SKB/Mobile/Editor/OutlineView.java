/*
 * Shades the whole view except a quadrilateral hole and draws the hole's four edges. The hole's
 * corners are public, and PointDragListener writes them and calls invalidate. All four must be
 * non-null before the view draws.
 */
package com.belviria.SKB.Mobile.Editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.View;

/**
 * 개요 뷰.
 */
public class OutlineView extends View
{
	public CornerPoint corners[];
	public int[] cornerFlags;

	public OutlineView(Context context)
	{
		super(context);

		Log.i("hlView", "loaded");

		corners = new CornerPoint[4];
		cornerFlags = new int[4];
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		Path path = new Path();

		Paint shadePaint = new Paint();
		shadePaint.setColor(Color.BLACK);
		shadePaint.setAlpha(0x50);
		shadePaint.setAntiAlias(true);
		shadePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// The outer rectangle and the corner polygon are two subpaths of one path. With EVEN_ODD
		// fill, the area inside both stays unfilled, so only the region outside the quadrilateral
		// is shaded.
		path.moveTo(0, 0);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth(), getHeight());
		path.lineTo(0, getHeight());
		path.close();

		Paint linePaint = new Paint();
		linePaint.setStrokeWidth(5);
		linePaint.setColor(0xFFF39C12);
		linePaint.setAlpha(0x96);
		linePaint.setAntiAlias(true);
		path.moveTo(corners[0].x, corners[0].y);

		// Draws the edges 0-1, 1-2 and 2-3 here; the closing edge 3-0 is drawn after the loop.
		for (int i = 1; i < 4; i++)
		{
			path.lineTo(corners[i].x, corners[i].y);
			canvas.drawLine(corners[i - 1].x, corners[i - 1].y, corners[i].x, corners[i].y, linePaint);
		}

		canvas.drawLine(corners[3].x, corners[3].y, corners[0].x, corners[0].y, linePaint);

		path.close();
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, shadePaint);
	}
}
