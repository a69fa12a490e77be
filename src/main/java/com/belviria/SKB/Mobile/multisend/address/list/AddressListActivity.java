/*
 * Shows one group's addresses in a paged list, lets the user check rows and returns the checked
 * fax numbers to the caller. onCreate connects the RecyclerView to AddressListAdapter over the
 * shared items list and requests the first page. AddressScrollListener loads further pages, and
 * the search listeners call searchAddress. Each reply callback fills items and notifies the
 * adapter. The page, pageSize and searching fields are mutable state that those helper classes
 * read and write directly.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class AddressListActivity extends AppCompatActivity {
    String groupId;
    String groupName;
    ImageView backButton;
    /**
     * Scratch fields the reply callbacks write for each parsed row before building its
     * AddressItem; after a reply they hold the last row's values.
     */
    String addressId;
    String name;
    String faxNumber;
    RecyclerView recyclerView;
    AddressListAdapter adapter;
    /**
     * Same list instance the adapter displays; callbacks append to it or clear it, then notify the
     * adapter.
     */
    ArrayList<AddressItem> items = new ArrayList<>();
    /**
     * Rows per request, kept as text for the request body: 15 from onCreate, 20 once any search
     * has run.
     */
    String pageSize;
    /**
     * One-based page number; the scroll listener raises it before each load and searchAddress sets
     * it back to 1.
     */
    int page;
    TextView selectOkButton;
    SearchView searchView;
    String searchKey = "";
    ArrayList<String> selectedNumbers = new ArrayList<>();
    TextView underSelectOkView;
    /**
     * True while the search field is open or being typed in; CheckItemClickListener uses it to
     * choose which confirm view to show.
     */
    boolean searching = false;

    /**
     * Starts a new search. The list is emptied and paging restarts at page 1 with 20 rows per
     * page, so the results replace what was shown. That page size also stays in effect for later
     * scroll loads. The list is told at once that it is empty, so no row of the old results is
     * bound before the reply. The typed text is encoded here and the body sent as is ("resend").
     */
    public void searchAddress(String query) throws UnsupportedEncodingException {
        items.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        pageSize = "20";
        searchKey = query;
        new HttpsPostTask(this, new SearchResultCallback(this)).execute(
            getString(R.string.address_plist_fragment), "page=" + page + "&pagecnt=" + pageSize + "&groupID=" + groupId + "&searchkey=" + HttpsPostTask.encode(query), "resend");
    }

    public void click_back(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        // getExtras() is null when the launching intent has no extras, so callers must start this
        // activity with groupid and groupname.
        groupId = getIntent().getExtras().getString("groupid");
        groupName = getIntent().getExtras().getString("groupname");

        page = 1;
        pageSize = "15";
        recyclerView = findViewById(R.id.addressnum_recyclerview);
        adapter = new AddressListAdapter(this, items);

        underSelectOkView = findViewById(R.id.under_selectok);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        Toolbar toolbar = findViewById(R.id.toolbar_address_list);
        setSupportActionBar(toolbar);
        // Setting only DISPLAY_SHOW_CUSTOM turns off the title and home flags, so the toolbar
        // shows just the custom layout whose views are looked up below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.addresslistactionbar_layout);

        selectOkButton = toolbar.findViewById(R.id.select_ok);
        backButton = toolbar.findViewById(R.id.toolbar_back);

        recyclerView.setOnScrollListener(new AddressScrollListener(this, layoutManager));
        // First page: page 1 with 15 rows and no searchkey; FirstPageCallback appends the rows.
        new HttpsPostTask(this, new FirstPageCallback(this)).execute(
            getString(R.string.address_plist_fragment), "groupID=" + groupId + "&page=" + page + "&pagecnt=" + pageSize);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_list, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(2000);
        searchView.setQueryHint("이름, 팩스/전화번호");

        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(Color.LTGRAY);

        searchView.setOnSearchClickListener(new SearchOpenListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    public void select_ok(View v) {
        Intent intent = new Intent();
        // The numbers are dash-stripped fax numbers in the order they were checked, and the caller
        // gets result code 12 rather than RESULT_OK.
        intent.putStringArrayListExtra("nums", adapter.checkedNumbers);
        setResult(12, intent);
        finish();
    }
}
