/*
 * Opens the FAQ list from the main menu through TestSupport and checks its paging, search,
 * clearing and answer page against the stub server's data. setUp settles so the first page has
 * loaded before any row is counted. Checks read the RecyclerView adapter's count or a bound row's
 * title.
 */
package com.belviria.SKB.Mobile.FAQ;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belviria.SKB.Mobile.AppTestRunner;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** FAQs from the main menu: paged list, search, clearing the search, an answer's page. */
@RunWith(AppTestRunner.class)
public class FAQTest {
	private FAQActivity list;

	@Before
	public void setUp() throws Exception {
		list = Robolectric.buildActivity(FAQActivity.class, TestSupport.clickToStart(TestSupport.mainMenu(), "자주 묻는 질문")).setup().get();
		TestSupport.settle();
	}

	@Test
	public void faqsPageSearchAndClear() throws Exception {
		// The first page holds 50 entries; scrolling to the end loads the next, bringing the count
		// to 51.
		assertEquals(50, list.adapter.getItemCount());
		TestSupport.scrollToEnd(list.recyclerView);
		assertEquals(51, list.adapter.getItemCount());

		search("수신거부");
		assertEquals(1, list.adapter.getItemCount());
		assertEquals("수신거부는 어떻게 하나요?", title(0));
		search("없는 질문");
		// A search with no match shows a toast and empties the list instead of keeping the earlier
		// results.
		assertEquals("검색결과가 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.adapter.getItemCount());

		list.findViewById(R.id.faq_search_delete).performClick();
		TestSupport.settle();
		assertEquals("", ((EditText) list.findViewById(R.id.faq_search_text)).getText().toString());
		assertEquals(50, list.adapter.getItemCount());
		assertEquals("팩스는 어떻게 보내나요?", title(0));
	}

	@Test
	public void aSearchResultIsNotPagedOnScroll() throws Exception {
		search("기타 문의 4");
		// A search's 10 results stay at 10 after scrolling, so reaching the end of a search result
		// loads no further page.
		assertEquals(10, list.adapter.getItemCount());
		TestSupport.scrollToEnd(list.recyclerView);
		assertEquals(10, list.adapter.getItemCount());
	}

	@Test
	public void tappingOneOpensItsAnswerPage() throws Exception {
		TestSupport.row(list.recyclerView, 1).performClick();
		FAQ_contentActivity answer = Robolectric.buildActivity(FAQ_contentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("보낼 수 있는 파일은?", ((TextView) answer.findViewById(R.id.faq_content_title)).getText().toString());
		WebView page = answer.findViewById(R.id.contact_content_webview);
		// Row 1's answer page is the faq_view string with that entry's brd_seq appended as a
		// query.
		assertEquals(answer.getString(R.string.faq_view) + "?brd_seq=21", shadowOf(page).getLastLoadedUrl());
		// its scripts' alert and confirm reach the chrome client's dialogs
		assertEquals(true, page.getSettings().getJavaScriptEnabled());
	}

	private void search(String text) throws InterruptedException {
		TestSupport.search(list, R.id.faq_search_text, text);
	}

	private String title(int position) {
		return ((TextView) TestSupport.row(list.recyclerView, position).findViewById(R.id.faq_title)).getText().toString();
	}

	@Test
	public void clearingWhileTheListReloadsStillScrolls() throws Exception {
		// The clear is clicked while the scroll-triggered load may still be running and the list
		// is then scrolled back up; after settling it must show the fresh first page of 50.
		TestSupport.scrollToEnd(list.recyclerView);
		list.findViewById(R.id.faq_search_delete).performClick();
		list.recyclerView.scrollBy(0, -3000);
		TestSupport.settle();
		assertEquals(50, list.adapter.getItemCount());
		assertEquals("팩스는 어떻게 보내나요?", title(0));
	}
}
