/*
 * Drives ReceiveActivity against StubServer's received faxes. The inbox starts with three faxes
 * and the 거래처 folder with eleven, which load ten to a page. The spinner holds the folders followed
 * by a 폴더관리 entry that opens FolderManageActivity instead of a list. The helpers read rows through
 * the adapter and TestSupport.row, and each folder change or search is followed by a settle. Each
 * test starts from a fresh login and a freshly built activity showing the inbox. The tests cover
 * paging and refresh, search, select mode with moves and trash, and applying the results returned
 * by the viewer.
 */
package com.belviria.SKB.Mobile.receivefax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.receivefax.folder_manage.FolderManageActivity;
import com.tiffdecoder.TiffDecoder;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The received-fax list: folders, paging, search, select mode, moves, trash, and opening a fax. */
@RunWith(AppTestRunner.class)
public class ReceiveTest {
	/**
	 * All three fields are set again in setUp for each test.
	 */
	ReceiveActivity activity;
	RecyclerView list;
	Spinner spinner;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		activity = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
		TestSupport.settle();
		list = activity.findViewById(R.id.receive_recyclerview);
		spinner = activity.findViewById(R.id.receive_spinner);
	}

	@Test
	public void foldersPagesAndRefresh() throws Exception {
		// Four entries: three folders plus 폴더관리 at position 3.
		assertEquals(4, spinner.getCount());
		assertEquals("폴더관리", ((FolderItem) spinner.getItemAtPosition(3)).getFolderName());
		assertEquals(3, rows());
		assertTrue(TestSupport.screen(activity).contains("0312223333 (한빛상사)"));

		folder(2); // 거래처: eleven faxes
		// The first page holds 10 rows; scrolling to the end adds the eleventh, and a further
		// scroll finds nothing more and shows a toast.
		assertEquals(10, rows());
		TestSupport.scrollToEnd(list);
		assertEquals(11, rows());
		TestSupport.scrollToEnd(list);
		assertEquals("불러올 항목이 존재하지 않습니다.", ShadowToast.getTextOfLatestToast());
		// Idling one second lets any delayed work started by the refresh run, and the list then
		// falls back to the first page of 10.
		activity.onRefresh(); // what the swipe of the refresh layout calls
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.settle();
		assertEquals(10, rows());

		folder(3); // 폴더관리 opens folder management; back from it the folders load again, the inbox first
		Intent manage = shadowOf(activity).getNextStartedActivity();
		assertEquals(FolderManageActivity.class.getName(), manage.getComponent().getClassName());
		// Even a cancelled return from folder management reloads the folders and reselects
		// position 0, with the inbox's 3 rows.
		shadowOf(activity).receiveResult(manage, Activity.RESULT_CANCELED, null);
		TestSupport.settle();
		assertEquals(0, spinner.getSelectedItemPosition());
		assertEquals(3, rows());
	}

	@Test
	public void searchAndClear() throws Exception {
		// An empty query is refused with a toast.
		search("");
		assertEquals("검색어를 입력해주세요", ShadowToast.getTextOfLatestToast());
		// A single character is refused, and the list keeps its 3 rows.
		search("견");
		assertEquals("두글자 이상 입력해주시기 바랍니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows());
		// A query without matches empties the list and shows the empty-folder toast.
		search("없는말");
		assertEquals("해당 폴더가 비어있습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows());
		search("견적");
		assertEquals(1, rows());
		assertEquals("견적서 요청", title(0));
		search("견적서 & 납기=3일"); // the whole text is searched, which no fax holds
		assertEquals(0, rows());
		// The clear button empties the field and restores the folder's full list.
		activity.findViewById(R.id.receive_search_delete).performClick();
		TestSupport.settle();
		assertEquals("", ((EditText) activity.findViewById(R.id.receive_search_text)).getText().toString());
		assertEquals(3, rows());
	}

	@Test
	public void aSearchThatCannotReachTheServerShowsNoOldRows() throws Exception {
		StubServer.stop(); // the next test's setUp starts it again
		search("견적");
		assertEquals("네트워크에 연결되지 않았거나 서버가 점검 중입니다.", ShadowToast.getTextOfLatestToast());
		// Counts drawn children rather than adapter items, so rows left over from the earlier
		// inbox load would fail the check.
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void selectAndMoveToFolders() throws Exception {
		TextView edit = activity.findViewById(R.id.receive_edit);
		// The edit button switches to select mode, changing its label to 완료 and showing the bottom
		// bar.
		edit.performClick();
		assertEquals("완료", edit.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.receive_bottombar).getVisibility());
		tap(0);
		tap(1);
		tap(1); // unchecked again
		assertFalse(selected(1));
		assertTrue(selected(0));
		// 선택취소 clears every selection while staying in select mode.
		TestSupport.click(activity, "선택취소");
		TestSupport.settle();
		assertFalse(selected(0));
		tap(0);
		TestSupport.click(activity, "폴더이동");
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, choose.getListView().getCount()); // the folders, without 폴더관리
		// Item 2 is 거래처; moving the fax removes it from the inbox, so 3 rows drop to 2 and 주문서
		// moves to the top.
		shadowOf(choose).clickOnItem(2);
		TestSupport.settle();
		assertEquals("팩스가 거래처 폴더로 이동되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows());
		assertEquals("주문서", title(0));

		// A second click leaves select mode, restoring the 관리 label and hiding the bar.
		edit.performClick();
		assertEquals("관리", edit.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.receive_bottombar).getVisibility());
		edit.performClick();
		tap(0);
		TestSupport.click(activity, "폴더이동");
		// The neutral button leads to the new-folder dialog; idling the looper shows it before
		// confirm types the name.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.confirm("Q&A=보관");
		assertEquals("팩스가 Q&A=보관 폴더로 이동되었습니다.", ShadowToast.getTextOfLatestToast());
		// The second move leaves a single inbox row.
		assertEquals(1, rows());

		folder(2);
		// With 견적서 요청 moved in, 거래처 still shows only its first page of ten.
		assertEquals(10, rows()); // the first page, 견적서 요청 on top
		assertEquals("견적서 요청", title(0));
		folder(3); // back from folder management the folders load again, the new one as the user named it
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		TestSupport.settle();
		assertEquals("Q&A=보관", ((FolderItem) spinner.getItemAtPosition(3)).getFolderName());
	}

	@Test
	public void aSecondActionAfterAMoveTakesOnlyItsOwnFaxes() throws Exception {
		activity.findViewById(R.id.receive_edit).performClick();
		tap(0); // 견적서 요청
		TestSupport.click(activity, "폴더이동");
		// Item 2 is 거래처; after the move the list reloads and 주문서 is on top.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 거래처
		TestSupport.settle();
		assertEquals("주문서", title(0));
		// Only 주문서 is selected here; a selection left over from before the move would send 견적서 요청
		// to the trash as well.
		tap(0);
		TestSupport.click(activity, "휴지통 보내기");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle();

		folder(1);
		assertEquals(2, rows()); // 주문서 and the 광고 already there
		assertEquals("주문서", title(0));
		assertEquals("광고", title(1));
	}

	@Test
	public void anActionFromThePageTwoStartsTheListAgain() throws Exception {
		folder(2);
		// Scrolling reaches page two, so 11 rows are loaded before the move.
		TestSupport.scrollToEnd(list);
		assertEquals(11, rows());
		activity.findViewById(R.id.receive_edit).performClick();
		tap(0);
		tap(1);
		TestSupport.click(activity, "폴더이동");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestSupport.settle();
		assertEquals("팩스가 받은팩스함 폴더로 이동되었습니다.", ShadowToast.getTextOfLatestToast());
		// Moving two of the eleven reloads from page one: 11 − 2 = 9, all of which fit on one
		// page.
		assertEquals(9, rows());
	}

	@Test
	public void aSearchResultIsNotPagedOnScroll() throws Exception {
		folder(2);
		search("가나물산");
		// A search returns all eleven matches at once; scrolling must not append a page.
		assertEquals(11, rows());
		TestSupport.scrollToEnd(list);
		assertEquals(11, rows());
		Set<String> titles = new HashSet<>();
		for (int i = 0; i < rows(); i++) titles.add(title(i));
		// Eleven distinct titles show that no row was duplicated.
		assertEquals(11, titles.size());

		// a cleared search pages the folder again
		activity.findViewById(R.id.receive_search_delete).performClick();
		TestSupport.settle();
		TestSupport.row(list, 0);
		TestSupport.scrollToEnd(list);
		// After the clear, the first page of 10 is shown again and scrolling brings it back to 11,
		// so paging has resumed.
		assertEquals(11, rows());
	}

	@Test
	public void theFolderPagesAgainOnceItsListReplacesASearch() throws Exception {
		folder(2);
		search("가나물산");
		// A refresh replaces the search result with the folder's first page, and paging works
		// again from there.
		activity.onRefresh(); // the pull
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TestSupport.settle();
		assertEquals(10, rows());
		TestSupport.scrollToEnd(list);
		assertEquals(11, rows());

		search("가나물산");
		activity.findViewById(R.id.receive_edit).performClick();
		// Leaving a search by entering select mode and pressing 선택취소 also reloads the folder's
		// first page.
		TestSupport.click(activity, "선택취소");
		TestSupport.settle();
		assertEquals(10, rows());
		TestSupport.scrollToEnd(list);
		assertEquals(11, rows());
	}

	@Test
	public void trashDeleteAndEmpty() throws Exception {
		activity.findViewById(R.id.receive_edit).performClick();
		tap(0);
		TestSupport.click(activity, "휴지통 보내기");
		// Sending one inbox fax to the trash leaves 2 rows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertEquals(2, rows());

		folder(1);
		// In the trash the delete action is labelled 팩스삭제, and the empty-trash button is shown.
		assertEquals("팩스삭제", ((TextView) activity.findViewById(R.id.receive_bottom_delete_text)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.trash_empty).getVisibility());
		assertEquals(2, rows());
		// The trash now holds the fax just sent there, above 광고, which was already in it.
		assertEquals("견적서 요청", title(0));
		tap(0);
		TestSupport.click(activity, "팩스삭제");
		// Permanent deletion removes 견적서 요청 and leaves 광고.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertEquals(1, rows());
		assertEquals("광고", title(0));

		activity.findViewById(R.id.trash_empty).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		// Emptying the trash leaves no rows, and the reload toasts that there is nothing to load.
		assertEquals(0, rows());
		assertEquals("불러올 항목이 존재하지 않습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openFaxAndApplyViewerResults() throws Exception {
		View row = TestSupport.row(list, 0);
		// The unread mark on a new fax disappears once the row is tapped.
		assertEquals(View.VISIBLE, row.findViewById(R.id.receive_new).getVisibility());
		tap(0);
		TestSupport.settle();
		assertEquals(View.GONE, row.findViewById(R.id.receive_new).getVisibility());
		Intent viewer = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ReceiveviewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("0312223333", viewer.getStringExtra("nums"));
		String path = viewer.getStringArrayListExtra("paths").get(0);
		// The viewer receives the sender number and the path of the downloaded file, and
		// TiffDecoder counts that file's pages.
		assertEquals(2, TiffDecoder.Gettiffpage(path)); // the downloaded fax's two pages

		Intent renamed = new Intent(viewer).putExtra("result", "견적서 (회신완료)");
		// Code 6 with a "result" extra renames row 0 to that text.
		shadowOf(activity).receiveResult(viewer, 6, renamed);
		assertEquals("견적서 (회신완료)", title(0));
		// Code 8 removes the opened row, so 3 rows drop to 2 and 주문서 moves up.
		shadowOf(activity).receiveResult(viewer, 8, viewer);
		assertEquals(2, rows());
		assertEquals("주문서", title(0));

		// moved by the viewer: it closes without a result and the list is loaded again, the fax now read
		shadowOf(activity).receiveResult(viewer, Activity.RESULT_CANCELED, null);
		TestSupport.settle();
		assertEquals(3, rows());
		// After the reload all three rows are back, with the opened fax no longer marked new.
		assertEquals(View.GONE, TestSupport.row(list, 0).findViewById(R.id.receive_new).getVisibility());
	}

	private void folder(int position) throws InterruptedException {
		// Selects without animation; the settle lets the folder's list load.
		spinner.setSelection(position, false);
		TestSupport.settle();
	}

	private void search(String text) throws InterruptedException {
		TestSupport.search(activity, R.id.receive_search_text, text);
	}


	private void tap(int position) {
		// Taps receive_layout inside the row: in select mode this toggles the selection, otherwise
		// it opens the viewer.
		TestSupport.row(list, position).findViewById(R.id.receive_layout).performClick();
	}

	private boolean selected(int position) {
		// Selection shows as the selected state of the row's receive_select view.
		return TestSupport.row(list, position).findViewById(R.id.receive_select).isSelected();
	}

	private int rows() {
		return list.getAdapter().getItemCount();
	}

	private String title(int position) {
		return ((TextView) TestSupport.row(list, position).findViewById(R.id.receive_title)).getText().toString();
	}
}
