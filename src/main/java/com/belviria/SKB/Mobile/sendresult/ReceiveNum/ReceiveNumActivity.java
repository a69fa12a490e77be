/*
 * Shows the recipients of one fax send, grouped under three titles, in an expandable list.
 * onCreate creates the titles and empty lists, then sends one request for the send's recipients
 * with faxsend_subcd=4. ReceiveNumListCallback fills the lists, builds the adapter and binds it,
 * so the list shows nothing until that reply arrives. The intID extra of the starting intent
 * identifies the send here and is passed on by MoreClickListener.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.HttpsPostTask;

import java.util.ArrayList;

public class ReceiveNumActivity extends AppCompatActivity {

    // 1st level list (title)
    ArrayList<String> groupTitles = null;
    // 2nd level list (content)
    ArrayList<ArrayList<ReceiveNumItem>> groups = null;
    // 2nd level list item - success
    ArrayList<ReceiveNumItem> successList = null;
    // 2nd level list item - pending
    ArrayList<ReceiveNumItem> pendingList = null;
    // 2nd level list item - fail
    ArrayList<ReceiveNumItem> failList = null;
    // bind each other adapter <-> listView
    ExpandableListView listView;
    ReceiveNumAdapter adapter;
    /**
     * Scratch fields that ReceiveNumListCallback overwrites for each parsed row. After parsing
     * they hold the last row's values.
     */
    String addrIntId;
    String addrName;
    String faxNum;
    String reserveDate;

    /**
     * Must run before the adapter is set, since listView is null until then.
     * ReceiveNumListCallback calls it just before binding.
     */
    final void initListView() {
        this.listView = (ExpandableListView) this.findViewById(R.id.receivenum_expandablelistview);
    }

    public void click_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_num);

        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.receivenumactionbar_layout);

        getWindow().getDecorView();


        groupTitles = new ArrayList<>();
        groups = new ArrayList<>();
        successList = new ArrayList<>();
        pendingList = new ArrayList<>();
        failList = new ArrayList<>();

        // Title order must match the order in which ReceiveNumListCallback adds successList,
        // pendingList and failList to groups, because the adapter pairs titles and lists by index.
        groupTitles.add("전송완료");
        groupTitles.add("전송중");
        groupTitles.add("전송실패");


        // Data Setup Code
        HttpsPostTask task = new HttpsPostTask(this, new ReceiveNumListCallback(this));
        String url = getString(R.string.faxsend_list_detail);
        String data = "faxsend_intid=" + getIntent().getStringExtra("intID") + "&faxsend_subcd=4";
        task.execute(url, data);
    }


}
