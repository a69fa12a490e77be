/*
 * Screen for picking fax recipients from address groups, from a search over addresses, or from the
 * device contacts, and returning them to the caller through setResult. It loads the group list
 * once on create and shows it in one RecyclerView. Opening the search swaps in a second
 * RecyclerView backed by AddressAdapter, filled by searchAddresses and extended page by page by
 * AddressScrollListener. Helper listeners and response handlers in this package read and write its
 * package-private fields directly. Results leave on the intent that started this screen: code 15
 * for selected groups, 13 for number lists and 11 for a picked contact uri.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import com.belviria.SKB.Mobile.address.group.AddressGroupItem;
import com.belviria.SKB.Mobile.multisend.address.list.AddressItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {

    RecyclerView categoryRecyclerView;
    /**
     * Shares categories with CategoryResponseHandler, which fills it.
     */
    CategoryAdapter categoryAdapter;
    AddressAdapter addressAdapter;
    SearchView searchView;
    ArrayList<AddressGroupItem> categories = new ArrayList<>();
    /**
     * Backs addressAdapter; searchAddresses clears it and both address response handlers append to
     * it.
     */
    ArrayList<AddressItem> addresses = new ArrayList<>();
    TextView groupSelectText, categoryText, selectOkText;
    ImageView backButton;
    /**
     * Read by CategoryAdapter at bind time and by CategoryClickListener; true means taps select
     * groups instead of opening them.
     */
    Boolean selectMode = false;
    /**
     * Scratch fields that CategoryResponseHandler writes for each parsed group.
     */
    String groupId,groupName,groupCount;
    /**
     * Scratch fields that the address handlers write for each parsed row.
     */
    String addressId,addressName,addressFax;
    RecyclerView searchRecyclerView;
    ArrayList<String> numList = new ArrayList<>();
    ArrayList<String> nameList = new ArrayList<>();

    LinearLayoutManager layoutManager;

    /**
     * page starts at 1 and goes up by one for each extra page fetched while scrolling.
     * groupResultCode is compared with the result code, not the request code.
     */
    int page,groupResultCode = 12;
    /**
     * Request code for the contacts picker, checked in onActivityResult.
     */
    int pickRequestCode = 1;
    /**
     * AddressScrollListener reads searchKey and pageSize to request later pages.
     */
    String searchKey = "",pageSize;

    /**
     * notifyDataSetChanged only schedules a rebind, which runs after selectMode is false. Every
     * bound row then goes through deselectItem and drops out of the selected lists.
     */
    public void GroupDeselect(View view){
        groupSelectText.setText("그룹선택");
        categoryAdapter.notifyDataSetChanged();
        selectMode = false;
    }

    /**
     * A first tap enters select mode; a second tap returns the chosen group ids and names with
     * result 15 and closes the screen.
     */
    public void GroupSelect(View view){

        if(selectMode){
            Intent intent = getIntent();
            intent.putStringArrayListExtra("catenumlist",categoryAdapter.selectedIds);
            intent.putStringArrayListExtra("catenamelist",categoryAdapter.selectedNames);
            setResult(15,intent);
            finish();
        }else{
            groupSelectText.setText("선택완료");
            // selectMode is true by the time the rebind runs, so rows are not cleared.
            categoryAdapter.notifyDataSetChanged();
            selectMode = true;
        }
    }

    /**
     * Starts a new search at page 1 with 20 rows per page. Later pages reuse pageSize and
     * searchKey from here. The typed text is encoded where it is sent, and the body sent as is
     * ("resend").
     */
    public void searchAddresses(String query) throws UnsupportedEncodingException {
        // Cleared before the request, so the response replaces the earlier results instead of
        // adding to them. The list is told at once, so no row of the old results is bound before
        // the reply.
        addresses.clear();
        addressAdapter.notifyDataSetChanged();
        page = 1;
        pageSize = "20";
        searchKey = query;

        HttpsPostTask searchAddressesTask = new HttpsPostTask(this,
                new AddressListResponseHandler(this));
        searchAddressesTask.execute(getString(R.string.address_plist_fragment),"page="+page+"&pagecnt="+pageSize+"&searchkey="+HttpsPostTask.encode(searchKey),"resend");
    }
    public void click_back(View view) {
        onBackPressed();
    }

    /**
     * Opens a picker over phone-number contacts; if no app can handle it, nothing happens.
     */
    public void click_localaddress(View view) {
        // 연락처 앱을 실행할 Intent 선언
        Intent intent = new Intent(Intent.ACTION_PICK);
        // intent에 Type 값으로 연락처 다루는 공간이라는 것을 알리기 위한 명시
        intent.setType(Phone.CONTENT_TYPE);
        // 앱이 있는지 체크하고 있을 때만, intent 실행하기
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, pickRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // AddressListActivity, started from CategoryClickListener with request 13, answers with
        // result 12. Its nums are passed on with result 13, the same code select_ok uses, so the
        // caller gets numbers under one code.
        if(resultCode==groupResultCode){
            Intent intent = getIntent();
            intent.putExtra("nums",data.getStringArrayListExtra("nums"));
            setResult(13,intent);
            finish();
        }

        if(requestCode==pickRequestCode){
            Intent intent = getIntent();
            // With no data the screen stays open.
            if (data != null) {
                // result의 uri값 받기
                String result = data.getData().toString();
                intent.putExtra("uri",result);
                // The picked entry goes back only as its uri string, under the key uri.
                setResult(11,intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_category);

        categoryRecyclerView = findViewById(R.id.category_recyclerview);
        categoryAdapter = new CategoryAdapter(this, categories);
        categoryText = findViewById(R.id.category_text);

        Toolbar toolbar = findViewById(R.id.toolbar_address_category);
        setSupportActionBar(toolbar);
        // 커스텀 뷰 표시 옵션
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.addressactionbar_layout_category);

        groupSelectText= toolbar.findViewById(R.id.group_select);
        backButton = toolbar.findViewById(R.id.toolbar_back);

        searchRecyclerView = findViewById(R.id.category_recyclerview_search);
        selectOkText=findViewById(R.id.under_selectok);

        // Start values; the first search resets pageSize to 20.
        page = 1;
        pageSize = "15";
        addressAdapter = new AddressAdapter(this,addresses);

        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        HttpsPostTask getGroupList = new HttpsPostTask(this,
                new CategoryResponseHandler(this));
        // Loaded once per creation; CategoryResponseHandler adds the groups, or shows the empty
        // message on no data.
        getGroupList.execute(getString(R.string.address_category));
        // Attached now, although the search list gets its adapter only when search opens.
        searchRecyclerView.setOnScrollListener(new AddressScrollListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.actionbar_list,menu);
        MenuItem searchViewItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView)searchViewItem.getActionView();
        searchView.setMaxWidth(2000);
        searchView.setQueryHint("이름, 팩스/전화번호");
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(Color.LTGRAY);

        // These three listeners switch between the group list and the search list, and start
        // searches.
        searchView.setOnSearchClickListener(new SearchOpenListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        return super.onCreateOptionsMenu(menu);
    }

    public void select_ok(View view){
        Intent intent = getIntent();
        // Hands back the checked fax numbers, dashes stripped, with result 13.
        intent.putExtra("nums",addressAdapter.selectedNums);
        setResult(13,intent);
        finish();
    }

}
