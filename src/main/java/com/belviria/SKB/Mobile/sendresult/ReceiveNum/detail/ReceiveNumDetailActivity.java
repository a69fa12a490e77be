/*
 * Shows every recipient with one status of a fax send as a paged vertical list. The "status" extra
 * becomes the heading and selects the sub code, and the "intID" extra names the send. Pages hold
 * lineCount rows and start at page 1. loadPage brings the first page through FirstPageCallback.
 * ScrollListener then schedules LoadMoreRunnable, which asks for page+1 and hands the reply to
 * NextPageCallback. These callbacks and the runnable work on the items, page and scratch fields
 * held here.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.sendresult.ReceiveNum.ReceiveNumItem;

import java.util.ArrayList;

public class ReceiveNumDetailActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView titleView;
    ProgressBar progressBar;
    String addrIntId;
    String addrName;
    String faxNum;
    String reserveDate;
    /**
     * Created once and handed to the adapter, so rows the callbacks add here are seen by the
     * adapter.
     */
    ArrayList<ReceiveNumItem> items = new ArrayList<ReceiveNumItem>();
    ReceiveNumDetailAdapter adapter;
    /**
     * Stays empty when the status extra matches none of the three titles.
     */
    String subCode = "";
    /**
     * Number of the last requested page; starts at 1 in onCreate.
     */
    int page;
    int lineCount;

    public void loadPage() {
        HttpsPostTask task = new HttpsPostTask(this, new FirstPageCallback(this));
        String url = getString(R.string.faxsend_list_detail);
        String data = "faxsend_intid=" + this.getIntent().getStringExtra("intID") + "&faxsend_subcd=" + subCode + "&page=" + page + "&listLine=" + lineCount;
        task.execute(url, data);
    }

    public void click_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_num_detail);

        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.receivenumactionbar_layout);

        recyclerView = findViewById(R.id.receivenum_detail_recyclerview);
        titleView = findViewById(R.id.reveivenum_actionbar);
        progressBar = findViewById(R.id.receivenum_detail_progressbar);

        titleView.setText(this.getIntent().getStringExtra("status"));

        adapter = new ReceiveNumDetailAdapter(this, items);
        page = 1;
        lineCount = 20;
        // Maps the group titles from ReceiveNumActivity to the server's sub codes: "전송중" gives 2,
        // "전송완료" gives 1 and "전송실패" gives 0.
        switch (this.getIntent().getStringExtra("status")) {
            case "전송중":
                subCode = "2";
                break;
            case "전송완료":
                subCode = "1";
                break;
            case "전송실패":
                subCode = "0";
                break;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter is attached before loadPage, so the first page's notifyDataSetChanged has a
        // list to update.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
        loadPage();
        // Installed after loadPage; scrolling to the end then adds further pages.
        recyclerView.setOnScrollListener(new ScrollListener(this, mLayoutManager));

    }

}
