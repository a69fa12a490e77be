/*
 * Lets the user mark four corners of a photo and flattens that quadrilateral into a new image.
 * onCreate decodes a downsampled, EXIF-rotated bitmap from the "path" extra, and AutoDetectTask
 * then places four draggable buttons at the corners of the displayed image. EdgeDetectTask runs
 * edge and contour search on the bitmap to move those buttons onto the largest four-sided contour
 * it finds. The shared fields offsetX, offsetY and scale convert between bitmap pixels and screen
 * positions, so one of those tasks must set them before cropConfirm reads the buttons back, orders
 * them, warps the bitmap and returns the cached JPEG path under "iduri".
 */
package com.belviria.SKB.Mobile.Editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belviria.SKB.Mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

public class CropActivity extends Activity {

    Bitmap bitmap;
    FrameLayout backgroundLayout;
    /**
     * Left and top of the drawn image inside the ImageView, in screen pixels, as computed by
     * getImageRect.
     */
    int offsetX, offsetY;
    /**
     * Displayed width divided by bitmap width; multiplying by it maps bitmap pixels to screen
     * pixels, and dividing maps back.
     */
    private double scale;
    OutlineView overlay;
    /**
     * Always four buttons, kept in the order top-left, top-right, bottom-right, bottom-left when
     * first placed; cropConfirm relies on that cyclic order.
     */
    ArrayList<Button> cornerButtons;
    private String imagePath;
    /**
     * Result code echoed back to the caller; replaced in onCreate by the "req" extra, with 5 as
     * the default.
     */
    int resultCode = 5;
    ImageView imageView;
    /**
     * False until the first AutoDetectTask finishes, so that first run shows no progress dialog.
     */
    boolean detectionDone = false;

   static {
        // Falls back to loading the native library by name when the bundled OpenCV initialisation
        // reports failure.
        if (!OpenCVLoader.initDebug())
            System.loadLibrary("opencv_java3");
    }
    private BaseLoaderCallback loaderCallback = new CropOpenCvLoaderCallback(this, this);

    /**
     * Returns {left, top, width, height} of the drawable as drawn, assuming it is centred in the
     * view; a null view or drawable gives four zeros. Example: a 1000x750 drawable at scale 0.5
     * draws 500x375, and in a 600x800 view it sits at left 50, top 212.
     */
    public static int[] getImageRect(ImageView iv) {
        int[] matrix = new int[4];
        if(iv==null || iv.getDrawable()==null) {
            return matrix;
        }
        float[] f = new float[9];
        iv.getImageMatrix().getValues(f);
        final float scaleX = f[Matrix.MSCALE_X];
        final float scaleY = f[Matrix.MSCALE_Y];
        final Drawable d = iv.getDrawable();
        final int origW = d.getIntrinsicWidth();
        final int origH = d.getIntrinsicHeight();
        final int actW = Math.round(origW * scaleX);
        final int actH = Math.round(origH * scaleY);
        matrix[2] = actW;
        matrix[3] = actH;
        // Integer division centres the image, so an odd leftover space loses half a pixel on the
        // left and top.
        final int actL = (iv.getWidth() - actW) / 2;
        final int actT = (iv.getHeight() - actH) / 2;
        matrix[0] = actL;
        matrix[1] = actT;
        return matrix;
    }
    
    private void createCornerButtons() {
        for (int i = 0; i < 4; i++) {
            Button b = new Button(this);
            b.setBackgroundResource(R.drawable.rect_adjust_button);
            // Each button gets its own PointDragListener bound to this activity.
            b.setOnTouchListener(new PointDragListener(this));
            cornerButtons.add(b);
        }
    }

    private void loadBitmap() {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // First decode reads only the dimensions, so no pixel memory is allocated yet.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            // Downsamples so the shorter side stays near 1024 or above. Example: 4000x3000 gives
            // min(3, 2) = 2 and decodes about 2000x1500; images under 1024 on either side give 0,
            // which the decoder treats as 1.
            int sampleSize = Math.min(width/1024, height/1024);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(imagePath, opts);
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(imagePath);
            } catch (IOException e) {
                returnResult();
            }
            if (exif!=null) {
                // Missing orientation tags count as normal, which getRotationDegrees maps to 0.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                bitmap = rotateBitmap(bitmap, getRotationDegrees(orientation));
            } else {
                returnResult();
            }
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

   
    /**
     * Only the three pure rotations map to an angle; mirrored or transposed orientations, and any
     * other value, give 0.
     */
    public int getRotationDegrees(int orientation) {
        if (orientation==ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation==ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation==ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }
    /**
     * Euclidean distance truncated to an int, used to reject detected corners that lie close
     * together.
     */
    int distance(FloatPoint p1, FloatPoint p2) {
        double dx = p1.x-p2.x;
        double dy = p1.y-p2.y;
        return (int)Math.hypot(dx, dy);
    }

    /**
     * Returns the source unchanged when the angle is 0, the source is null, or the rotated copy
     * cannot be allocated.
     */
    public Bitmap rotateBitmap(Bitmap source, int angle) {
        if (angle!=0) {
            if (source!=null) {
                Matrix matrix = new Matrix();
                // Rotates about the centre; createBitmap with this matrix sizes the new bitmap to
                // the rotated bounds, so 90 and 270 swap width and height.
                matrix.setRotate(angle, source.getWidth()/2f, source.getHeight()/2f);
                try {
                    Bitmap b2 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                    if (source!=b2) source = b2;
                } catch (OutOfMemoryError e) {
                }
            }
        }
        return source;
    }

    /**
     * Ends the activity and hands the original, uncropped image path back under "iduri".
     */
    public void returnResult() {
        Intent i = getIntent();
        i.putExtra("iduri", imagePath);
        setResult(resultCode, i);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop1);
        setTitle("");
        imageView = findViewById(R.id.imageView);
        backgroundLayout = findViewById(R.id.background);
        cornerButtons = new ArrayList<Button>();
        imagePath = getIntent().getStringExtra("path");
        resultCode = getIntent().getIntExtra("req", 5);
        // Runs before loadBitmap assigns bitmap; loadBitmap sets the decoded image on the view
        // itself.
        imageView.setImageBitmap(bitmap);
        try {
            loadBitmap();
        } catch (Exception e) {
            Intent i = getIntent();
            i.putExtra("iduri", imagePath);
            setResult(resultCode, i);
            finish();
        }
        // Buttons must exist before AutoDetectTask, whose onPostExecute indexes cornerButtons 0 to
        // 3.
        createCornerButtons();
        new AutoDetectTask().execute();
    }
   // Open CV loading...
    @Override
    public void onResume()
    {
        super.onResume();

        // Signals success to the loader callback on every resume without going through the OpenCV
        // manager.
        loaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        
    }
    
    /**
     * Same action as setEdge: starts a new edge detection that repositions the corners.
     */
    public void cropEdge(View view) {
        new EdgeDetectTask().execute();
    }

    /**
     * Puts the four corners back on the edges of the displayed image.
     */
    public void cropFull(View view) {
        resetCorners();
    }
    
    /**
     * Runs contour detection off the UI thread, but its onPostExecute places the corners at the
     * image edges and leaves the detected list aside.
     */
    class AutoDetectTask extends AsyncTask {

        private ProgressDialog progressDialog;
        int status = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (detectionDone) {
                progressDialog = ProgressDialog.show(CropActivity.this, null, "스캔 중...");
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            	try {
				Mat source = new Mat();
				Utils.bitmapToMat(bitmap, source);
				Mat destination = source.clone();
				// Canny marks edges in a new single-channel image with both thresholds at 50; the
				// blur then thickens those edges so nearby gaps close before contours are traced.
				Imgproc.Canny(source, destination, 50, 50);
				Imgproc.GaussianBlur(destination, destination, new Size(5, 5), 5);
				List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
				// RETR_LIST returns every contour with no hierarchy, and CHAIN_APPROX_SIMPLE
				// stores only segment end points.
				Imgproc.findContours(destination, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);

				// keep the largest contour that approximates to a quadrilateral
				MatOfPoint2f rect = new MatOfPoint2f();
				double maxArea = -1;
				for (int i = 0; i < contours.size(); i++) {
					MatOfPoint temp_contour = contours.get(i);
					double contourarea = Imgproc.contourArea(temp_contour);
					// Area is compared before approximation, so a bigger contour that is not
					// four-sided never raises maxArea.
					if (contourarea > maxArea) {
						MatOfPoint2f new_mat = new MatOfPoint2f(temp_contour.toArray());
						int contourSize = (int) temp_contour.total();
						MatOfPoint2f approxCurve_temp = new MatOfPoint2f();
						// The tolerance grows with the number of stored contour points; a contour
						// of 80 points is simplified with an epsilon of 4 pixels.
						Imgproc.approxPolyDP(new_mat, approxCurve_temp, contourSize * 0.05, true); 
						if (approxCurve_temp.total() == 4) {
							maxArea = contourarea;
							rect = approxCurve_temp;
						}
					}

				}
				Imgproc.cvtColor(destination, destination, 48);
				List<FloatPoint> point_list = new ArrayList<FloatPoint>();
				// rect holds either four points or none, so the list ends with exactly four points
				// or stays empty.
				for (int i = 0; i < rect.total(); i++) {
					double[] array = rect.get(i, 0);
					FloatPoint point = new FloatPoint((float) array[0], (float) array[1]);
					// Two consecutive corners closer than 100 bitmap pixels mark the shape as
					// degenerate, so the list is emptied and detection counts as finding nothing.
					if((i > 0) &&(distance(point_list.get(i-1),point) < 100))
					{
						point_list.removeAll(point_list);
						break;
					}
					point_list.add(point);
				}
				return point_list;
					
			} catch (Exception e) {
				// Status 1 makes onPostExecute give up and return the original path.
				status = 1;
			}
			return null;
        }
        /* Place the overlay in correct location. Create dot-buttons and place them
            at the corners of the displayed image.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            detectionDone = true;
            if (status==0) {
                if (progressDialog!=null) {
                	progressDialog.dismiss();
                }
            	
                // scaling info on display screen
            		int[] space = getImageRect(imageView);
            	
            		offsetX = space[0];
            		offsetY = space[1];
            		// Example: an image drawn 500 pixels wide from a 1000 pixel bitmap gives scale
            		// 0.5.
            		scale = space[2]/(double)(imageView.getDrawable().getIntrinsicWidth());
            
            	//calculating corners
            		
            		placeOverlay(space);
                List<FloatPoint> points = (List<FloatPoint>)result;
                // dot is both the width and height of each corner button.
                int dot=EditorActivity.dpToPx(CropActivity.this,45);
    			for(int j =0; j < 4; j ++)
    			{
    				 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dot, dot);
    				 int[] space1 = getImageRect(imageView);
    				 int nx =0 , ny =0;
    				 FloatPoint pt = null;
    			      if(j == 0)
    			      {
    			    	  // Corners here sit on the image view's position plus the drawn width and
    			    	  // height, in the order top-left, top-right, bottom-right, bottom-left.
    			    	  pt = new FloatPoint(imageView.getX(), imageView.getY());
    			    	  nx =(int)pt.x;
    			    	  ny = (int)pt.y;
    			      }
    			      if(j == 1)
    			      {
    			    	  pt = new FloatPoint(imageView.getX() + space1[2], imageView.getY());
    			    	  nx =(int)pt.x;
    			    	  ny = (int)pt.y;
    			      }
    			      if(j== 2)
    			      {
    			    	  pt = new FloatPoint(imageView.getX() + space1[2], imageView.getY() + space1[3]);
    			    	  nx =(int)pt.x;
    			    	  ny = (int)pt.y;
    			      }
    			      if(j== 3)
    			      {
    			    	  pt = new FloatPoint(imageView.getX() , imageView.getY() + space1[3]);
    			    	  nx =(int)pt.x;
    			    	  ny = (int)pt.y;
    			      }
    			      // Subtracting half the button size centres the button on the corner point
    			      // rather than placing its top-left there.
    			      params.leftMargin = offsetX + nx - params.width/ 2;
                      params.topMargin = offsetY +  ny - params.height / 2;
    			      // The overlay keeps the same corner coordinates, without the offset, to draw
    			      // its outline.
    			      overlay.corners[j] = new CornerPoint(nx, ny);
    			      View view = cornerButtons.get(j);    	
    			      // A view may have only one parent, and addView throws if it already has one,
    			      // so a button from an earlier run is detached first.
    			      ViewGroup parent = (ViewGroup)view.getParent();
                      if(parent!=null) {
                          parent.removeView(view);
                      }     
                      backgroundLayout.addView(view, params);

    				
    			}
            } else if (status == 1) {
                returnResult();
            }
        }
    }
    /*
        Perspective transform and crop to obtain "scanned" image.
     */
    public void perspectiveCrop(List<Point> points_list) {
        // Gathers x and y separately so the output size is the bounding-box span of the four
        // points.
        final List<Double> width = new ArrayList<Double>();
        final List<Double> height = new ArrayList<Double>();
        for (Point p : points_list) {
            width.add((double) p.x);
            height.add((double) p.y);
        }
        Collections.sort(width);
        Collections.sort(height);
        int w, h;
        // Index 3 is the largest value only because exactly four points are expected. Example: x
        // values 10, 20, 410 and 420 give a width of 410.
        w = (int)(width.get(3)-width.get(0));
        h = (int)(height.get(3)-height.get(0));
        Log.i("Width", String.valueOf(w));
        Log.i("Height", String.valueOf(h));
        Mat outMat = new Mat(w, h, CvType.CV_8UC4);
		List<org.opencv.core.Point> result = new ArrayList<org.opencv.core.Point>();
		// Target corners go top-left, bottom-left, bottom-right, top-right, so points_list must
		// arrive in that same order for the image not to come out mirrored or rotated.
		result.add(new org.opencv.core.Point(0.0, 0.0));
		result.add(new org.opencv.core.Point(0.0, h));
		result.add(new org.opencv.core.Point(w, h));
		result.add(new org.opencv.core.Point(w, 0.0));
		Mat result1 = Converters.vector_Point2f_to_Mat(result);
		Mat input = Converters.vector_Point2f_to_Mat(points_list);
		Mat trans = Imgproc.getPerspectiveTransform(input,result1);
		Mat source = new Mat();
		Utils.bitmapToMat(bitmap, source);
		// The output size comes from Size(w, h), so the warp writes a w-wide, h-high image into
		// outMat.
		Imgproc.warpPerspective(source, outMat, trans, new Size(w, h), Imgproc.INTER_CUBIC);
		
		// outMat is the output result
		
		Bitmap input_bit = Bitmap.createBitmap(outMat.cols(), outMat.rows(),
				Bitmap.Config.ARGB_8888);
		Utils.matToBitmap(outMat, input_bit);
		// Replaces the working bitmap with the flattened crop; later reads of bitmap see the
		// cropped image.
		bitmap = input_bit;

    }

    /**
     * Creates the outline view once and later reuses it, detaching it before re-adding so it is
     * never attached twice; it is sized and placed over the drawn image rectangle.
     */
    void placeOverlay(int[] space) {
        if (overlay==null) {
            overlay = new OutlineView(this);
        } else {
            backgroundLayout.removeView(overlay);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(space[2], space[3]);
        params.leftMargin = space[0];
        params.topMargin = space[1];
        overlay.setLayoutParams(params);
        backgroundLayout.addView(overlay);
    }

    /**
     * Same contour search as AutoDetectTask, but it always shows a progress dialog and moves the
     * corners onto the detected shape when one is found.
     */
    class EdgeDetectTask extends AsyncTask {

        private ProgressDialog progressDialog;
        int status = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(CropActivity.this, null, "스캔 중...");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            	try {
				Mat source = new Mat();
				Utils.bitmapToMat(bitmap, source);
				Mat destination = source.clone();
				Imgproc.Canny(source, destination, 50, 50);
				Imgproc.GaussianBlur(destination, destination, new Size(5, 5), 5);
				List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
				Imgproc.findContours(destination, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);

				// keep the largest contour that approximates to a quadrilateral
				MatOfPoint2f rect = new MatOfPoint2f();
				double maxArea = -1;
				for (int i = 0; i < contours.size(); i++) {
					MatOfPoint temp_contour = contours.get(i);
					double contourarea = Imgproc.contourArea(temp_contour);
					if (contourarea > maxArea) {
						MatOfPoint2f new_mat = new MatOfPoint2f(temp_contour.toArray());
						int contourSize = (int) temp_contour.total();
						MatOfPoint2f approxCurve_temp = new MatOfPoint2f();
						Imgproc.approxPolyDP(new_mat, approxCurve_temp, contourSize * 0.05, true); 
						if (approxCurve_temp.total() == 4) {
							maxArea = contourarea;
							rect = approxCurve_temp;
						}
					}

				}
				Imgproc.cvtColor(destination, destination, 48);
				List<FloatPoint> point_list = new ArrayList<FloatPoint>();
				for (int i = 0; i < rect.total(); i++) {
					double[] array = rect.get(i, 0);
					FloatPoint point = new FloatPoint((float) array[0], (float) array[1]);
					if((i > 0) &&(distance(point_list.get(i-1),point) < 100))
					{
						point_list.removeAll(point_list);
						break;
					}
					point_list.add(point);
				}
				return point_list;
					
			} catch (Exception e) {
				status = 1;
			}
			return null;
			
                    
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (status==0) {
                if (progressDialog!=null) {
                    progressDialog.dismiss();
                }
                // scaling info on display screen
                int[] space = getImageRect(imageView);
	            		
	            offsetX = space[0];	
	            offsetY = space[1];
	            scale = space[2]/(double)(imageView.getDrawable().getIntrinsicWidth());
	            placeOverlay(space);
	            
	           List<FloatPoint> points = (List<FloatPoint>)result;
	
	          
	
	            int dot=EditorActivity.dpToPx(CropActivity.this,45);      	           	
	            // Detection yields either no points or exactly four, so this branch covers the
	            // not-found case and the else branch can read indices 0 to 3.
	            if(points.size() == 0)
	            {
	            	// no quadrilateral found: place the corners just inside the image edges
	            	for(int j =0; j < 4; j ++)
	            	{
	            		 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dot, dot);
	    				 int[] space1 = getImageRect(imageView);
	    				 int nx =0 ,ny =0 ;
	    				 FloatPoint pt = null;
	    			      if(j == 0)
	    			      {
	    			    	  // Corners are inset by a third of the button size so the buttons sit
	    			    	  // inside the image rather than half outside it. Example: a 90 pixel
	    			    	  // button is inset by 30 pixels.
	    			    	  pt = new FloatPoint(imageView.getX()+ (dot/3),imageView.getY() + +(dot/3));
	    			    	  nx =(int)pt.x;
	    			    	  ny = (int)pt.y;
	    			      }
	    			      if(j == 1)
	    			      {
	    			    	  pt = new FloatPoint(imageView.getX() + space1[2] -(dot/3), imageView.getY()+(dot/3));
	    			    	  nx =(int)pt.x;
	    			    	  ny = (int)pt.y;
	    			      }
	    			      if(j== 2)
	    			      {
	    			    	  pt = new FloatPoint(imageView.getX() + space1[2] -(dot/3), imageView.getY() + space1[3] -(dot/3));
	    			    	  nx =(int)pt.x;
	    			    	  ny = (int)pt.y;
	    			      }
	    			      if(j== 3)
	    			      {
	    			    	  pt = new FloatPoint(imageView.getX() + (dot/3) , imageView.getY() + space1[3] -(dot/3));
	    			    	  nx =(int)pt.x;
	    			    	  ny = (int)pt.y;
	    			      }
	    			      params.leftMargin = offsetX + nx - params.width/ 2;
	                      params.topMargin = offsetY +  ny - params.height / 2;
	    			      overlay.corners[j] = new CornerPoint(nx,ny );
	    			      View view = cornerButtons.get(j);    	
	    			      ViewGroup parent = (ViewGroup)view.getParent();
	                      if(parent!=null) {
	                          parent.removeView(view);
	                      }     
	                      backgroundLayout.addView(view, params);
	            	}
	            }
	            else
	            {
	            	 for (int j = 0; j < 4; j++)
	            	 {
	            		 FloatPoint pt = points.get(j);
	            		 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dot, dot);
	            		 // Converts bitmap coordinates to screen pixels. Example: with scale 0.5,
	            		 // a corner at (400, 300) lands at (200, 150) plus the offset.
	            		 int nx = (int) (pt.x*scale); 
	            		 int ny = (int) (pt.y*scale); 
	            		 	params.leftMargin = offsetX + nx- params.width/2;
	            		 	params.topMargin = offsetY + ny - params.height / 2;
	            		 	overlay.corners[j] = new CornerPoint(nx, ny);
	            		 	View view = cornerButtons.get(j);    	
	            		 	ViewGroup parent = (ViewGroup)view.getParent();
	            		 	if(parent!=null) {
	            		 		parent.removeView(view);
	            		 	}     
	            		 	backgroundLayout.addView(view, params);
	            	 }
	            }
            } else if (status == 1) {
                // Dismissing here is needed because this task always opened a dialog in
                // onPreExecute.
                progressDialog.dismiss();
                returnResult();
            }
        }
     
    }

    /** 
     * Crops the image to the corner points placed by the user and returns the result.
     */
    public void cropConfirm(View view) {
        List<Point> points_list = new ArrayList<Point>();
        double x, y;
        for (int i=0; i<4; i++) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)cornerButtons.get(i).getLayoutParams();
            // Inverse of the placement: the button centre minus the image offset, divided by
            // scale, gives bitmap pixels. Example: leftMargin 80, width 90 and offsetX 50 give 75
            // screen pixels, which is 150 bitmap pixels at scale 0.5.
            x = ((params.leftMargin - offsetX) + params.width/2);
            y = ((params.topMargin - offsetY) + params.height/2);
            points_list.add(new Point(x/scale, y/scale));

        }
        
        // order the corners: top-left, bottom-left, bottom-right, top-right
        List<Double> diff_list = new ArrayList<Double>();
            for (Point p : points_list) {
            	// The smallest x+y picks the top-left corner and the largest picks the
            	// bottom-right.
            	diff_list.add(p.x + p.y);
            }
            int tl = diff_list.indexOf(Collections.min(diff_list));
            int br = diff_list.indexOf(Collections.max(diff_list));
            int dl, dr;
            // dl and dr are the entries after tl and br in list order, wrapping 3 to 0; with
            // buttons in cyclic order these are the two remaining corners.
            if(tl == 3){dl = 0;} else{dl = tl +1;}
            if(br == 3){dr = 0;} else{dr = br +1;}
            // After this swap dl holds the smaller y, the top-right, and dr the larger y, the
            // bottom-left. Example: default placement gives tl 0 and br 2, so dl is 1 (top-right)
            // and dr is 3 (bottom-left), and no swap happens.
            if(!(points_list.get(dl).y < points_list.get(dr).y)){
            	int tmp = dl;
            	dl = dr;
            	dr = tmp;
            }
            List<Point> new_list = new ArrayList<Point>();
            new_list.add(points_list.get(tl));
            new_list.add(points_list.get(dr));
            new_list.add(points_list.get(br));
            new_list.add(points_list.get(dl));
            points_list = new_list;
            perspectiveCrop(points_list);
            // Every confirm overwrites the same cache file.
            File f = new File(getCacheDir(), "temp.jpg");
            try {
            	f.createNewFile();

            	FileOutputStream fos = new FileOutputStream(f);

            	// Full-quality JPEG; if writing fails, the trace is printed and the path is still
            	// returned below.
            	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            	fos.flush();
            	fos.close();
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
            Log.d("CropActivity", "uploadvflat3: " + f.getPath());
            Intent i = getIntent();
            i.putExtra("iduri", f.getPath());
            setResult(resultCode, i);
            finish();
        
    }
    /**
     * Same action as cropEdge.
     */
    public void setEdge(View view) {
        new EdgeDetectTask().execute();
    }

    /**
     * Finishes without calling setResult, so the caller receives the default canceled result.
     */
    public void onCancel(View view) {
        finish();
    }
    
   
   
    
    /**
     * Same placement as the first AutoDetectTask run, plus a redraw of the outline after each
     * corner moves.
     */
    public void resetCorners(){
    	 int dot=EditorActivity.dpToPx(CropActivity.this,45);
		 for (int i=0; i<4; i++) {
			 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dot, dot);
			 int[] space1 = getImageRect(imageView);
			 int nx =0 , ny =0;
			 FloatPoint pt = null;
		      if(i == 0)
		      {
		    	  pt = new FloatPoint(imageView.getX(), imageView.getY());
		    	  nx =(int)pt.x;
		    	  ny = (int)pt.y;
		      }
		      if(i == 1)
		      {
		    	  pt = new FloatPoint(imageView.getX() + space1[2], imageView.getY());
		    	  nx =(int)pt.x;
		    	  ny = (int)pt.y;
		      }
		      if(i== 2)
		      {
		    	  pt = new FloatPoint(imageView.getX() + space1[2], imageView.getY() + space1[3]);
		    	  nx =(int)pt.x;
		    	  ny = (int)pt.y;
		      }
		      if(i== 3)
		      {
		    	  pt = new FloatPoint(imageView.getX() , imageView.getY() + space1[3]);
		    	  nx =(int)pt.x;
		    	  ny = (int)pt.y;
		      }
		      params.leftMargin = offsetX + nx - params.width/ 2;
              params.topMargin = offsetY +  ny - params.height / 2;
		      overlay.corners[i] = new CornerPoint(nx, ny);
		      View view = cornerButtons.get(i);    	
		      ViewGroup parent = (ViewGroup)view.getParent();
              if(parent!=null) {
                  parent.removeView(view);
              }     
              backgroundLayout.addView(view, params);
              overlay.invalidate();
               
		 }
    }
}
