/*
 * Keeps one items list that the adapter shows, NextPageCallback fills and the viewer's results
 * edit in place. onCreate asks for the folder list and the first page; both replies arrive
 * asynchronously. A search or an unknown viewer result empties the list and reloads it from page 1
 * with the current search text. Moving runs in order: a long press, then click_move, then
 * FolderChoiceListener, then moveToFolder.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.receivefax.FaxItem;
import com.belviria.SKB.Mobile.receivefax.FolderItem;

import java.util.ArrayList;

/**
 * Received-fax list of the tab-bar layout: a searchable list paged by scrolling, opened in
 * ReceiveviewerActivity on tap. A long press starts select mode; the selected faxes can then be
 * moved to another folder.
 */
public class ReceiveActivity_tapbar extends AppCompatActivity implements TextView.OnEditorActionListener {
    LinearLayoutManager layoutManager;
    ReceiveAdapter adapter;
    PagingScrollListener scrollListener;
    EditText searchText;
    LinearLayout bottomBar;

    /**
     * Rows by adapter position; clickedPosition and the viewer results index into it.
     */
    ArrayList<FaxItem> items = new ArrayList<>();
    ArrayList<FaxItem> selectedItems = new ArrayList<>();
    ArrayList<String> moveList = new ArrayList<>();   // ids of the faxes being moved
    /**
     * Empty until the folder reply arrives, so a move dialog opened earlier has no folders.
     */
    ArrayList<FolderItem> folders = new ArrayList<>();

    /**
     * Page to request; refreshList resets it to 1.
     */
    int page = 1;
    /**
     * Rows per page request, sent as LISTLINE.
     */
    int listLine = 10;
    /**
     * Kept across refreshes and changed only by the search key.
     */
    String searchStr = "";
    boolean selectMode = false;
    /** Position of the fax open in the viewer; set by DownloadFinishCallback. */
    int clickedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_tapbar);
        searchText = findViewById(R.id.receive_tapbar_search_text);
        bottomBar = findViewById(R.id.receive_tapbar_bottombar);
        RecyclerView recyclerView = findViewById(R.id.receive_tapbar_recyclerview);

        adapter = new ReceiveAdapter(this, items);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollListener = new PagingScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        searchText.setOnEditorActionListener(this);

        // Both requests run asynchronously, so the folders and the first page may arrive in either
        // order.
        new HttpsPostTask(this, new FolderListCallback(this)).execute(getString(R.string.receive_folder));
        refreshList();
    }

    // 목록을 비우고 첫 페이지부터 다시 불러옴 (검색어 유지)
    public void refreshList() {
        // The old rows are cleared and the adapter notified before the request, so they vanish at
        // once. A query might be page=1&LISTLINE=10&SEARCH_STR= followed by the encoded search
        // text.
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        // Same query as PagingScrollListener's next page.
        new HttpsPostTask(this, new NextPageCallback(scrollListener))
                .execute(getString(R.string.receive_list), "page=" + page + "&LISTLINE=" + listLine + "&SEARCH_STR=" + HttpsPostTask.encode(searchStr), "resend");
    }

    // 길게 누르면 선택 모드 시작, 누른 팩스가 첫 선택 항목
    public void onItemLongClick(FaxItem item) {
        // A long press while already in select mode changes nothing.
        if (!selectMode) {
            selectMode = true;
            selectedItems.clear();
            selectedItems.add(item);
            bottomBar.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    void endSelectMode() {
        selectMode = false;
        selectedItems.clear();
        bottomBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    // 선택한 팩스를 고른 폴더로 이동
    public void click_move(View view) {
        // moveList is rebuilt each time, and the contains check keeps each id once. For example,
        // selected ids 5, 7, 5 give the list 5, 7.
        moveList.clear();
        for (FaxItem item : selectedItems) {
            if (!moveList.contains(item.getId())) {
                moveList.add(item.getId());
            }
        }
        // The two arrays stay parallel. Dialog item i maps to ids[i] in FolderChoiceListener.
        String[] names = new String[folders.size()];
        String[] ids = new String[folders.size()];
        for (int i = 0; i < folders.size(); i++) {
            names[i] = folders.get(i).getFolderName();
            ids[i] = folders.get(i).getFolderId();
        }
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setTitle("폴더를 선택해 주세요")
                .setItems(names, new FolderChoiceListener(this, ids))
                .setNegativeButton("닫기", new CancelDialogListener(this))
                .show();
    }

    void moveToFolder(String folderId) {
        // Ids 5 and 7 become "5,7" for i_rc_intID. selectedItems is left as is here; the next long
        // press clears it.
        String ids = String.join(",", moveList);
        selectMode = false;
        bottomBar.setVisibility(View.GONE);
        new HttpsPostTask(this, new FolderMoveCallback(this))
                .execute(getString(R.string.receive_folder_change), "i_fromflag=1&intFolderID=" + folderId + "&i_rc_intID=" + ids);
    }

    public void click_cancel(View view) {
        endSelectMode();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action reloads the list. Returning false reports the action
        // as not handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchStr = searchText.getText().toString();
            refreshList();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same result codes as ReceiveActivity: 6 = back from the viewer (name may have changed),
        // 8 = the fax left this list.
        if (requestCode == adapter.requestCode) {
            // Marks the row as viewed with "1" and takes the possibly renamed title from the
            // "result" extra.
            if (resultCode == 6) {
                items.get(clickedPosition).setFaxName(data.getStringExtra("result"));
                items.get(clickedPosition).setStatus("1");
                adapter.notifyItemChanged(clickedPosition);
            } else if (resultCode == 8) {
                // Removing the row shifts every later row up by one position.
                items.remove(clickedPosition);
                adapter.notifyItemRemoved(clickedPosition);
            } else {
                // Any other result code reloads the list from page 1.
                refreshList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While rows are selected, Back leaves select mode and keeps the screen open.
        if (selectMode) {
            endSelectMode();
        } else {
            super.onBackPressed();
        }
    }
}
