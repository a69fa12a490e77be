/*
 * Exercises the address book reached from the send screen's add dialog in three ways: picking
 * whole groups, checking numbers inside one group, and searching every address. Each choice is
 * handed back to the send screen as recipients. setUp logs in and builds one SendActivity that
 * every round returns to. openBook starts a fresh CategoryActivity from it, and handBack feeds
 * that book's result into the send screen. Two more tests shrink a list to one row high and scroll
 * it while a search is pending, then check that the answer still lands in the list.
 */
package com.belviria.SKB.Mobile.multisend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;
import com.belviria.SKB.Mobile.multisend.address.category.CategoryActivity;
import com.belviria.SKB.Mobile.multisend.address.list.AddressListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The send screen's address book: whole groups, a group's checked numbers and searched numbers become recipients. */
@RunWith(AppTestRunner.class)
public class CategoryTest {
	private SendActivity send;

	@Before
	public void setUp() throws Exception {
		TestSupport.device();
		TestSupport.login();
		send = Robolectric.buildActivity(SendActivity.class).setup().get();
		TestSupport.settle();
	}

	@Test
	public void groupsAndCheckedNumbersBecomeRecipients() throws Exception {
		CategoryActivity book = openBook();
		View screen = book.getWindow().getDecorView();
		String groups = TestSupport.screen(book);
		// The screen dump lists each group with its member count, 거래처 with 2 and 가족 with 1,
		// matching the two group rows openBook waits for.
		assertTrue(groups, groups.contains("[text] 거래처\n[text] 2개\n[text] 가족\n[text] 1개"));
		// In group-select mode 거래처 is chosen as a whole, and 선택완료 finishes the book, so the group
		// name itself becomes a recipient.
		TestSupport.tap(screen, "그룹선택");
		TestSupport.tap(screen, "거래처");
		TestSupport.tap(screen, "선택완료");
		handBack(book);

		// a group opened: its numbers are checked one by one
		book = openBook();
		TestSupport.tap(book.getWindow().getDecorView(), "가족");
		// Outside select mode a tapped group starts AddressListActivity for a result; that result
		// is passed back to the book by hand, and only then does the book finish.
		Intent opening = shadowOf(book).getNextStartedActivityForResult().intent;
		AddressListActivity members = Robolectric.buildActivity(AddressListActivity.class, opening).setup().get();
		TestSupport.until("the group's addresses listed", () -> rows(members, R.id.addressnum_recyclerview) == 1);
		assertTrue(TestSupport.screen(members).contains("박민수\n[text] 0556667777"));
		check(members, R.id.addressnum_recyclerview, 0);
		TestSupport.tap(members.getWindow().getDecorView(), "선택완료");
		shadowOf(book).receiveResult(opening, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
		handBack(book);

		// all addresses searched by name
		book = openBook();
		Toolbar bar = book.findViewById(R.id.toolbar_address_category);
		bar.getMenu().findItem(R.id.menu_search).expandActionView();
		CategoryActivity searching = book;
		// With search expanded but no query, all three addresses are listed; typing 이영희 narrows
		// them to one.
		TestSupport.until("every address listed", () -> rows(searching, R.id.category_recyclerview_search) == 3);
		((SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("이영희", false);
		TestSupport.until("the address found", () -> rows(searching, R.id.category_recyclerview_search) == 1);
		check(book, R.id.category_recyclerview_search, 0);
		// The done button's label carries the checked count, (1) for the single searched address.
		TestSupport.tap(book.getWindow().getDecorView(), "개별선택완료(1)");
		handBack(book);

		// Recipients come back in the order they were chosen: the group name, the group member's
		// number, then the searched number.
		assertEquals("[거래처, 0556667777, 0212345000]", send.contactsView.getObjects().toString());
	}

	@Test
	public void aGroupSearchedWhileItsListScrollsShowsTheResults() throws Exception {
		CategoryActivity book = openBook();
		TestSupport.tap(book.getWindow().getDecorView(), "거래처");
		AddressListActivity members = Robolectric.buildActivity(AddressListActivity.class,
				shadowOf(book).getNextStartedActivityForResult().intent).setup().get();
		TestSupport.until("the group's addresses listed", () -> rows(members, R.id.addressnum_recyclerview) == 2);
		// a short screen: one row shows at a time
		RecyclerView list = members.findViewById(R.id.addressnum_recyclerview);
		int row = TestSupport.row(list, 0).getHeight();
		// The list is made one row high, so scrolling by one row height moves the first row off
		// screen.
		list.setLayoutParams(new android.widget.LinearLayout.LayoutParams(list.getWidth(), row));
		Toolbar bar = members.findViewById(R.id.toolbar_address_list);
		bar.getMenu().findItem(R.id.menu_search).expandActionView();
		TestSupport.settle();
		TestSupport.row(list, 0);

		// a name typed letter by letter, each keystroke a search, and the list scrolled before the answers come
		((SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("이", false);
		((SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("이영희", false);
		// Both queries above were set without settling between them, and the list scrolls before
		// either answer is applied; after settling, the list must hold exactly the last query's
		// single row.
		list.scrollBy(0, row);
		TestSupport.until("the address found", () -> rows(members, R.id.addressnum_recyclerview) >= 1);
		TestSupport.settle();
		assertEquals(1, rows(members, R.id.addressnum_recyclerview));
		assertTrue(TestSupport.screen(members).contains("이영희\n[text] 0212345000"));
	}

	@Test
	public void aSearchTypedWhileTheListScrollsShowsItsResultsAndSearchesTheWholeText() throws Exception {
		CategoryActivity book = openBook();
		Toolbar bar = book.findViewById(R.id.toolbar_address_category);
		bar.getMenu().findItem(R.id.menu_search).expandActionView();
		TestSupport.until("every address listed", () -> rows(book, R.id.category_recyclerview_search) == 3);
		// a short screen: one row shows at a time
		RecyclerView list = book.findViewById(R.id.category_recyclerview_search);
		int row = TestSupport.row(list, 0).getHeight();
		list.setLayoutParams(new android.widget.FrameLayout.LayoutParams(list.getWidth(), row));
		TestSupport.settle();
		TestSupport.row(list, 0);

		// a name typed, and the list scrolled before the search's answer comes
		SearchView search = (SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView();
		search.setQuery("이영희", false);
		list.scrollBy(0, row);
		TestSupport.until("the address found", () -> rows(book, R.id.category_recyclerview_search) == 1);
		// the whole text is searched, "&" and all, which no address holds
		search.setQuery("이영희 & 가족 (구=친구)", false);
		TestSupport.settle();
		// Zero rows shows the earlier single match was replaced, since a query cut down to 이영희
		// would still find one row.
		assertEquals(0, rows(book, R.id.category_recyclerview_search));
	}

	/** "+" → 주소록 on the send screen, and the address book it opens. */
	private CategoryActivity openBook() throws InterruptedException {
		TestSupport.tap(send.getWindow().getDecorView(), "추가");
		// Item 1 of the add dialog is the address book; the book is then built from the intent the
		// send screen started for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent intent = shadowOf(send).getNextStartedActivityForResult().intent;
		CategoryActivity book = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		// Waits for both groups to be listed, so every caller starts from a loaded book.
		TestSupport.until("the groups listed", () -> rows(book, R.id.category_recyclerview) == 2);
		return book;
	}

	private void handBack(Activity book) throws InterruptedException {
		// A completed choice must finish the book; its result is then delivered against the book's
		// own starting intent, and settling lets the send screen add the recipients.
		assertTrue(book.isFinishing());
		shadowOf(send).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		TestSupport.settle();
	}

	private static int rows(Activity screen, int list) {
		return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
	}

	/** Taps the check mark of the list's row. */
	private static void check(Activity screen, int list, int row) throws InterruptedException {
		// Clicks the row's address_chk view rather than the row itself, then settles so the
		// checked state is applied.
		TestSupport.row(screen.findViewById(list), row).findViewById(R.id.address_chk).performClick();
		TestSupport.settle();
	}
}
