/*
 * Drives UploadActivity under Robolectric with a logged-in device and mounted external storage,
 * handing it a file path or a content URI in the "data" extra. Each test builds the activity
 * through upload(), then reads either the MainWeb intent it starts or the toast it leaves, and
 * checks whether the activity is finishing. Test files are made in the app's external cache
 * directory through file(). The accepted cases use a two-page TIFF, so both expect a page count of
 * "2".
 */
package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old upload: the picked file goes to the server, its conversion page counts the pages, MainWeb shows it. */
@RunWith(AppTestRunner.class)
public class UploadActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		app = RuntimeEnvironment.getApplication();
		// file() places test files under the external cache directory, so storage must read as
		// mounted before any test creates one.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Passes the path or URI as "data" with a fixed "id" and runs the activity through setup(). It
	 * settles before returning, so callers can assert on the started intent or the latest toast
	 * right away.
	 */
	private UploadActivity upload(String data) throws Exception {
		Intent intent = new Intent(app, UploadActivity.class).putExtra("data", data).putExtra("id", "demo");
		UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
		TestSupport.settle();
		return upload;
	}

	private File file(String name) {
		File dir = app.getExternalCacheDir();
		// The cache directory may not exist yet in a fresh test app; mkdirs just returns false
		// when it already does.
		dir.mkdirs();
		return new File(dir, name);
	}

	@Test
	public void pickedFileIsConvertedAndShownForSending() throws Exception {
		// The read permission is granted before the activity is built; refusals() covers the other
		// path, where the permission callback reports a denial.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		File fax = TestSupport.tiff(file("fax.tif"), 2);
		UploadActivity upload = upload(fax.getPath());

		Intent web = shadowOf(upload).getNextStartedActivity();
		assertEquals(MainWeb.class.getName(), web.getComponent().getClassName());
		assertEquals("7", web.getStringExtra("movepg"));
		assertEquals("2", web.getStringExtra("pageCnt"));
		String tif = web.getStringExtra("newFile");
		assertTrue(tif, tif.endsWith(".tif"));
		// The JPEG path is expected to be the TIFF path with only the extension swapped, for
		// example x.tif becoming x.jpg.
		assertEquals(tif.replace(".tif", ".jpg"), web.getStringExtra("jpgFile"));
		assertTrue(upload.isFinishing());
	}

	@Test
	public void sharedContentWithoutANameIsUploadedWhole() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		File fax = TestSupport.tiff(file("shared.tif"), 2);
		Uri uri = Uri.parse("content://com.example.files/shared.tif");
		// another app's pipe: no provider answers for its name, nothing is available before a read, reads come short
		shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(fax) {
			@Override
			public int available() {
				return 0;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Capping every read at 1000 bytes means a single read gets only part of the file.
				// The page count can only come out as 2 if the activity keeps reading until the
				// end.
				return super.read(b, off, Math.min(len, 1000));
			}
		});
		// Passing the URI string rather than a file path as "data" sends the activity down its
		// content-resolver path.
		Intent web = shadowOf(upload(uri.toString())).getNextStartedActivity();
		assertEquals("2", web.getStringExtra("pageCnt"));
	}

	@Test
	public void refusals() throws Exception {
		UploadActivity denied = upload(TestSupport.image(file("photo.png")).getPath());
		// A grant result of -1 is PERMISSION_DENIED, which simulates the user declining the
		// request; the activity answers with the toast checked next.
		denied.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {-1});
		assertEquals("정상적인 앱 실행을 위해 권한을 허용하여 주세요.", ShadowToast.getTextOfLatestToast());

		// From here on the permission is granted, so every remaining case reaches the checks on
		// the file itself.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		File zip = file("a.zip");
		// Both this .zip and the .doc below are empty. The only thing that separates the refusal
		// here from the upload there is the extension.
		zip.createNewFile();
		assertTrue(upload(zip.getPath()).isFinishing());
		assertEquals("지원하지 않는 파일형식 입니다.", ShadowToast.getTextOfLatestToast());

		File big = file("big.pdf");
		try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
			// 10 * 1024 * 1024 + 1 is 10,485,761 bytes, one byte over the limit the toast names.
			// setLength gives the file that size without the test writing any contents.
			raf.setLength(10 * 1024 * 1024 + 1);
		}
		assertTrue(upload(big.getPath()).isFinishing());
		assertEquals("10MB 를 초과한 파일은 전송을 하실 수 없습니다.", ShadowToast.getTextOfLatestToast());

		// a Word file is uploaded, but the conversion page refuses it
		File doc = file("a.doc");
		doc.createNewFile();
		UploadActivity failed = upload(doc.getPath());
		assertTrue(failed.isFinishing());
		assertEquals("죄송합니다. 파일변환 실패로 인한여 다시 시도하여 주시기 바랍니다.", ShadowToast.getTextOfLatestToast());
	}
}
