/*
 * Checks FileExplorerActivity's browsing of external storage: folder rows, the location label, the
 * back key and an empty root. Picking a file must start UploadActivity with the file's path under
 * "data" and the login id passed on, and then finish the explorer.
 */
package com.belviria.SKB.Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Browsing the storage for a file to fax. */
@RunWith(AppTestRunner.class)
public class FileExplorerActivityTest {
	private FileExplorerActivity explorer;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Finds the row whose adapter item equals the label exactly, folders carrying a trailing "/",
	 * and clicks it through the ListView so the activity's item handler runs; a label that is not
	 * listed fails the test.
	 */
	private void click(String row) {
		ListView list = explorer.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).equals(row)) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError(row + " is not listed");
	}

	private String path() {
		return ((TextView) explorer.findViewById(R.id.path)).getText().toString();
	}

	@Test
	public void pickedFileGoesToUpload() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		File docs = new File(storage, "Documents");
		docs.mkdirs();
		File fax = TestSupport.image(new File(docs, "order.png"));
		// An empty usbdisk folder beside Documents; the loop below expects no row containing "usb"
		// in the storage listing.
		new File(storage, "usbdisk").mkdirs();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileExplorerActivity.class)
				.putExtra("id", "demo").putExtra("pass", "demo1234");
		explorer = Robolectric.buildActivity(FileExplorerActivity.class, intent).setup().get();
		// The first listing shows the storage folder itself as a row, and clicking it moves the
		// location label to its path.
		click(storage.getName() + "/");
		assertEquals("Location: " + storage.getPath(), path());
		for (int i = 0; i < explorer.getListAdapter().getCount(); i++) {
			assertTrue(!explorer.getListAdapter().getItem(i).toString().contains("usb"));
		}
		click("Documents/");
		assertEquals("Location: " + docs.getPath(), path());
		// Back goes up one folder rather than closing the screen.
		explorer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Location: " + storage.getPath(), path());
		click("Documents/");
		click("order.png");

		Intent upload = shadowOf(explorer).getNextStartedActivity();
		assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals(fax.getPath(), upload.getStringExtra("data"));
		assertEquals("demo", upload.getStringExtra("id"));
		assertTrue(explorer.isFinishing());
	}

	@Test
	public void missingRootOpensEmpty() {
		// With storage removed and no /sdcard on the test machine, the explorer still opens at
		// /sdcard, built without any extras, and lists nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(!new File("/sdcard").exists());
		explorer = Robolectric.buildActivity(FileExplorerActivity.class).setup().get();
		assertEquals("Location: /sdcard", path());
		assertEquals(0, explorer.getListAdapter().getCount());
	}
}
