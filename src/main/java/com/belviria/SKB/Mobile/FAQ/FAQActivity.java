package com.belviria.SKB.Mobile.FAQ;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

/**
 * Lists FAQ rows page by page and searches them. The callbacks add to and clear the items list
 * that the adapter shows.
 */
public class FAQActivity extends AppCompatActivity implements TextView.OnEditorActionListener {
	ArrayList<FAQItem> items = new ArrayList<FAQItem>();
	RecyclerView recyclerView;
	FAQAdapter adapter;
	/**
	 * page starts at 1 and is raised by FAQScrollListener before each next-page request.
	 */
	int page, listLine; // 페이지(스크롤 감지용), 한번에 가져올 항목수

	ImageView searchDelete;
	EditText searchText;
	String title, seq;
	Boolean searching = false;

	// load new list with current page
	final void loadList()
	{
		// Rows from this request are appended to items, so callers clear items first when they
		// want a fresh list.
		new HttpsPostTask(this, new ListLoadCallback(this)).execute(getString(R.string.faq_list)
				, "page=" + page + "&LISTLINE=" + listLine);
	}

	// - click back button
	public void click_back(View view) {
		this.onBackPressed();
	}

	// - after created
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		// 검색 뷰 초기화
		searchText = (EditText)findViewById(R.id.faq_search_text);
		searchDelete = (ImageView)findViewById(R.id.faq_search_delete);

		// register for search event
		searchText.setOnEditorActionListener(this);
		// setup list view
		recyclerView = (RecyclerView)findViewById(R.id.faq_recyclerview);
		recyclerView.setNestedScrollingEnabled(false);
		adapter = new FAQAdapter(this, items);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);

		// setup paging
		page = 1;
		// 50 rows are requested per page.
		listLine = 50;

		// load default page
		recyclerView.setOnScrollListener(new FAQScrollListener(this, layoutManager));
		// The scroll listener is registered before the first page is requested.
		loadList();

		// clear search
		searchDelete.setOnClickListener(new ClearSearchClickListener(this));
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String searchString = String.valueOf(searchText.getText());
		// A search replaces the list with up to 100 matching rows from page 1. SEARCH_TYPE=all is
		// sent with the text encoded, with "resend", so an "&" in it stays in it.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// search on enter
			searching = true;
			new HttpsPostTask(this, new SearchResultCallback(this))
				.execute(getString(R.string.faq_list), "page=1&LISTLINE=100&SEARCH_TYPE=all&SEARCH_STR=" + HttpsPostTask.encode(searchString), "resend");
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// Returning false leaves the editor's default action handling in place.
		return false;
	}
}
