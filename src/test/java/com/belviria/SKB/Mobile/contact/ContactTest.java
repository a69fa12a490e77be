/*
 * Drives the notice list opened from the main menu under Robolectric. It checks the first page and
 * the page fetched on scrolling, the new mark that clears once a notice is viewed, and the notice
 * screen with its web page. setUp builds a fresh main menu for each test. open() rebuilds the list
 * from that menu's click, so a second open shows whether a viewed notice stayed unmarked.
 */
package com.belviria.SKB.Mobile.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.TextView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.MainWeb;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Notices from the main menu: paged list, the "new" mark of the new-notice ids until viewed, a notice's page. */
@RunWith(AppTestRunner.class)
public class ContactTest {
	private Activity menu;

	@Before
	public void setUp() throws Exception {
		menu = TestSupport.mainMenu();
	}

	@Test
	public void noticesPageMarkTheNewOnesUntilViewedAndOpen() throws Exception {
		ContactActivity list = open();
		// The first page holds 20 notices; scrolling to the end fetches one more page, and the
		// count of 21 shows it adds one notice.
		assertEquals(20, list.adapter.getItemCount());
		assertEquals("서비스 점검 안내", title(list, 0).getText().toString());
		// Only the first two rows carry the new mark; the third has no end drawable, which newMark
		// reports as 0.
		assertEquals(R.drawable.icon_new_message, newMark(list, 0));
		assertEquals(R.drawable.icon_new_message, newMark(list, 1));
		assertEquals(0, newMark(list, 2));
		TestSupport.scrollToEnd(list.recyclerView);
		assertEquals(21, list.adapter.getItemCount());

		// Tapping row 0 clears its mark at once and starts the notice screen, which is then built
		// from the very intent the list started.
		TestSupport.row(list.recyclerView, 0).performClick();
		assertEquals(0, newMark(list, 0));
		Contact_contentActivity notice = Robolectric.buildActivity(Contact_contentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("서비스 점검 안내", ((TextView) notice.findViewById(R.id.contact_content_title)).getText().toString());
		assertEquals("2024-05-01", ((TextView) notice.findViewById(R.id.contact_content_date)).getText().toString());
		WebView page = notice.findViewById(R.id.contact_content_webview);
		// its scripts' alert and confirm reach the chrome client's dialogs
		assertEquals(true, page.getSettings().getJavaScriptEnabled());
		String url = shadowOf(page).getLastLoadedUrl();
		// The page address is the notice view string with the tapped notice's brd_seq appended, 15
		// here.
		assertEquals(notice.getString(R.string.notice_view) + "?brd_seq=15", url);
		// The notice's own address stays in the web view, while any other address is handed to
		// MainWeb as its movepg extra.
		assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://mobile.fax-service.example/event.asp");
		Intent link = shadowOf(notice).getNextStartedActivity();
		assertEquals(MainWeb.class.getName(), link.getComponent().getClassName());
		assertEquals("https://mobile.fax-service.example/event.asp", link.getStringExtra("movepg"));

		// Reopening shows row 0 still unmarked while row 1 keeps its mark, so viewing one notice
		// clears only that notice.
		ContactActivity again = open();
		assertEquals(0, newMark(again, 0));
		assertEquals(R.drawable.icon_new_message, newMark(again, 1));
	}

	/** The main menu's 공지사항. */
	private ContactActivity open() throws Exception {
		// Builds the list from the intent the menu's click started, then settles so the first page
		// has arrived before any assertion.
		ContactActivity list = Robolectric.buildActivity(ContactActivity.class, TestSupport.clickToStart(menu, "공지사항")).setup().get();
		TestSupport.settle();
		return list;
	}

	private static TextView title(ContactActivity list, int position) {
		return TestSupport.row(list.recyclerView, position).findViewById(R.id.contact_title);
	}

	/** The drawable shown at the end of the row's title, or 0. */
	private static int newMark(ContactActivity list, int position) {
		// Index 2 of the relative compound drawables is the end one; when it is missing the result
		// is 0, otherwise it is the resource the drawable was created from.
		Drawable end = title(list, position).getCompoundDrawablesRelative()[2];
		return end == null ? 0 : shadowOf(end).getCreatedFromResId();
	}
}
