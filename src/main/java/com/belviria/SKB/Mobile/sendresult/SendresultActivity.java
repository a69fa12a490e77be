/*
 * Shows the list of sent faxes with paging, pull-to-refresh and search. onCreate builds the
 * RecyclerView and adapter over the shared items list and requests page 1. EndlessScrollListener
 * then advances page for more rows, RefreshRunnable and SearchClearClickListener reset it to 1,
 * and a search replaces the list through SearchResultCallback. The callbacks fill items and then
 * notify the adapter on the UI thread.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class SendresultActivity extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static and set in onCreate, so it holds the most recently created instance.
     */
    public static Context appContext;
    String files;
    SendresultAdapter adapter;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    EditText searchText;
    ImageView searchDelete;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Matched in onActivityResult; resultCode 1 equals the code that
     * SendresultviewerActivity.onBackPressed returns.
     */
    int requestCode = 5;
    int resultCode = 1;
    /**
     * Row whose subject onActivityResult updates; it starts at 0 and nothing in this class changes
     * it.
     */
    int selectedPosition = 0;
    /**
     * The fields from state through pageCount hold the last parsed row; the list callbacks fill
     * them and then copy them into a SendResultItem.
     */
    String state;
    String regDate;
    String receiverNumber;
    String faxId;
    String subject;
    String totalReceivers;
    String successCount;
    String demoney;
    String pageCount;
    String senderFaxNum = "0200000000";
    /**
     * EndlessScrollListener increments it before each next-page request, LoadMoreCallback steps it
     * back after a null reply, and a refresh or a cleared search resets it to 1.
     */
    int page;
    int pageSize;
    ArrayList<SendResultItem> items = new ArrayList<>();
    /**
     * While this is true, load-more and pull-to-refresh do not fetch pages. A search sets it;
     * clearing the search resets it.
     */
    Boolean searching = false;

    @Override
    public void onRefresh() {
        // The reload runs 500 ms later on the RecyclerView's handler instead of inside the refresh
        // callback.
        this.recyclerView.postDelayed(new RefreshRunnable(this), 500);
    }

    public void loadList() {
        // Asks for a fixed 10 rows per page rather than pageSize and hands the reply to
        // SendresultListCallback.
        new HttpsPostTask(this, new SendresultListCallback(this)).execute(new String[]{getString(R.string.sendresult_list), "page=" + this.page + "&LISTLINE=10"});
    }

    public void click_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 5 and result code 1 is applied. The viewer puts its
        // current title in "result", and that becomes the selected row's subject.
        if (requestCode == this.requestCode && resultCode == this.resultCode && this.selectedPosition >= 0) {
            this.items.get(this.selectedPosition).setSubject(data.getStringExtra("result"));
            this.adapter.notifyItemChanged(this.selectedPosition);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendresult);
        appContext = this;
        this.recyclerView = (RecyclerView) findViewById(R.id.sendresult_recyclerview);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sendresult_refresh);
        this.searchText = (EditText) findViewById(R.id.sendresult_search_text);
        this.searchDelete = (ImageView) findViewById(R.id.sendresult_search_delete);
        this.searchText.setOnEditorActionListener(this);
        this.adapter = new SendresultAdapter(this, this.items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.refreshLayout.setOnRefreshListener(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // page and pageSize must be set before the first request and before scroll events read
        // them.
        this.page = 1;
        this.pageSize = 10;
        // The sender number falls back to the same default as the field initialiser.
        this.prefs = getSharedPreferences("skb_pref", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.senderFaxNum = this.prefs.getString("senderfaxnum", "0200000000");
        this.recyclerView.setOnScrollListener(new EndlessScrollListener(this, linearLayoutManager));
        new HttpsPostTask(this, new InitialLoadCallback(this)).execute(new String[]{getString(R.string.sendresult_list), "page=" + this.page + "&LISTLINE=" + this.pageSize});
        this.searchDelete.setOnClickListener(new SearchClearClickListener(this));
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Search asks for page 1 with up to 100 rows and bypasses paging.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // searching turns true on any search action, even with an empty query, and blocks
            // paging and refresh until the clear button resets it.
            this.searching = true;
            if (this.searchText != null && !this.searchText.getText().toString().equals("")) {
                new HttpsPostTask(this, new SearchResultCallback(this)).execute(new String[]{getString(R.string.sendresult_list), "page=1&listLine=100&SEARCH_TYPE=all&SEARCH_STR=" + HttpsPostTask.encode(this.searchText.getText().toString()), "resend"});
            } else {
                // An empty query only shows a toast.
                Toast.makeText(this, "검색어를 입력해주세요", Toast.LENGTH_SHORT).show();
            }
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        // Returning false lets the system also handle the action.
        return false;
    }
}
