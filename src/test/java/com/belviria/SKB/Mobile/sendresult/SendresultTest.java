/*
 * Robolectric tests of the sent-fax screens: the SendresultActivity list,
 * SendresultviewerActivity, and the receiving-number screens ReceiveNumActivity and
 * ReceiveNumDetailActivity. Faxes come either from StubServer.send directly or from the send()
 * helper, which drives SendActivity as a user would. Tests set the static StubServer.sendDelayMs
 * to keep jobs in progress or to finish them at once, and tearDown puts it back. open() starts a
 * new list from the main menu each time, so calling it again shows what the server holds rather
 * than what an open list remembers.
 */
package com.belviria.SKB.Mobile.sendresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.Viewer.PagerContainer;
import com.belviria.SKB.Mobile.address.AddressActivity;
import com.belviria.SKB.Mobile.address.detail.AddressAddActivity;
import com.belviria.SKB.Mobile.address.detail.AddressDetaliActivity;
import com.belviria.SKB.Mobile.multisend.AttachmentInfo;
import com.belviria.SKB.Mobile.multisend.SendActivity;
import com.belviria.SKB.Mobile.multisend.chips.ContactsCompletionView;
import com.belviria.SKB.Mobile.multisend.userfile.UserFileActivity;
import com.belviria.SKB.Mobile.sendresult.ReceiveNum.ReceiveNumActivity;
import com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail.ReceiveNumDetailActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sent faxes: the list, the viewer and the receiving numbers, on faxes sent through the send screen or recorded by the stub. */
@RunWith(AppTestRunner.class)
public class SendresultTest {
	/**
	 * Made once per test in setUp; open() clicks "전송 결과" on it.
	 */
	private Activity menu;

	@Before
	public void setUp() throws Exception {
		menu = TestSupport.mainMenu();
		// Credited before any fax in the test is sent.
		StubServer.credit("demo", 100000);
	}

	@After
	public void tearDown() {
		// sendDelayMs is static and tests set it to 0 or 600000, so it is reset to 2000 to keep
		// the next test from inheriting either.
		StubServer.sendDelayMs = 2000;
	}

	@Test
	public void pagesTenAtATimeAndRefreshShowsTheStates() throws Exception {
		// With 600000 ms, none of the eleven jobs has finished when the list first loads.
		StubServer.sendDelayMs = 600000;
		for (int i = 1; i <= 9; i++) StubServer.send("R105.tif", "0311111111", "팩스 " + i);
		StubServer.send("R105.tif", "0311111111,12345", "부분");
		StubServer.send("R105.tif", "12345", "실패");
		// The list is newest first: row 0 is the fax to "12345", row 1 the one to two numbers, row
		// 2 "팩스 9".
		SendresultActivity list = open();
		// One page holds 10 of the 11 faxes; scrolling to the end loads the 11th.
		assertEquals(10, list.adapter.getItemCount());
		assertEquals("12345 1건 전송중...", text(list, 0, R.id.sendresult_title));
		assertEquals(R.drawable.status_partial, icon(list, 0));
		// While sending, row 0 shows "전송중..." with the partial icon and a progress bar.
		assertEquals(View.VISIBLE, TestSupport.row(list.recyclerView, 0).findViewById(R.id.sendresult_progressbar).getVisibility());
		TestSupport.scrollToEnd(list.recyclerView);
		assertEquals(11, list.adapter.getItemCount());

		StubServer.sendDelayMs = 0;
		// Refresh reloads from the first page, so the count drops back from 11 to 10; idleFor
		// gives the posted work 500 ms to run.
		list.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TestSupport.settle();
		assertEquals(10, list.adapter.getItemCount());
		// Now finished: the unknown number failed, the two-number job has 1 of 2 sent, and a
		// single good number succeeded at 100원.
		assertEquals("12345 1건 실패", text(list, 0, R.id.sendresult_title));
		assertEquals(R.drawable.status_fail, icon(list, 0));
		assertEquals("0311111111 등 2건 중 1건 성공", text(list, 1, R.id.sendresult_title));
		assertEquals(R.drawable.status_partial, icon(list, 1));
		assertEquals("0311111111 1건 성공", text(list, 2, R.id.sendresult_title));
		assertEquals(R.drawable.status_success, icon(list, 2));
		assertEquals("100원", text(list, 2, R.id.sendresult_price));
	}

	@Test
	public void searchReplacesTheListAndClearingBringsPagingBack() throws Exception {
		for (int i = 1; i <= 10; i++) StubServer.send("R105.tif", "0311111111", "팩스 " + i);
		StubServer.send("R104.tif", "0312223333", "견적 회신");
		SendresultActivity list = open();
		EditText search = list.findViewById(R.id.sendresult_search_text);
		// An empty search only shows the toast; the list is left as it was.
		TestSupport.search(list, R.id.sendresult_search_text, "");
		assertEquals("검색어를 입력해주세요", ShadowToast.getTextOfLatestToast());

		TestSupport.search(list, R.id.sendresult_search_text, "견적");
		// A search replaces the list with the single matching fax.
		assertEquals(1, list.adapter.getItemCount());
		assertEquals("견적 회신", text(list, 0, R.id.sendresult_maintitle));

		// The delete button clears the text and brings back the paged list: 10 rows, then 11 after
		// scrolling.
		list.findViewById(R.id.sendresult_search_delete).performClick();
		TestSupport.settle();
		assertEquals("", search.getText().toString());
		assertEquals(10, list.adapter.getItemCount());
		TestSupport.scrollToEnd(list.recyclerView);
		assertEquals(11, list.adapter.getItemCount());
	}

	@Test
	public void aRowShowsOnlyItsOwnTitleAndAnEmptyAnswerEmptiesTheShownList() throws Exception {
		// The older fax has an empty title, so after "견적 회신" fills row 0 the search below rebinds
		// that row to a fax with no title.
		StubServer.send("R104.tif", "0312223333", "");
		StubServer.send("R104.tif", "0311111111", "견적 회신");
		SendresultActivity list = open();
		assertEquals("견적 회신", text(list, 0, R.id.sendresult_maintitle));
		TestSupport.search(list, R.id.sendresult_search_text, "0312223333");
		// The untitled fax hides its title view rather than keeping the title the row showed
		// before.
		assertEquals(View.GONE, TestSupport.row(list.recyclerView, 0).findViewById(R.id.sendresult_maintitle).getVisibility());

		TestSupport.search(list, R.id.sendresult_search_text, "없는 제목");
		// A search with no match leaves no drawn rows; clearing it shows both faxes again.
		assertEquals(0, list.recyclerView.getChildCount());
		list.findViewById(R.id.sendresult_search_delete).performClick();
		TestSupport.settle();
		assertEquals(2, list.recyclerView.getChildCount());
		// With the server stopped the refresh fails and the shown list is emptied; finally
		// restarts the server so later tests can reach it.
		StubServer.stop();
		try {
			list.onRefresh();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			TestSupport.settle();
			assertEquals(0, list.recyclerView.getChildCount());
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void aTitleWithAmpersandAndEqualsIsRenamedSearchedAndStoredWhole() throws Exception {
		StubServer.send("R104.tif", "0312223333", "A사 주문");
		// Sent after the fax recorded directly, so it is row 0 and the one openViewer opens.
		send("견적 회신", "0311111111");
		SendresultActivity list = open();
		SendresultviewerActivity viewer = openViewer(list);
		TestSupport.click(viewer, "제목변경");
		TestSupport.confirm("A&B=1차 견적");
		// A newly opened list reads the title from the server, which proves "&" and "=" were
		// stored whole.
		assertEquals("A&B=1차 견적", text(open(), 0, R.id.sendresult_maintitle));

		// Searched on the list opened earlier, which still finds exactly one row.
		TestSupport.search(list, R.id.sendresult_search_text, "A&B=1차");
		assertEquals(1, list.adapter.getItemCount());

		TestSupport.click(viewer, "보관함저장");
		TestSupport.confirm("A&B=1차");
		UserFileActivity files = Robolectric.buildActivity(UserFileActivity.class).setup().get();
		TestSupport.settle();
		// The screen text is the failure message, so a mismatch shows what the file list held;
		// saved entries carry the name with " 1" and " 2" after it.
		assertTrue(TestSupport.screen(files), TestSupport.screen(files).contains("A&B=1차 1\n") && TestSupport.screen(files).contains("A&B=1차 2\n"));
	}

	@Test
	public void openingOneShowsItsPagesAndTheRenamedTitleComesBack() throws Exception {
		send("견적 회신", "0311111111");
		SendresultActivity list = open();
		SendresultviewerActivity viewer = openViewer(list);
		TextView title = viewer.findViewById(R.id.sendresultviewer_faxname_actionbar);
		assertEquals("견적 회신", title.getText().toString());
		// 3 pages: 2 from R105 and 1 from R104, as send() makes them.
		assertEquals("3", ((TextView) viewer.findViewById(R.id.sendresult_totalpage)).getText().toString());
		assertEquals(3, viewer.pagerAdapter.getCount());
		((PagerContainer) viewer.findViewById(R.id.sendresult_container)).getViewPager().setCurrentItem(1);
		// The page counter is one-based: pager item 1 shows "2".
		assertEquals("2", ((TextView) viewer.findViewById(R.id.sendresult_nowpage)).getText().toString());
		TestSupport.click(viewer, "회전");
		assertEquals(180f, ((PagerContainer) viewer.findViewById(R.id.sendresult_container)).getViewPager().getChildAt(0).getRotation(), 0f);

		TestSupport.click(viewer, "제목변경");
		TestSupport.confirm("새 제목");
		assertEquals("새 제목", title.getText().toString());

		// Robolectric does not hand the viewer's result to the list by itself, so receiveResult
		// passes it on; the list in place and a newly opened one both show the new title.
		viewer.onBackPressed();
		shadowOf(list).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		assertEquals("새 제목", text(list, 0, R.id.sendresult_maintitle));
		assertEquals("새 제목", text(open(), 0, R.id.sendresult_maintitle));
	}

	@Test
	public void viewerSavesResendsRelaysSharesAndShowsTheNumbers() throws Exception {
		send("견적 회신", "0311111111", "0312223333");
		SendresultviewerActivity viewer = openViewer(open());

		TestSupport.click(viewer, "보관함저장");
		TestSupport.confirm("보관");
		assertEquals("팩스가 자료보관함에 저장되었습니다.", ShadowToast.getTextOfLatestToast());
		UserFileActivity files = Robolectric.buildActivity(UserFileActivity.class).setup().get();
		TestSupport.settle();
		// Two entries are checked, one for each attached file, as in the ampersand test.
		assertTrue(TestSupport.screen(files), TestSupport.screen(files).contains("보관 1\n") && TestSupport.screen(files).contains("보관 2\n"));

		Intent resend = TestSupport.clickToStart(viewer, "재전송");
		assertEquals(SendActivity.class.getName(), resend.getComponent().getClassName());
		// A resend carries both numbers joined by a comma, and the attachments in the same order
		// as the viewer's "fileNames".
		assertEquals("0311111111,0312223333", resend.getStringExtra("sendresultNums"));
		ArrayList<AttachmentInfo> attached = resend.getParcelableArrayListExtra("ResendModels");
		assertEquals(viewer.getIntent().getStringArrayExtra("fileNames")[1], attached.get(1).getFilename());
		SendActivity again = Robolectric.buildActivity(SendActivity.class, resend).setup().get();
		TestSupport.settle();
		// The send screen built from that intent shows both numbers as chips and a toast about
		// resending.
		assertEquals("[0311111111, 0312223333]", ((ContactsCompletionView) again.findViewById(R.id.searchView)).getObjects().toString());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("재전송 기능을 사용할 경우"));
		Intent relay = TestSupport.clickToStart(viewer, "전달");
		assertEquals(2, relay.getParcelableArrayListExtra("ResendModels").size());
		// 전달 carries the two attachments but no numbers.
		assertNull(relay.getStringExtra("sendresultNums"));

		viewer.findViewById(R.id.sendresultviewer_bottom_more).performClick();
		// Item 0 of the more menu shares: the started intent wraps another one in EXTRA_INTENT,
		// which holds the text.
		viewer.morePopup.performItemClick(0);
		Intent share = shadowOf(viewer).getNextStartedActivity();
		assertEquals("0212345678에서 팩스를 보냈습니다.", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		viewer.findViewById(R.id.sendresultviewer_bottom_more).performClick();
		viewer.morePopup.performItemClick(1);
		Intent numbers = shadowOf(viewer).getNextStartedActivity();
		assertEquals(ReceiveNumActivity.class.getName(), numbers.getComponent().getClassName());
		// Item 1 opens the receiving numbers for the same intID.
		assertEquals(viewer.getIntent().getStringExtra("intID"), numbers.getStringExtra("intID"));
	}

	@Test
	public void receivingNumbersInThreeGroupsWithMoreAndAddressBookLinks() throws Exception {
		StringBuilder numbers = new StringBuilder("0312223333");
		// 1 + 11 numbers 0310000010..0310000020 + 21 numbers 1010..1030 gives 33 numbers.
		for (int i = 10; i < 21; i++) numbers.append(",03100000").append(i);
		for (int i = 10; i < 31; i++) numbers.append(",10").append(i);
		StubServer.sendDelayMs = 600000;
		StubServer.send("R104.tif", numbers.toString(), "수신번호");
		// as the viewer's 수신번호 확인 starts it
		Intent started = new Intent(RuntimeEnvironment.getApplication(), ReceiveNumActivity.class).putExtra("intID", open().items.get(0).getFaxId());
		ReceiveNumActivity groups = Robolectric.buildActivity(ReceiveNumActivity.class, started).setup().get();
		TestSupport.settle();
		// Each group shows at most 10 numbers plus a "더 보기" row, so 12 sending numbers show as 11
		// rows.
		assertEquals("[전송완료 0, 전송중 11, 전송실패 0]", groups(groups));

		StubServer.sendDelayMs = 0;
		groups = Robolectric.buildActivity(ReceiveNumActivity.class, started).setup().get();
		TestSupport.settle();
		// After sending, 12 numbers are done and 21 failed, each capped to 11 rows.
		assertEquals("[전송완료 11, 전송중 0, 전송실패 11]", groups(groups));
		// A number with a name opens its address-book detail; the next number, with no name, opens
		// the add screen with the number filled in.
		assertEquals("김철수", ((TextView) child(groups, 0, 0).findViewById(R.id.receivenum_child_name)).getText().toString());
		child(groups, 0, 0).performClick();
		TestSupport.settle();
		Intent detail = shadowOf(groups).getNextStartedActivity();
		assertEquals(AddressDetaliActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("김철수 0312223333 201 11 거래처", detail.getStringExtra("name") + " " + detail.getStringExtra("faxnum") + " "
				+ detail.getStringExtra("intid") + " " + detail.getStringExtra("groupid") + " " + detail.getStringExtra("groupname"));
		child(groups, 0, 1).performClick();
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
		assertEquals("0310000010", ((EditText) add.findViewById(R.id.address_add_faxnum_edit)).getText().toString());

		// Row 10 of a group is "더 보기": a click on the row or on its number text opens
		// ReceiveNumDetailActivity.
		child(groups, 2, 10).performClick();
		assertEquals(ReceiveNumDetailActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
		TextView more = child(groups, 2, 10).findViewById(R.id.receivenum_child_faxnum);
		assertEquals("더 보기", more.getText().toString());
		more.performClick();
		ReceiveNumDetailActivity failed = Robolectric.buildActivity(ReceiveNumDetailActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
		TestSupport.settle();
		RecyclerView rows = failed.findViewById(R.id.receivenum_detail_recyclerview);
		assertEquals("전송실패", ((TextView) failed.findViewById(R.id.reveivenum_actionbar)).getText().toString());
		// The detail list loads 20 of the 21 failed numbers per page.
		assertEquals(20, rows.getAdapter().getItemCount());
		// the next page does not come once (the job reads as sending again): the scroll after it still asks for it
		StubServer.sendDelayMs = 600000;
		TestSupport.scrollToEnd(rows);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TestSupport.settle();
		StubServer.sendDelayMs = 0;
		TestSupport.scrollToEnd(rows);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TestSupport.settle();
		// The second scroll brings the 21st number.
		assertEquals(21, rows.getAdapter().getItemCount());
		TestSupport.row(rows, 0).performClick();
		// Tapping a failed number starts a screen with that number in "faxnum".
		assertEquals("1010", shadowOf(failed).getNextStartedActivity().getStringExtra("faxnum"));

		child(groups, 0, 10).findViewById(R.id.receivenum_child_faxnum).performClick();
		ReceiveNumDetailActivity done = Robolectric.buildActivity(ReceiveNumDetailActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
		TestSupport.settle();
		RecyclerView doneRows = done.findViewById(R.id.receivenum_detail_recyclerview);
		// 12 done numbers: 0312223333 and the eleven 03100000xx ones; row 0 has a name and opens
		// AddressActivity.
		assertEquals(12, doneRows.getAdapter().getItemCount());
		TestSupport.row(doneRows, 0).performClick();
		assertEquals(AddressActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	/** Sends received faxes R105 (2 pages) and R104 (1 page), handed on as their viewer does, through the send screen. */
	private static void send(String title, String... numbers) throws Exception {
		// Two TIFFs are made in the cache, of 2 pages and 1 page, and passed as "ResendModels".
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		ArrayList<AttachmentInfo> files = new ArrayList<>();
		files.add(new AttachmentInfo("R105.tif", TestSupport.tiff(new File(cache, "R105.tif"), 2).getPath()));
		files.add(new AttachmentInfo("R104.tif", TestSupport.tiff(new File(cache, "R104.tif"), 1).getPath()));
		SendActivity screen = Robolectric.buildActivity(SendActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SendActivity.class).putParcelableArrayListExtra("ResendModels", files)).setup().get();
		TestSupport.settle();
		ContactsCompletionView to = screen.findViewById(R.id.searchView);
		for (String n : numbers) {
			to.append(n);
			// IME_ACTION_DONE turns the typed number into a chip; settling before the next append
			// keeps the numbers in separate chips.
			to.onEditorAction(to, EditorInfo.IME_ACTION_DONE, null);
			TestSupport.settle();
		}
		((EditText) screen.findViewById(R.id.send_managetitleinput)).setText(title);
		TestSupport.click(screen, "팩스 보내기");
		TestSupport.settle();
		((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
	}

	/** The main menu's 전송 결과. */
	private SendresultActivity open() throws Exception {
		// Each call builds a new list, which loads afresh from the server.
		Intent started = TestSupport.clickToStart(menu, "전송 결과");
		SendresultActivity list = Robolectric.buildActivity(SendresultActivity.class, started).setup().get();
		TestSupport.settle();
		return list;
	}

	/** Taps the first row: its files are downloaded and the viewer is started with them. */
	private static SendresultviewerActivity openViewer(SendresultActivity list) throws Exception {
		TestSupport.row(list.recyclerView, 0).performClick();
		TestSupport.settle();
		// The row click downloads the files and starts the viewer; that intent builds the
		// activity.
		SendresultviewerActivity viewer = Robolectric.buildActivity(SendresultviewerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		TestSupport.settle();
		return viewer;
	}

	private static String text(SendresultActivity list, int position, int id) {
		return ((TextView) TestSupport.row(list.recyclerView, position).findViewById(id)).getText().toString();
	}

	private static int icon(SendresultActivity list, int position) {
		ImageView v = TestSupport.row(list.recyclerView, position).findViewById(R.id.sendresult_statusimg);
		// Drawables cannot be compared directly, so the resource id they came from is compared.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Each group's title and row count. */
	private static String groups(ReceiveNumActivity screen) {
		ExpandableListView list = screen.findViewById(R.id.receivenum_expandablelistview);
		ArrayList<String> out = new ArrayList<>();
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			// Gives for example "[전송완료 0, 전송중 11, 전송실패 0]".
			out.add(list.getExpandableListAdapter().getGroup(g) + " " + list.getExpandableListAdapter().getChildrenCount(g));
		}
		return out.toString();
	}

	/** The row as the list draws it. */
	private static View child(ReceiveNumActivity screen, int group, int row) {
		ExpandableListView list = screen.findViewById(R.id.receivenum_expandablelistview);
		// The adapter builds a fresh view with no view to reuse, so rows can be read and clicked
		// without expanding the group.
		return list.getExpandableListAdapter().getChildView(group, row, false, null, list);
	}
}
