/*
 * Shows a paged list of notices fetched from the server and tracks which new notices the user has
 * opened. onCreate loads the stored new and viewed sequence lists from skb_pref, wires the
 * RecyclerView to ContactAdapter, then requests page 1 with 20 rows; InitialPageCallback appends
 * the parsed rows to items, and ScrollListener requests further pages when the list stops at its
 * bottom. The adapter and ItemClickListener read and change newList and viewedList directly, and
 * viewed sequences go back to preferences through updateViewedList.
 */
package com.belviria.SKB.Mobile.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactActivity extends AppCompatActivity {
    /**
     * Shared by reference with ContactAdapter; the page callbacks append to it and then notify the
     * adapter, so the list object must not be replaced.
     */
    ArrayList<NoticeItem> items = new ArrayList();

    ContactAdapter adapter;
    RecyclerView recyclerView;
    ItemOffsetDecoration itemDecoration;

    //로컬에 저장된 새글 목록 (getnewlist)
    ArrayList<String> newList;
    //로컬에 저장된 지금까지 본 글 목록 (getviewlist)
    ArrayList<String> viewedList;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    int defaultPageSize = 16;

    int page;
    int pageSize;

    String currentSeq;
    String currentTitle;
    String currentDate;

    /**
     * Parses the JSON array string stored under key into a list of strings; a missing key or
     * unparseable JSON yields an empty list. Example: a stored ["7","9"] gives the entries "7" and
     * "9".
     */
    private ArrayList<String> loadStringList(Context context, String key){
        String tempArrayIn = getSharedPreferences("skb_pref", MODE_PRIVATE).getString(key,null);
        ArrayList<String> newoldList = new ArrayList<String>();
        if (tempArrayIn != null){
            try{
                JSONArray tempArrayOut = new JSONArray(tempArrayIn);
                for(int i=0 ; i < tempArrayOut.length() ; i++){
                    newoldList.add(tempArrayOut.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return newoldList;
    }

    /**
     * Writes list as a JSON array string, the format loadStringList reads back; an empty list
     * stores null, which removes the key, so a later load returns an empty list.
     */
    private void saveStringList(Context context,String key,ArrayList<String> list){
        SharedPreferences.Editor pref = getSharedPreferences("skb_pref", MODE_PRIVATE).edit();
        JSONArray tempArrayIn = new JSONArray();

        for(int i = 0; i< list.size(); i++){
            tempArrayIn.put(list.get(i));
        }

        if(!list.isEmpty()){
            pref.putString(key,tempArrayIn.toString());
        }else{
            pref.putString(key,null);
        }

        pref.apply();
    }

    public void updateViewedList(ArrayList<String> vList){
        //본 글 목록이 20개를 넘으면 새글 목록에 남아 있는 값만 남긴다
        ArrayList<String> removeNotExitValue = new ArrayList<>();
        // Example: with 21 viewed sequences of which 3 still appear in newList, viewedList becomes
        // just those 3; at 20 or fewer it is left as is.
        if(viewedList.size() > 20){
            for(String viewItem : viewedList){
                for(String newItem : newList){
                    if(viewItem.equals(newItem)){
                        removeNotExitValue.add(newItem);
                    }
                }
            }

            viewedList = removeNotExitValue;
        }

        saveStringList(this,"getviewlist",vList);
    }

    public void click_back(View v){
        onBackPressed();
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        //ItemDecoration init
        itemDecoration = new ItemOffsetDecoration(30);

        //pref init
        prefs = getSharedPreferences("skb_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Loaded before the adapter is attached because onBindViewHolder reads both lists for
        // every row.
        newList = loadStringList(this,"getnewlist");
        viewedList = loadStringList(this,"getviewlist");

        //RecyclerView init
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview_contact);
        adapter = new ContactAdapter(this,items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Paging starts at 1; ScrollListener increments page before each further request and sends
        // pageSize again as LISTLINE.
        page = 1;
        pageSize = 20;
        recyclerView.setOnScrollListener(new ScrollListener(this,layoutManager));

        //request notice list to server
        new HttpsPostTask(this,new InitialPageCallback(this)).execute(getString(R.string.notice_list), "page=" + page + "&LISTLINE=" + pageSize);
    }

    //ItemDecoration generate class
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private final int offset;

        public ItemOffsetDecoration(int offset){
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the top inset is set, so every row, the first included, gets the 30 pixels
            // passed from onCreate above it.
            outRect.top = offset;
        }
    }
}
