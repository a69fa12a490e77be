package com.belviria.SKB.Mobile.address;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.address.group.AddressGroupActivity;
import com.belviria.SKB.Mobile.address.group.AddressGroupItem;

import java.util.ArrayList;

/**
 * The address book. The pager holds one AddressListFragment per group after a fixed first page
 * "전체" that lists every entry. In select mode the checked entries can be moved to another group
 * or deleted together; group management opens AddressGroupActivity.
 */
public class AddressActivity extends AppCompatActivity implements AddressSelectListener {
    boolean selectMode = false;
    ArrayList<AddressSelection> selectedAddresses = new ArrayList<>();
    ArrayList<AddressGroupItem> categories = new ArrayList<>();
    AddressPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TextView titleView;
    TextView selectModeButton;
    FloatingActionButton groupActionButton;
    View selectionPanel;
    View selectionButton;

    /** Answers still awaited from a move or delete of the selection, and whether one failed. */
    int pendingUpdates;
    boolean updateFailed;
    String updateDoneMessage;

    /**
     * Rebuilds the pages from categories: page 0 "전체" (empty group id = all groups), then one page
     * per group. The adapter copies the titles once, so a changed list needs a new adapter.
     */
    void showPages(ArrayList ids, ArrayList names) {
        categories.clear();
        categories.add(new AddressGroupItem("", "전체", null));
        for (int i = 0; i < ids.size(); i++) {
            categories.add(new AddressGroupItem((String) ids.get(i), (String) names.get(i), null));
        }
        pagerAdapter = new AddressPagerAdapter(getSupportFragmentManager(), categories);
        viewPager.setAdapter(pagerAdapter);
        titleView.setText("전체");
        groupActionButton.setVisibility(View.GONE);
    }

    void loadGroups(String key) {
        new HttpsPostTask(this, new GroupListCallback(this, new ArrayList<String>(), new ArrayList<String>(), key))
                .execute(getString(R.string.address_category));
    }

    /**
     * key "page" builds the pager; key "move" asks for the group the selection moves to.
     */
    public void onGroupListLoaded(ArrayList ids, ArrayList names, String key) {
        if (key.equals("move")) {
            String[] idArray = (String[]) ids.toArray(new String[0]);
            String[] nameArray = (String[]) names.toArray(new String[0]);
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert))
                    .setTitle("그룹을 선택해 주세요")
                    .setItems(nameArray, new DialogChoiceListener(this, idArray, key))
                    .setNegativeButton("취소", new DismissDialogListener(this))
                    .show();
            return;
        }
        showPages(ids, names);
    }

    /**
     * key "selection": item is the chosen action. key "move": item is the target group's id.
     */
    public void onDialogItemChosen(String item, String key) {
        if (key.equals("move")) {
            updateSelection("flag=4&movegroup=" + item + "&addr_intid=", "이동되었습니다.");
        } else if (item.equals("그룹이동")) {
            loadGroups("move");
        } else if (item.equals("삭제")) {
            updateSelection("flag=3&addr_intid=", "삭제되었습니다.");
        }
    }

    /**
     * Sends one request per selected entry (its id is AddressSelection.getIntId()).
     */
    void updateSelection(String query, String doneMessage) {
        ArrayList<AddressSelection> targets = new ArrayList<>(selectedAddresses);
        pendingUpdates = targets.size();
        updateFailed = false;
        updateDoneMessage = doneMessage;
        for (AddressSelection selection : targets) {
            new HttpsPostTask(this, new SelectionUpdateCallback(this))
                    .execute(getString(R.string.address_plist_get_set), query + selection.getIntId());
        }
    }

    /**
     * Pages are recreated (POSITION_NONE), so every row is bound again in the new mode and the
     * new fragments clear the selection when they resume.
     */
    void setSelectMode(boolean mode) {
        selectMode = mode;
        selectModeButton.setText(mode ? "취소" : "선택");
        selectedAddresses.clear();
        selectionPanel.setVisibility(View.GONE);
        selectionButton.setVisibility(View.GONE);
        pagerAdapter.notifyDataSetChanged();
    }

    public void click_select(View view) {
        setSelectMode(!selectMode);
    }

    public void click_selection(View view) {
        String[] items = new String[]{"그룹이동", "삭제"};
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setTitle(selectedAddresses.size() + "개 선택")
                .setItems(items, new DialogChoiceListener(this, items, "selection"))
                .setNegativeButton("취소", new DismissDialogListener(this))
                .show();
    }

    /**
     * AddressGroupActivity starts this screen again when it closes, so this one finishes.
     */
    public void click_group(View view) {
        startActivity(new Intent(this, AddressGroupActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.addressactionbar_layout);

        titleView = (TextView) findViewById(R.id.address_title);
        selectModeButton = (TextView) findViewById(R.id.address_select);
        viewPager = (ViewPager) findViewById(R.id.address_viewpager);
        groupActionButton = (FloatingActionButton) findViewById(R.id.address_group_action);
        selectionPanel = findViewById(R.id.address_selection_panel);
        selectionButton = findViewById(R.id.address_selection_button);
        viewPager.addOnPageChangeListener(new AddressPageListener(this));

        // "전체" is shown at once; the group pages follow when the group list arrives (an empty
        // group list leaves only "전체").
        showPages(new ArrayList<String>(), new ArrayList<String>());
        loadGroups("page");
    }
}
