/*
 * Tests the address book screen, a ViewPager of AddressListFragment pages. Page 0 is titled 전체 and
 * holds the entries of every group, and one page per group follows it. list() reaches a page's
 * RecyclerView through the pager adapter's instantiateItem, and rows() renders the visible rows as
 * text. The tests cover opening detail and add screens through started intents, loading more
 * entries at the list's end, select mode with delete and move, recreation, and a reload while the
 * server is down. controller is kept so a test can recreate, or pause and resume, the same
 * activity.
 */
package com.belviria.SKB.Mobile.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.address.detail.AddressAddActivity;
import com.belviria.SKB.Mobile.address.detail.AddressDetaliActivity;
import com.belviria.SKB.Mobile.address.group.AddressGroupActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The address book: a page per group, entries 20 at a time, the detail on a tap, select mode, group management. */
@RunWith(AppTestRunner.class)
public class AddressTest {
	AddressActivity activity;
	ActivityController<AddressActivity> controller;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
	}

	private void open() throws Exception {
		controller = Robolectric.buildActivity(AddressActivity.class).setup();
		activity = controller.get();
		TestSupport.settle();
	}

	private RecyclerView list(int page) {
		return ((AddressListFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, page)).recyclerView;
	}

	/** The rows page shows: name and fax number, with a check mark in select mode. */
	private String rows(int page) {
		RecyclerView rv = list(page);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rv.getChildCount(); i++) {
			View row = rv.getChildAt(i);
			out.append(((TextView) row.findViewById(R.id.address_name_fragment)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.address_num_fragment)).getText())
					.append(row.findViewById(R.id.address_check).getVisibility() == View.VISIBLE ? " ○" : "").append('\n');
		}
		return out.toString();
	}

	/**
	 * Clicks the item whose text equals the label and returns the dialog, so the caller can still
	 * read its title. A label that matches no item clicks nothing.
	 */
	private AlertDialog choose(String item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(item)) shadowOf(dialog).clickOnItem(i);
		}
		return dialog;
	}

	@Test
	public void pagesListTheirGroupsEntriesAndOpenThem() throws Exception {
		open();
		assertEquals(3, activity.pagerAdapter.getCount());
		assertEquals("전체", ((TextView) activity.findViewById(R.id.address_title)).getText().toString());
		assertEquals("김철수 0312223333\n이영희 0212345000\n박민수 0556667777\n", rows(0));
		// The group action button is hidden on the all-entries page.
		assertEquals(View.GONE, activity.findViewById(R.id.address_group_action).getVisibility());

		// a tap on an entry opens its detail
		list(0).getChildAt(0).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddressDetaliActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("김철수 한빛상사 0312223333 01012345678 거래처 201 11", detail.getStringExtra("name") + " " + detail.getStringExtra("comname") + " "
				+ detail.getStringExtra("faxnum") + " " + detail.getStringExtra("htel") + " " + detail.getStringExtra("groupname") + " "
				+ detail.getStringExtra("intid") + " " + detail.getStringExtra("groupid"));

		// Page 2 is the 가족 group, id 12, as the add intent's "groupid" confirms below.
		activity.viewPager.setCurrentItem(2);
		TestSupport.settle();
		assertEquals("가족", ((TextView) activity.findViewById(R.id.address_title)).getText().toString());
		assertEquals("박민수 0556667777\n", rows(2));
		// the group page's button adds an entry into that group
		activity.findViewById(R.id.address_group_action).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("12", add.getStringExtra("groupid"));

		// group management takes the book's place
		activity.findViewById(R.id.address_group_manage).performClick();
		assertEquals(AddressGroupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreEntriesLoadWhenTheListStopsAtItsEnd() throws Exception {
		// 20 more entries through the app's own add request: 23 in all
		Context app = RuntimeEnvironment.getApplication();
		// i from 10 to 29 gives 20 entries, such as 사람10 with fax 0200000010. Added to the 3
		// existing entries, that makes 23, more than the 20 loaded at first.
		for (int i = 10; i < 30; i++) {
			new HttpsPostTask(app, result -> { }).execute(app.getString(R.string.address_plist_get_set), "flag=1&groupID=12&strName=사람" + i + "&strFaxNum=02000000" + i);
		}
		TestSupport.settle();
		open();
		RecyclerView rv = list(0);
		assertEquals(20, rv.getAdapter().getItemCount());
		// a fling that comes to rest on the last row
		rv.scrollToPosition(19);
		rv.fling(0, 20000);
		// Advances the main looper's clock so the fling runs to rest at the end before the next
		// batch is requested.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TestSupport.settle();
		assertEquals(23, rv.getAdapter().getItemCount());
	}

	@Test
	public void selectedEntriesAreDeletedOrMoved() throws Exception {
		open();
		activity.findViewById(R.id.address_select).performClick();
		TestSupport.settle();
		// Entering select mode shows the check mark on every row.
		assertEquals("김철수 0312223333 ○\n이영희 0212345000 ○\n박민수 0556667777 ○\n", rows(0));
		// a second tap takes an entry out again; with nothing selected the panel goes
		list(0).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.address_selection_button).getVisibility());
		list(0).getChildAt(0).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.address_selection_button).getVisibility());

		list(0).getChildAt(0).performClick();
		list(0).getChildAt(1).performClick();
		activity.findViewById(R.id.address_selection_button).performClick();
		// The action dialog's title counts the selection. Choosing the delete item posts the
		// delete, which is checked after settling.
		assertEquals("2개 선택", shadowOf(choose("삭제")).getTitle().toString());
		TestSupport.settle();
		assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("박민수 0556667777\n", rows(0));

		// The delete ended select mode, as the unmarked row above shows, so it is entered again.
		activity.findViewById(R.id.address_select).performClick();
		TestSupport.settle();
		list(0).getChildAt(0).performClick();
		activity.findViewById(R.id.address_selection_button).performClick();
		// Moving takes two dialogs: the action list first, then the group list, which is read only
		// after settling.
		choose("그룹이동");
		TestSupport.settle();
		choose("거래처");
		TestSupport.settle();
		assertEquals("이동되었습니다.", ShadowToast.getTextOfLatestToast());
		// The moved entry now shows on page 1, the 거래처 group.
		assertEquals("박민수 0556667777\n", rows(1));
	}

	@Test
	public void pagesComeBackWithTheirGroupsAfterARotation() throws Exception {
		open();
		activity.viewPager.setCurrentItem(2);
		TestSupport.settle();
		controller.recreate();
		// recreate() builds a new activity instance, so the field must be read again from the
		// controller.
		activity = controller.get();
		// the two pages that were alive come back first, each with its group
		java.util.List<androidx.fragment.app.Fragment> pages = activity.getSupportFragmentManager().getFragments();
		// With page 2 current, pages 1 and 2 were the ones alive, so the restored pair carries
		// groups 11 and 12. Page 0 is made anew when rows(0) asks for it.
		assertEquals("11 12", ((AddressListFragment) pages.get(0)).groupId + " " + ((AddressListFragment) pages.get(1)).groupId);
		TestSupport.settle();
		assertEquals("김철수 0312223333\n이영희 0212345000\n박민수 0556667777\n", rows(0));
	}

	@Test
	public void aFailedReloadLeavesThePageEmpty() throws Exception {
		open();
		StubServer.stop();
		// Pausing and resuming reloads the list while the server is stopped. The page must then be
		// empty, with no rows left over from the first load.
		controller.pause().resume();
		TestSupport.settle();
		assertEquals(0, list(0).getAdapter().getItemCount());
		assertEquals("네트워크에 연결되지 않았거나 서버가 점검 중입니다.", ShadowToast.getTextOfLatestToast());
	}
}
