/*
 * Drives the saved-files store end to end. The send screen opens it for a result, then the test
 * uploads a picked image, renames a file, selects two files and hands the store's result back to
 * the send screen, whose conversion is checked. A second test uses an account whose store is empty
 * and checks the message shown. The steps wait on TestSupport.until and settle for the store's
 * asynchronous loads before asserting.
 */
package com.belviria.SKB.Mobile.multisend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.multisend.userfile.UserFileActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The saved-files store (자료보관함) picked from the send screen: upload, rename, and files chosen for sending. */
@RunWith(AppTestRunner.class)
public class UserFileTest {
	@Before
	public void setUp() throws Exception {
		// Runs before each test, so both start from the same device setup before any login.
		TestSupport.device();
	}

	@Test
	public void savedFilesAreUploadedRenamedAndAttached() throws Exception {
		TestSupport.login();
		// setup() takes the activity through create, start and resume, so its views exist before
		// 보관함 is tapped.
		SendActivity send = Robolectric.buildActivity(SendActivity.class).setup().get();
		TestSupport.settle();
		TestSupport.tap(send.getWindow().getDecorView(), "보관함");
		// The store is started for a result; this captured intent is used both to build the store
		// and later to deliver the store's result back to the send screen.
		Intent opening = shadowOf(send).getNextStartedActivityForResult().intent;
		UserFileActivity store = Robolectric.buildActivity(UserFileActivity.class, opening).setup().get();
		View screen = store.getWindow().getDecorView();
		RecyclerView files = store.findViewById(R.id.userfile_recyclerview);
		// One row means the account's existing saved file has loaded; the menu is only used after
		// that.
		TestSupport.until("the saved file listed", () -> files.getAdapter().getItemCount() == 1);

		// upload a photo into the store (menu 파일업로드 while nothing is selected)
		assertEquals("파일업로드", shadowOf(store).getOptionsMenu().getItem(0).getTitle());
		// clickMenuItem selects by item id, not by position; the upload must start a picker, which
		// the next line takes from the started activities.
		shadowOf(store).clickMenuItem(1);
		Intent picking = shadowOf(store).getNextStartedActivityForResult().intent;
		File photo = TestSupport.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png"));
		// Returns a file Uri to a PNG written into the cache directory as the picker's data, so
		// the store uploads that image.
		shadowOf(store).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The upload is complete once the list grows from 1 to 2 rows.
		TestSupport.until("the uploaded file listed", () -> files.getAdapter().getItemCount() == 2);
		assertEquals("파일업로드가 성공하였습니다.", ShadowToast.getTextOfLatestToast());

		// rename the saved contract (menu 제목변경 while one file is selected)
		TestSupport.tap(screen, "계약서 양식");
		TestSupport.settle();
		// With exactly one file selected the first menu entry changes from 파일업로드 to 제목변경.
		assertEquals("제목변경", shadowOf(store).getOptionsMenu().getItem(0).getTitle());
		shadowOf(store).clickMenuItem(2);
		// The rename dialog's text field receives the new title before it is confirmed.
		TestSupport.confirm("계약서 최종");
		// screen() renders views as "[text] ..." lines, so this checks that the new title is
		// directly followed by its file name F301.tif.
		TestSupport.until("the new title listed", () -> TestSupport.screen(store).contains("[text] 계약서 최종\n[text] F301.tif"));

		// both files chosen go back to the send screen, which converts them
		TestSupport.tap(screen, "계약서 최종");
		// The renamed file is selected by its text and the row at position 0 by a click, so two
		// files end up chosen.
		TestSupport.row(files, 0).performClick();
		String chosen = TestSupport.screen(store);
		// A count of 2 directly above 첨부하기 confirms that both selections registered.
		assertTrue(chosen, chosen.contains("[text] 2\n[button] 첨부하기"));
		TestSupport.tap(screen, "첨부하기");
		// 16 is the code the store finishes with when attaching; the same code is passed on to the
		// send screen.
		assertEquals(16, shadowOf(store).getResultCode());
		shadowOf(send).receiveResult(opening, 16, shadowOf(store).getResultIntent());
		// A send item only has pages once it has been converted, so this waits until both items
		// have non-null pages.
		TestSupport.until("both files converted", () -> send.sendItems.stream().filter(i -> i.getPages() != null).count() == 2);
		// The two converted files together give 3 pages.
		assertEquals(3, send.totalPageCount);
	}

	@Test
	public void anEmptyStoreSaysSo() throws Exception {
		// A different account, whose store holds no files.
		TestSupport.login("newbie", "new12345");
		// Built without an intent, unlike the first test, where the send screen supplied one.
		UserFileActivity store = Robolectric.buildActivity(UserFileActivity.class).setup().get();
		TestSupport.settle();
		assertEquals("자료보관함이 비어있습니다", ((android.widget.TextView) store.findViewById(R.id.userfile_empty_text)).getText().toString());
		assertEquals(0, ((RecyclerView) store.findViewById(R.id.userfile_recyclerview)).getAdapter().getItemCount());
	}
}
