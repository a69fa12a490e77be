/*
 * Drives EditorActivity under Robolectric with a 400x300 test photo and checks, in page pixels,
 * where its picture frame sits and how big it is after size choices, drags, pinches, rotation and
 * crops. Each test clicks labelled buttons or dispatches hand-built MotionEvents at the frame, its
 * four corner buttons or the activity itself. assertFrame idles the main looper before reading
 * layout params, so posted layout work has run, and also checks that a corner button is centred on
 * each frame corner. Crop round trips take the started intent and feed a result back with
 * receiveResult.
 */
package com.belviria.SKB.Mobile.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.UploadActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The page editor opened with a 400x300 photo (a light page on a dark desk); the A4 page is 290x410 dp, at density 1. */
@RunWith(AppTestRunner.class)
public class EditorTest {
	private String photo;
	private EditorActivity editor;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		photo = TestSupport.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png")).getPath();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("data", photo);
		// The photo's path goes in as the "data" extra, and the activity is resumed and then given
		// window focus before any test looks at it.
		editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().windowFocusChanged(true).get();
	}

	@Test
	public void thePhotoFillsThePageWidthWithAButtonOnEachCorner() {
		assertSame(editor.a4Layout, editor.imageFrame.getParent());
		assertEquals(R.id.radio_document, ((RadioGroup) editor.findViewById(R.id.size_bar)).getCheckedRadioButtonId());
		// Worked: 290 * 300 / 400 = 217.5 gives the height 217, and (410 - 217) / 2 = 96.5 gives
		// the top 97.
		assertFrame(0, 97, 290, 217); // 400x300 fitted to 290 wide, centred on the 410 high page
	}

	@Test
	public void sizeChoicesResizeTheFrameAroundItsCentre() {
		TestSupport.click(editor, "사진");
		// Every size keeps the frame centred on the page: here (290 - 200) / 2 = 45 and (410 -
		// 149) / 2 = 130.5, shown as 131; the passport row gives (290 - 172) / 2 = 59 the same
		// way.
		assertFrame(45, 131, 200, 149); // 145 mm of the 210 mm page
		TestSupport.click(editor, "신분증크기");
		assertFrame(87, 162, 117, 87);
		TestSupport.click(editor, "여권크기");
		assertFrame(59, 142, 172, 127);
		TestSupport.click(editor, "맞춤");
		assertFrame(0, 98, 290, 214);
		TestSupport.click(editor, "문서");
		assertFrame(0, 97, 290, 217);
	}

	@Test
	public void passportGoesThroughTheCropScreenAndComesBackCropped() throws Exception {
		TestSupport.click(editor, "여권");
		ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(CropActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(photo, asked.intent.getStringExtra("path"));

		// The crop screen is built from the very intent the editor asked for, and its result code
		// and intent are handed back to the editor as the framework would.
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, asked.intent).setup().get();
		TestSupport.settle();
		TestSupport.click(crop, "자동인식");
		TestSupport.settle();
		TestSupport.click(crop, "확인");
		shadowOf(editor).receiveResult(asked.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		idle(0);

		assertSame(editor.a4Layout, editor.imageFrame.getParent());
		assertEquals(270, editor.imageFrame.bitmap.getWidth(), 6); // the page alone, warped to a rectangle
		assertEquals(220, editor.imageFrame.bitmap.getHeight(), 6);
		assertEquals(172, params(editor.imageFrame).width); // passport width

		TestSupport.click(editor, "신분증");
		// After a crop, the 신분증 button still asks for a result, with request code 3.
		assertEquals(3, shadowOf(editor).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void rotateTurnsTheFrameAndTheRotateHandleTurnsAndGrowsIt() {
		TestSupport.click(editor, "회전");
		// Advancing the main looper clock by 1000 ms lets delayed work posted by the rotate click
		// run before the rotation is read.
		idle(1000);
		assertEquals(90, editor.imageFrame.getRotation(), 0.01);

		// the handle on the frame's lower right corner, pulled further out and round
		View handle = editor.cornerButtons[2];
		// Coordinates are relative to the handle: it is pressed at 16,16 and dragged 100 right and
		// 20 down, which must both widen the frame past 290 and change its 90 degree rotation.
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 16, 16, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 16 + 100, 16 + 20, 0));
		idle(0);
		assertTrue("grown: " + params(editor.imageFrame).width, params(editor.imageFrame).width > 290);
		assertTrue("turned: " + editor.imageFrame.getRotation(), editor.imageFrame.getRotation() != 90);
	}

	@Test
	public void theResizeHandleScalesTheFrameAboutItsCentreKeepingItsProportions() {
		View handle = editor.cornerButtons[1]; // on the frame's lower left corner
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 16, 16, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 16 - 50, 16 + 50, 0));
		// Worked: the centre stays at x = -56 + 402 / 2 = 145, half the page width, and 402 / 290
		// and 300 / 217 are both about 1.38, so the proportions hold.
		assertFrame(-56, 56, 402, 300);
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 16, 16, 0));
		// A new gesture from the handle's new place pulls inward to 196x146, whose centre 47 + 98
		// = 145, 133 + 73 = 206 is unchanged.
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 16 + 100, 16 - 80, 0));
		assertFrame(47, 133, 196, 146);
	}

	@Test
	public void aTapOnTheCropHandleCropsTheFramesPicture() throws Exception {
		View handle = editor.cornerButtons[3];
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 16, 16, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 16, 16, 0));
		ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(CropActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(photo, asked.intent.getStringExtra("path"));
		assertNull(shadowOf(editor).getNextStartedActivityForResult());

		// the crop screen answers with its "req" code and the cropped file
		File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.png");
		// A blank 200x100 PNG written with ImageIO; the frame's bitmap width of 200 afterwards
		// shows the editor loaded this returned file.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", cropped);
		shadowOf(editor).receiveResult(asked.intent, 5, new Intent().putExtra("iduri", cropped.getPath()));
		idle(0);
		assertEquals(200, editor.imageFrame.bitmap.getWidth());
		assertSame(editor.a4Layout, editor.imageFrame.getParent());
	}

	@Test
	public void draggingTheFrameTakesItsButtonsAlongAndTheRemoveButtonTakesItOff() {
		editor.imageFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		editor.imageFrame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 120, 0));
		idle(0);
		// Dragging the frame by 30,20 moves its margins from 0,97 to 30,117 while its size stays
		// 290x217.
		assertFrame(30, 117, 290, 217);

		// A tap on the background hides the corner buttons; a tap on the frame shows them again.
		editor.findViewById(R.id.background).performClick();
		assertEquals(View.GONE, editor.cornerButtons[0].getVisibility());
		editor.imageFrame.performClick();
		assertEquals(View.VISIBLE, editor.cornerButtons[0].getVisibility());

		editor.cornerButtons[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 16, 16, 0));
		// Pressing corner button 0 detaches the frame from the page and hides all four buttons.
		assertNull(editor.imageFrame.getParent());
		for (View button : editor.cornerButtons) assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void pinchingScalesTheFrame() {
		editor.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
		// The second finger's down event carries pointer index 1 shifted into the action's
		// pointer-index bits, as a real two-finger touch does.
		editor.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300));
		editor.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 50, 350));
		editor.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, 400)); // fingers 300 -> 400 apart
		// Worked: the fingers go from 300 apart to 400 apart, so the scale is 400 / 300 = 4/3 on
		// both axes.
		assertEquals(4 / 3f, editor.imageFrame.getScaleX(), 0.01);
		assertEquals(4 / 3f, editor.imageFrame.getScaleY(), 0.01);
	}

	@Test
	public void nextAndSendHandThePageToUpload() {
		TestSupport.click(editor, "다음");
		Intent upload = shadowOf(editor).getNextStartedActivity();
		assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
		BitmapFactory.Options page = new BitmapFactory.Options();
		page.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(upload.getStringExtra("data"), page);
		// At density 1 the saved page measures the A4 layout's 290x410 dp in pixels.
		assertEquals(290, page.outWidth); // the whole A4 page
		assertEquals(410, page.outHeight);
		// 다음 sends no "mode" extra, while 전송 after choosing 사진 sends an empty one.
		assertFalse(upload.hasExtra("mode"));

		TestSupport.click(editor, "사진");
		TestSupport.click(editor, "전송");
		upload = shadowOf(editor).getNextStartedActivity();
		assertTrue(new File(upload.getStringExtra("data")).length() > 0);
		assertEquals("", upload.getStringExtra("mode"));
	}

	/** The frame's place and size on the page, and a corner button centred on each of its corners. */
	private void assertFrame(int left, int top, int width, int height) {
		idle(0);
		FrameLayout.LayoutParams f = params(editor.imageFrame);
		assertEquals(left + "," + top + " " + width + "x" + height,
				f.leftMargin + "," + f.topMargin + " " + f.width + "x" + f.height);
		// Frame margins are inside the A4 layout, so its left and top are added to compare with
		// the buttons; a button matches when its centre is within 2 px of the corner.
		int x = editor.a4Layout.getLeft() + left, y = editor.a4Layout.getTop() + top;
		for (int[] corner : new int[][] {{x, y}, {x + width, y}, {x + width, y + height}, {x, y + height}}) {
			boolean found = false;
			for (View b : editor.cornerButtons) {
				found |= Math.abs(params(b).leftMargin + params(b).width / 2 - corner[0]) <= 2
						&& Math.abs(params(b).topMargin + params(b).height / 2 - corner[1]) <= 2;
			}
			assertTrue("a button on " + corner[0] + "," + corner[1], found);
		}
	}

	private static FrameLayout.LayoutParams params(View view) {
		return (FrameLayout.LayoutParams) view.getLayoutParams();
	}

	/**
	 * Runs due main-looper tasks and advances its clock by ms, so delayed posts inside that window
	 * run too.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch of one or two fingers on a horizontal line, at the given x positions. */
	private static MotionEvent fingers(int action, float... xs) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 200;
		}
		// One event with xs.length pointers, ids 0 upward, all at y = 200, so two fingers'
		// distance is just the difference of their x values.
		return MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
