package com.belviria.SKB.Mobile.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.TestSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The crop screen as SendActivity opens it: a 400x300 photo of a light page (80,40 330,60 310,260 60,240) on a dark desk. */
@RunWith(AppTestRunner.class)
public class CropTest {
	private final List<Runnable> detections = new ArrayList<>();
	private File dir;
	private CropActivity crop;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		dir = RuntimeEnvironment.getApplication().getCacheDir();
		// The edge detection runs when the test says, after the first layout, as on a phone where it takes longer than a frame.
		ShadowPausedAsyncTask.overrideExecutor(detections::add);
	}

	@Test
	public void openShowsTheWholePhotoThenEdgeFindsThePageAndConfirmWarpsIt() throws Exception {
		open(TestSupport.image(new File(dir, "photo.png")));
		int[] shown = CropActivity.getImageRect(crop.imageView); // 400x300 fitted into the screen's width: 320x240
		assertCorners(0, 0, shown[2], 0, shown[2], shown[3], 0, shown[3]);

		TestSupport.click(crop, "자동인식");
		detect();
		double s = shown[2] / 400.0; // the page's corners, in screen pixels; the outline lies a few pixels outside them
		assertCorners(80 * s, 40 * s, 60 * s, 240 * s, 310 * s, 260 * s, 330 * s, 60 * s);

		TestSupport.click(crop, "확인");
		Bitmap page = result(14);
		// the page's bounding box (270x220) is the rectangle, and the page fills it: each of its corners is light
		assertEquals(270, page.getWidth(), 6);
		assertEquals(220, page.getHeight(), 6);
		int w = page.getWidth() - 1, h = page.getHeight() - 1;
		for (int[] p : new int[][] {{10, 10}, {w - 10, 10}, {w - 10, h - 10}, {10, h - 10}}) {
			assertTrue("light at " + p[0] + "," + p[1], Color.red(page.getPixel(p[0], p[1])) > 200);
		}
	}

	@Test
	public void fullResetsTheCornersToTheWholePhoto() throws Exception {
		open(TestSupport.image(new File(dir, "photo.png")));
		TestSupport.click(crop, "자동인식");
		detect();
		TestSupport.click(crop, "전체");
		TestSupport.click(crop, "확인");
		Bitmap page = result(14);
		assertEquals(400, page.getWidth());
		assertEquals(300, page.getHeight());
	}

	@Test
	public void draggingACornerMovesItsButtonAndTheOutline() throws Exception {
		open(TestSupport.image(new File(dir, "photo.png")));
		View corner = crop.cornerButtons.get(2);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) corner.getLayoutParams();
		int left = params.leftMargin, top = params.topMargin, x = crop.overlay.corners[2].x, y = crop.overlay.corners[2].y;

		long t = SystemClock.uptimeMillis();
		corner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		corner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, -20, -10, 0));

		assertEquals(left - 40, params.leftMargin);
		assertEquals(top - 30, params.topMargin);
		assertEquals(x - 40, crop.overlay.corners[2].x);
		assertEquals(y - 30, crop.overlay.corners[2].y);
	}

	@Test
	public void withoutACropThePhotoGoesBackAsItWas() throws Exception {
		open(TestSupport.image(new File(dir, "photo.png")));
		TestSupport.click(crop, "취소");
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

		// a photo that can't be read (gone from storage): the screen closes at once and hands back its path
		File gone = new File(dir, "gone.png");
		open(gone);
		assertTrue(crop.isFinishing());
		assertEquals(14, shadowOf(crop).getResultCode());
		assertEquals(gone.getPath(), shadowOf(crop).getResultIntent().getStringExtra("iduri"));

		// no edge at all, then a strip whose short sides are under 100 px: the screen stays on the whole photo,
		// and "edge" sets the corners just inside the photo's edges
		int in = EditorActivity.dpToPx(crop, 45) / 3;
		for (File photo : new File[] {TestSupport.image(new File(dir, "plain.png"), new int[0]),
				TestSupport.image(new File(dir, "strip.png"), 60, 120, 340, 130, 330, 180, 50, 170)}) {
			open(photo);
			int[] shown = CropActivity.getImageRect(crop.imageView);
			assertFalse(crop.isFinishing());
			assertCorners(0, 0, shown[2], 0, shown[2], shown[3], 0, shown[3]);
			TestSupport.click(crop, "자동인식");
			detect();
			assertFalse(crop.isFinishing());
			assertCorners(in, in, shown[2] - in, in, shown[2] - in, shown[3] - in, in, shown[3] - in);
		}
	}

	private void open(File photo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
				.putExtra("path", photo.getPath()).putExtra("req", 14);
		crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
		detect();
	}

	private void detect() {
		while (!detections.isEmpty()) detections.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each expected corner (x, y pairs) has an outline corner within 5 px, and every corner's button sits centred on it. */
	private void assertCorners(double... xy) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			CornerPoint c = crop.overlay.corners[i];
			shown.append(' ').append(c.x).append(',').append(c.y);
			FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) crop.cornerButtons.get(i).getLayoutParams();
			assertEquals(crop.offsetX + c.x, p.leftMargin + p.width / 2);
			assertEquals(crop.offsetY + c.y, p.topMargin + p.height / 2);
		}
		for (int j = 0; j < 8; j += 2) {
			boolean found = false;
			for (CornerPoint c : crop.overlay.corners) found |= Math.abs(c.x - xy[j]) <= 5 && Math.abs(c.y - xy[j + 1]) <= 5;
			assertTrue("corner near " + (int) xy[j] + "," + (int) xy[j + 1] + " among" + shown, found);
		}
	}

	/** The screen closed with the result code and a JPEG of the cropped page under "iduri". */
	private Bitmap result(int code) {
		assertTrue(crop.isFinishing());
		assertEquals(code, shadowOf(crop).getResultCode());
		return BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("iduri"));
	}
}
