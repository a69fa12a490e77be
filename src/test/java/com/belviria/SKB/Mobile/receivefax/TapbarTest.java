/*
 * Robolectric tests of ReceiveActivity_tapbar, the received-fax list, covering paging and search,
 * long-click selection with a move to another folder, and opening a row. setUp builds a fresh
 * activity from an explicit intent before each test and keeps its RecyclerView in list. The
 * private helpers read row counts and row views from that list, so each assertion sees what the
 * adapter currently holds.
 */
package com.belviria.SKB.Mobile.receivefax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.receivefax_tapbar.ReceiveActivity_tapbar;
import com.tiffdecoder.TiffDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The tab-bar list of received faxes, started by an explicit intent. */
@RunWith(AppTestRunner.class)
public class TapbarTest {
	/**
	 * Rebuilt by setUp for every test, so no selection, search or folder move carries over between
	 * tests.
	 */
	ReceiveActivity_tapbar activity;
	RecyclerView list;

	@Before
	public void setUp() throws Exception {
		// device() and login() run before the activity is built, so its first load already happens
		// under that setup.
		TestSupport.device();
		TestSupport.login();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ReceiveActivity_tapbar.class);
		activity = Robolectric.buildActivity(ReceiveActivity_tapbar.class, start).setup().get();
		// Settling here lets the first page arrive before any test counts rows, which is why
		// pagesAndSearch can expect 3 at once.
		TestSupport.settle();
		list = activity.findViewById(R.id.receive_tapbar_recyclerview);
	}

	@Test
	public void pagesAndSearch() throws Exception {
		assertEquals(3, rows());
		assertEquals("견적서 요청", title(0));
		// Three rows fill the first page, so asking for the next one only yields the empty toast.
		TestSupport.scrollToEnd(list);
		assertEquals("불러올 항목이 존재하지 않습니다.", ShadowToast.getTextOfLatestToast()); // no second page
		search("없는말");
		// A search with no match also shows the empty toast.
		assertEquals(0, rows());
		assertEquals("불러올 항목이 존재하지 않습니다.", ShadowToast.getTextOfLatestToast());
		search("견적");
		assertEquals(1, rows());
		assertEquals("견적서 요청", title(0));
		search("견적서 & 납기=3일"); // the "&" and what follows stay in the search
		// "견적" alone matched one row, but the full text with "&" matches none, which shows the
		// text after "&" is part of the search.
		assertEquals(0, rows());
	}

	@Test
	public void selectAndMoveToFolder() throws Exception {
		// A long click starts selection mode: the bottom bar appears and every row shows its
		// select mark, as row 1 shows here.
		row(0).performLongClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.receive_tapbar_bottombar).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.receive_select).getVisibility());
		row(1).performClick();
		TestSupport.click(activity, "폴더이동");
		AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, folders.getListView().getCount());
		shadowOf(folders).clickOnItem(2); // 거래처
		TestSupport.settle();
		// Both selected rows moved, so of the three rows one ("회의 자료") remains and selection mode
		// has ended.
		assertEquals(View.GONE, activity.findViewById(R.id.receive_tapbar_bottombar).getVisibility());
		assertEquals(1, rows());
		assertEquals("회의 자료", title(0));
	}

	@Test
	public void openMarksReadAndDownloads() throws Exception {
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.receive_new).getVisibility());
		row(0).performClick();
		TestSupport.settle();
		assertEquals(View.GONE, row(0).findViewById(R.id.receive_new).getVisibility());
		// The new mark is cleared before the viewer starts; its first path decodes to 2 pages.
		Intent viewer = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ReceiveviewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(2, TiffDecoder.Gettiffpage(viewer.getStringArrayListExtra("paths").get(0)));
		// Result code 6 with a "result" extra brings the new title back, and row 0 shows it.
		shadowOf(activity).receiveResult(viewer, 6, new Intent(viewer).putExtra("result", "견적서 (검토)"));
		assertEquals("견적서 (검토)", title(0));
	}

	private void search(String text) throws InterruptedException {
		TestSupport.search(activity, R.id.receive_tapbar_search_text, text);
	}

	private View row(int position) {
		// Clicks and the title and new-mark lookups go to receive_layout inside the row, not the
		// row view itself.
		return TestSupport.row(list, position).findViewById(R.id.receive_layout);
	}

	private int rows() {
		// Counts adapter items, so rows not drawn on screen are counted too.
		return list.getAdapter().getItemCount();
	}

	private String title(int position) {
		return ((TextView) row(position).findViewById(R.id.receive_title)).getText().toString();
	}
}
