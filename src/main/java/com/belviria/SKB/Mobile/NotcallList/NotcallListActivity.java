/*
 * Screen listing blocked fax numbers. onCreate connects a RecyclerView to an adapter over the
 * items list and fetches the list. The add dialog and the per-row delete dialog send update
 * requests through HttpsPostTask, and their listeners clear items and fetch the list again. The
 * list request's callback writes entries back into items and refreshes the adapter.
 */
package com.belviria.SKB.Mobile.NotcallList;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.HttpsPostTask;

import java.util.ArrayList;

public class NotcallListActivity extends AppCompatActivity {
    String TAG = "NotcallListActivity";
    /**
     * Set each time the add dialog opens; the add listeners and AddResultCallback read it.
     */
    NotcallAddDialog addDialog;

    RecyclerView recyclerView;
    NotcallAdapter adapter;
    /**
     * The same list object the adapter shows; it is only cleared and refilled, never replaced, so
     * the adapter always sees the current contents.
     */
    ArrayList<NotcallItem> items = new ArrayList<NotcallItem>();

    /**
     * Scratch fields that NotcallListCallback fills for each parsed entry before building a
     * NotcallItem.
     */
    String intid;
    String rejectNum;
    String comment;
    String regDate;

    /**
     * 등록된 수신거부번호 항목 삭제
     */
    public void showDeleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
        builder.setTitle("수신거부 항목 삭제");
        builder.setMessage("수신거부 설정이 삭제됩니다.");
        // The position is fixed when the dialog is built, not when the user confirms.
        builder.setPositiveButton("확인", new DeleteConfirmListener(this, position));
        builder.setNegativeButton("취소", new CancelListener(this));
        builder.show();
    }

    /**
     * num and comment go into the request body encoded, sent with "resend", so an "&" in them
     * stays in them.
     */
    public void addNotcall(String num, String comment) {
        HttpsPostTask task = new HttpsPostTask(this, new AddResultCallback(this));
        task.execute(getString(R.string.notcall_update),
                "processkey="+"add"+ "&rejectnum=" + HttpsPostTask.encode(num) +
                "&comment="+HttpsPostTask.encode(comment), "resend");
    }

    public void loadNotcallList() {
        HttpsPostTask task = new HttpsPostTask(this, new NotcallListCallback(this));
        task.execute(getString(R.string.notcall_list));
    }

    public void deleteNotcall(int position) {
        HttpsPostTask task = new HttpsPostTask(this, new DeleteResultCallback(this));
        // The entry is identified by its server intid, taken from items at this position, so items
        // must still hold the loaded list; this body is sent without the "resend" argument.
        task.execute(getString(R.string.notcall_update),
                "processkey="+"del"+ "&multi_intid=" + items.get(position).getIntid());
    }

    public void click_back(View v) { onBackPressed(); }

    public void click_notcall_add(View v) {
        addDialog = new NotcallAddDialog(this, new AddConfirmListener(this), new DismissListener(this));
        addDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notcall_list);
        recyclerView = (RecyclerView)findViewById(R.id.notcall_list_recyclerview);

        adapter = new NotcallAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Initial fetch; items is empty at this point, so the callback's appends make up the whole
        // list.
        loadNotcallList();
    }
}
