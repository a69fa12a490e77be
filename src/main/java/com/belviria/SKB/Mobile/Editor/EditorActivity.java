/*
 * Hosts the picture editor. It decodes the file named by the "data" extra, shows it in a frame on
 * a4Layout, and surrounds the frame with four handle buttons (remove, resize, rotate, crop) that
 * sit on the background layout. imageFrame is the current frame, and every handle listener and
 * size action reads and changes it. After any change to its layout params, updateCornerButtons
 * must run so the handles follow. Submitting captures a4Layout as a JPEG and hands its path to
 * UploadActivity, while results from the crop screen reload the frame with the returned file.
 */
package com.belviria.SKB.Mobile.Editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.UploadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;

@SuppressLint({"NewApi", "ClickableViewAccessibility"})
public class EditorActivity extends AppCompatActivity
{
    // Path of the picture to decode. It starts as the "data" extra and is replaced by the
    // MediaStore path for request 2 or the "iduri" extra for request 3 before each loadImage.
    public String imagePath;
    // Parent of the frames. Frame margins are in its coordinates, so code that places the handles
    // on the background adds its left and top.
    FrameLayout a4Layout;
    // The frame all actions apply to. It is created by the first showImage and reassigned by
    // selectFrame.
    ImageFrameLayout imageFrame;
    private RadioGroup sizeBar;

    private boolean enabled = true;
    // Degrees taken from the picture's EXIF orientation in loadImage.
    private int rotation;
    private View toolBar;
    private ScaleGestureDetector scaleDetector;
    // Handles by index: 0 remove, 1 resize, 2 rotate, 3 crop. Entries stay null until
    // createCornerButtons runs.
    ImageButton[] cornerButtons = new ImageButton[4];

    private ArrayList<Button> buttons = new ArrayList<>();
    private String sizeMode = "2";

    // onResume calls this directly with SUCCESS rather than through the asynchronous loader.
    private BaseLoaderCallback  loaderCallback  = new EditorOpenCvLoaderCallback(this, this);

    // First tries the OpenCV library bundled with the app. If that fails, it loads the native
    // library by name, and System.loadLibrary throws UnsatisfiedLinkError when the library is
    // absent.
    static
    {
        if (!OpenCVLoader.initDebug())
            System.loadLibrary("opencv_java3");
    }

    // Scales by screen density and truncates. At density 2.625, 32 dp gives 84 px.
    public static int dpToPx(Context context, int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 카메라 혹은 갤러리에서 읽어들인 이미지를 저장할 파일을 만듭니다.
     */
    public static File createImageFile(Context context) throws IOException
    {
        // createTempFile puts random digits between this prefix and ".jpg", so two calls in the
        // same second still get distinct files. If getExternalFilesDir returns null, the default
        // temporary directory is used.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * 뷰의 중심좌표를 구합니다.
     */
    public static Point centerOf(View view)
    {
        // Uses the laid-out bounds, so the point is in the parent's coordinates. Halves are
        // integer, so a 101-px-wide view at left 10 gives x 60.
        int x = view.getLeft() + view.getWidth() / 2;
        int y = view.getTop() + view.getHeight() / 2;

        return new Point(x, y);
    }

    /**
     * 뷰를 비트맵으로 변환합니다.
     */
    public static Bitmap captureView(View view)
    {
        // The bitmap size comes from layout params, so the view needs explicit pixel sizes.
        // MATCH_PARENT and WRAP_CONTENT are negative, and createBitmap rejects those.
        Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Lays the view out at its current bounds before drawing it onto the bitmap's canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 메모리 부하를 최소화하며 이미지를 로드합니다.
     */
    private void loadImage()
    {
        final int RESOLUTION_LIMIT = 1024;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, options);

        int resolutionWidth = options.outWidth;
        int resolutionHeight = options.outHeight;
        int sampleSize = 1;

        // For example, 4032x3024 gives ratios 3 and 2, so sampleSize 2. The decoder rounds
        // inSampleSize down to a power of two, and treats 0, as from 2000x800, like 1, which is
        // full size.
        if (resolutionWidth > RESOLUTION_LIMIT || resolutionHeight > RESOLUTION_LIMIT)
        {
            int widthRatio = resolutionWidth / RESOLUTION_LIMIT;
            int heightRatio = resolutionHeight / RESOLUTION_LIMIT;

            sampleSize = Math.min(widthRatio, heightRatio);
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;

        // decodeFile returns null when the file can't be decoded; rotateBitmap passes null through
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        // If EXIF can't be read, rotation and the bitmap stay as they are and the image is still
        // shown.
        try
        {
            ExifInterface exifInterface = new ExifInterface(imagePath);

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            rotation = exifToDegrees(orientation);
            bitmap = rotateBitmap(bitmap, rotation);
        }
        catch (IOException e)
        {
            // 무시
        }

        showImage(bitmap);
    }

    /**
     * EXIF 방향값을 degrees로 변환합니다.
     *
     * @param exifOrientation exif orientation
     * @return 변환된 degrees
     */
    public int exifToDegrees(int exifOrientation)
    {
        // Only the three pure rotations map to degrees. Flipped, transposed and unknown
        // orientations all give 0.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
        {
            return 90;
        }
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
        {
            return 180;
        }
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
        {
            return 270;
        }
        return 0;
    }

    /**
     * 비트맵을 회전시킨 결과를 반환합니다.
     *
     * @return 회전된 bitmap
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degrees)
    {
        // Returns the input itself for 0 degrees, for null, or when allocating the rotated copy
        // runs out of memory.
        if (degrees != 0 && bitmap != null)
        {
            Matrix mtx = new Matrix();
            // Rotates about the bitmap center. createBitmap sizes the result to the rotated
            // bounds, so 90 degrees turns 1024x768 into 768x1024.
            mtx.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

            try
            {
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
                if (bitmap != converted)
                {
                    bitmap = converted;
                }
            }
            catch (OutOfMemoryError ignored)
            {
            }
        }

        return bitmap;
    }

    /**
     * 로드한 이미지를 표시합니다.
     */
    void showImage(Bitmap bitmap)
    {
        // The first call builds the frame and attaches the click and drag listeners. Later calls,
        // such as after a crop, reuse the same frame and only swap its bitmap.
        if (imageFrame == null)
        {
            imageFrame = new ImageFrameLayout(this, bitmap);

            imageFrame.setOnClickListener(new ViewClickListener(this));
            imageFrame.setOnTouchListener(new DragTouchListener(this, cornerButtons));

            // The frame keeps the first path it gets; later reloads change only the activity's
            // imagePath.
            if (imageFrame.imagePath == null)
            {
                imageFrame.imagePath = imagePath;
            }
        }
        else
        {
            imageFrame.setImage(bitmap);
        }

        // Attaches the frame to a4Layout. onActivityResult removes it before a crop reload because
        // a view can have only one parent.
        a4Layout.addView(imageFrame);

        // Re-applies the ID card or passport width after a reload; any other selection keeps the
        // frame's size.
        switch (sizeBar.getCheckedRadioButtonId())
        {
            case R.id.radio_idcard:
                resizeFrame(85);
                break;
            case R.id.radio_passport:
                resizeFrame(125);
                break;
        }

        // On the first call from onCreate the handles don't exist yet, and setCornersVisibility
        // skips the null entries.
        setCornersVisibility(View.VISIBLE);
    }

    /**
     * 이미지뷰를 클릭했을 때 실행됩니다.
     */
    void selectFrame(View view)
    {
        // Draws the clicked frame above the others, then makes it the frame the handles act on.
        view.bringToFront();
        imageFrame = (ImageFrameLayout) view;

        updateCornerButtons(null);
        setCornersVisibility(View.VISIBLE);
    }

    /**
     * 코너버튼들을 마진값에 따라 이동시킵니다. delta가 주어지면 마진 대신 그 위치를 기준으로 합니다.
     */
    void updateCornerButtons(FloatPoint delta)
    {
        // The handles live on the background layout, so the frame center and each handle position
        // both add a4Layout's offset. Each handle is placed at a frame corner taken from the
        // margins (or from delta) and the params size, passed with the frame center and angle to
        // rotatePoint, and then shifted by half its own size.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();

        // The center comes from the laid-out bounds, not from delta, so with delta only the corner
        // positions follow the given point.
        float frameCenterX = a4Layout.getLeft() + imageFrame.getLeft() + imageFrame.getWidth() / 2;
        float frameCenterY = a4Layout.getTop() + imageFrame.getTop() + imageFrame.getHeight() / 2;
        FloatPoint frameCenter = new FloatPoint(frameCenterX, frameCenterY);

        for (int i = 0; i < cornerButtons.length; i++)
        {
            ImageButton button = cornerButtons[i];
            FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) button.getLayoutParams();

            int dx = imageParams.leftMargin + a4Layout.getLeft();
            int dy = imageParams.topMargin + a4Layout.getTop();

            if (delta != null)
            {
                dx = (int) delta.x + a4Layout.getLeft();
                dy = (int) delta.y + a4Layout.getTop();
            }

            // Handles 0 and 3 add 180 degrees to the frame's rotation before the angle is passed
            // to rotatePoint.
            float angle = imageFrame.getRotation();

            switch (i)
            {
                // 삭제
                case 0:
                    // Example: with margins 10,20, size 100x50 and a4Layout at 5,5, the handles
                    // start at 115,25 (0), 15,75 (1), 115,75 (2) and 15,25 (3) before rotation.
                    buttonParams.leftMargin = dx + imageParams.width;
                    buttonParams.topMargin = dy;
                    angle += 180.f;
                    break;
                case 1:
                    buttonParams.leftMargin = dx;
                    buttonParams.topMargin = dy + imageParams.height;
                    break;
                // 회전
                case 2:
                    buttonParams.leftMargin = dx + imageParams.width;
                    buttonParams.topMargin = dy + imageParams.height;
                    break;
                case 3:
                    buttonParams.leftMargin = dx;
                    buttonParams.topMargin = dy;
                    angle += 180.f;
                    break;
            }

            FloatPoint buttonCenter = new FloatPoint(buttonParams.leftMargin, buttonParams.topMargin);
            buttonCenter = RotateTouchListener.rotatePoint(frameCenter, buttonCenter, angle);

            // Turns the rotated center point into the top-left margins the layout needs.
            buttonParams.leftMargin = (int) buttonCenter.getX() - buttonParams.width / 2;
            buttonParams.topMargin = (int) buttonCenter.getY() - buttonParams.height / 2;

            button.setLayoutParams(buttonParams);
        }
    }

    /**
     * 완료 버튼을 눌럿을 때 실행됩니다.
     */
    void submitImage()
    {
        try
        {
            // Writes what a4Layout currently draws, including every frame on it, as a JPEG at
            // quality 20.
            File imageFile = createImageFile(this);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            captureView(a4Layout).compress(Bitmap.CompressFormat.JPEG, 20, outputStream);
            outputStream.close();

            Intent intent = new Intent(this, UploadActivity.class);
            intent.putExtra("data", imageFile.getAbsolutePath());
            // The file path is always sent as "data". Only non-document modes also send an empty
            // "mode" extra.
            if (sizeBar.getCheckedRadioButtonId() != R.id.radio_document)
            {
                intent.putExtra("mode", "");
            }
            startActivity(intent);
        }
        catch (IOException e)
        {
            // Any failure in creating or writing the file shows this message, and the upload
            // screen is not started.
            Toast.makeText(this, "이미지파일 생성실패", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * 액자의 크기를 입력된 가로사이즈에 맞게 변형시킵니다. 세로사이즈는 자동으로 계산됩니다.
     *
     * @param width 세로를 고려하지 않은 폭(mm)
     */
    void resizeFrame(int width)
    {
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();

        // Example at density 3: width 85 gives 85*290/210 = 117 dp, which is 351 px. A 400x300
        // frame then becomes 351x263, keeping its aspect ratio through integer math.
        int a4Width = dpToPx(this, width * 290 / 210);
        int frameHeight = imageParams.height * a4Width / imageParams.width;

        imageParams.height = frameHeight;
        imageParams.width = a4Width;

        // The center is read from the current bounds before the new size is laid out, so the frame
        // grows or shrinks around where it was.
        Point position = centerOf(imageFrame);

        imageParams.leftMargin = position.x - imageParams.width / 2;
        imageParams.topMargin = position.y - imageParams.height / 2;

        imageFrame.setLayoutParams(imageParams);
        updateCornerButtons(null);
    }

    public void openCropActivity()
    {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("path", imageFrame.imagePath);
        // Request code 3 is matched in onActivityResult, which reloads the frame from the returned
        // "iduri".
        startActivityForResult(intent, 3);
    }

    /**
     * 모든 모서리를 원하는대로 가시화/비가시화합니다.
     */
    void setCornersVisibility(int visibility)
    {
        // Null entries are skipped so this can run before createCornerButtons fills the array.
        for (ImageView imageView : cornerButtons)
        {
            if (imageView != null)
            {
                imageView.setVisibility(visibility);
            }
        }
    }

    /**
     * 문서사이즈에 맞게 액자를 변형합니다.
     */
    public void fitFrameToDocument()
    {
        // Starts from the bitmap's pixel size, not the frame's current size, so earlier resizes
        // are discarded.
        int frameWidth = imageFrame.bitmap.getWidth();
        int frameHeight = imageFrame.bitmap.getHeight();

        int maxWidth = dpToPx(this, 290);
        int maxHeight = dpToPx(this, 410);
        double scale;

        // The longer side picks the limit, and a square picture fits by height. At density 3,
        // 1024x768 gives scale 870/1024, so 870x652 at margins 0 and 615 - 326 = 289.
        if (frameWidth > frameHeight)
        {
            scale = maxWidth / (double) frameWidth;
        }
        else
        {
            scale = maxHeight / (double) frameHeight;
        }

        int newWidth = (int) (frameWidth * scale);
        int newHeight = (int) (frameHeight * scale);

        FrameLayout.LayoutParams parameters = new FrameLayout.LayoutParams(newWidth, newHeight);
        // Centers the frame in a box of maxWidth by maxHeight pixels measured from a4Layout's
        // top-left.
        parameters.leftMargin = maxWidth / 2 - newWidth / 2;
        parameters.topMargin = maxHeight / 2 - newHeight / 2;

        imageFrame.setLayoutParams(parameters);
    }

    /**
     * 객체에 붙는 모서리 버튼들을 생성합니다.
     */
    void createCornerButtons(View view)
    {
        int cornerSize = dpToPx(this, 32);

        for (int i = 0; i < 4; i++)
        {
            ImageButton imageView = new ImageButton(this);

            view.setClickable(true);
            View.OnTouchListener listener;

            // The index picks the icon and listener, and it must match the corner each index gets
            // in updateCornerButtons.
            switch (i)
            {
                case 0:
                    imageView.setBackground(getDrawable(R.drawable.e_remove));
                    listener = new RemoveTouchListener(this);
                    imageView.setOnTouchListener(listener);
                    break;
                case 1:
                    imageView.setBackground(getDrawable(R.drawable.e_resize));
                    listener = new ResizeTouchListener(this);
                    imageView.setOnTouchListener(listener);
                    break;
                case 2:
                    imageView.setBackground(getDrawable(R.drawable.e_rotate));
                    listener = new RotateTouchListener(this);
                    imageView.setOnTouchListener(listener);
                    break;
                case 3:
                    imageView.setBackground(getDrawable(R.drawable.e_crop));
                    listener = new CropTouchListener(this);
                    imageView.setOnTouchListener(listener);
                    break;
            }

            FrameLayout.LayoutParams parameters = new FrameLayout.LayoutParams(cornerSize, cornerSize);

            // Handles are added to the background layout rather than a4Layout, which is why
            // updateCornerButtons adds a4Layout's offset.
            FrameLayout frameLayout = findViewById(R.id.background);
            frameLayout.addView(imageView, parameters);
            cornerButtons[i] = imageView;
        }

        // During onCreate this runs before layout. onWindowFocusChanged places the handles again
        // later.
        updateCornerButtons(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // CropActivity answers with its "req" extra (default 5) in place of RESULT_OK.
        if (requestCode == 3 && resultCode == 5)
        {
            resultCode = RESULT_OK;
        }

        if (resultCode != RESULT_OK)
        {
            return;
        }

        switch (requestCode)
        {
            case 2:
                // Reads the file path from the MediaStore DATA column of the returned Uri.
                Uri photoUri = data.getData();
                String[] proj = {
                        MediaStore.Images.Media.DATA
                };

                Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
                cursor.moveToFirst();
                this.imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                break;
            case 3:
                // Detaches the frame because showImage, reached through loadImage, adds it to
                // a4Layout again.
                a4Layout.removeView(imageFrame);
                imagePath = data.getStringExtra("iduri");
                break;
        }

        // Runs for every accepted result, including codes other than 2 and 3, and reloads
        // imagePath as it stands.
        loadImage();
    }

    public void onBackground(View view)
    {
        // Hides the handles; selectFrame or showImage shows them again.
        setCornersVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        Toolbar toolbar = findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolBar = findViewById(R.id.toolBar);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("data");

        a4Layout = findViewById(R.id.a4_layout);

        // Receives the touches that no view consumes, through onTouchEvent.
        scaleDetector = new ScaleGestureDetector(EditorActivity.this, new ScaleListener(EditorActivity.this));

        sizeBar = findViewById(R.id.size_bar);
        // The listener is set before loadImage and the check below, so the check's change reaches
        // ModeCheckedListener.
        sizeBar.setOnCheckedChangeListener(new ModeCheckedListener(this));

        // Order matters here. loadImage creates imageFrame, createCornerButtons needs it, and the
        // check then sizes the frame to the document area and realigns the handles.
        loadImage();

        createCornerButtons(imageFrame);
        sizeBar.check(R.id.radio_document);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    public void onDocument(View view)
    {
    }

    public void onNext(View view)
    {
        submitImage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onRadio(View view)
    {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is empty when the request was interrupted, and that case also shows the
        // message.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
        {
            Toast.makeText(this, "카메라 사용을 위해서는 권한허용이 필요합니다", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reports success directly, which only writes a log line.
        loaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
    }

    public void onSend(View view)
    {
        submitImage();
    }

    /**
     * 액자를 비율을 유지한 채 문서 영역에 맞게 확대/축소합니다.
     */
    public void onSizeFull(View view)
    {
        // Works like fitFrameToDocument but starts from the frame's current size and keeps its
        // current center.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageFrame.getLayoutParams();

        int frameWidth = imageParams.width;
        int frameHeight = imageParams.height;

        int maxWidth = dpToPx(this, 290);
        int maxHeight = dpToPx(this, 410);
        double scale;

        if (frameWidth > frameHeight)
        {
            scale = maxWidth / (double) frameWidth;
        }
        else
        {
            scale = maxHeight / (double) frameHeight;
        }

        imageParams.width = (int) (frameWidth * scale);
        imageParams.height = (int) (frameHeight * scale);

        Point position = centerOf(imageFrame);

        imageParams.leftMargin = position.x - imageParams.width / 2;
        imageParams.topMargin = position.y - imageParams.height / 2;

        imageFrame.setLayoutParams(imageParams);
        updateCornerButtons(null);
    }

    public void onSizeIdcard(View view)
    {
        resizeFrame(85);
    }

    public void onSizePassport(View view)
    {
        resizeFrame(125);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Returning true keeps the rest of the gesture coming to the activity, so pinches can be
        // detected.
        scaleDetector.onTouchEvent(motionEvent);

        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Repeats the handle placement when the window gains focus, by which point the views have
        // been laid out.
        if (hasFocus)
        {
            updateCornerButtons(null);
        }
    }

    /**
     * 이미지뷰를 회전시킵니다.
     */
    public void rotateImage(View view)
    {
        // Each call adds 90 degrees to the current rotation. The clicked view stays disabled until
        // the animation ends, so taps can't stack extra turns.
        imageFrame.animate().rotation(imageFrame.getRotation() + 90f).setListener(new ToggleEnabledAnimatorListener(this, view));
    }
}
