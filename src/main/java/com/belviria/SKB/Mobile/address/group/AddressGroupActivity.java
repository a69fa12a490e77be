/*
 * Lists address-book groups and lets the user add, rename and delete them on the server. onCreate
 * sets up the toolbar and calls initViews, which attaches the adapter to data and starts the list
 * load. Each change is sent with HttpsPostTask, and its response handler edits data and redraws
 * the adapter when dbRet is "1". data is the same list object that GroupAdapter and the handlers
 * hold, so it is changed in place and never replaced. Add and rename use a themed AlertDialog on
 * Lollipop and later, and a FolderAddDialog kept in folderDialog below that.
 */
package com.belviria.SKB.Mobile.address.group;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.address.AddressActivity;
import com.belviria.SKB.Mobile.receivefax.folder_manage.FolderAddDialog;

import java.util.ArrayList;

public class AddressGroupActivity extends AppCompatActivity {

    RecyclerView groupRecyclerView;
    GroupAdapter groupAdapter;
    /**
     * GroupListLoadHandler writes each entry here before building its item, so after a load they
     * hold the last entry's values.
     */
    String groupId, groupName, count;
    FloatingActionButton addFab;
    /**
     * Same list object the adapter reads; handlers add, remove and rename items in it and then
     * notify the adapter.
     */
    ArrayList<AddressGroupItem> data = new ArrayList<>();
    /**
     * Assigned only on the pre-Lollipop paths of the two show-dialog methods; the Folder listeners
     * read it and dismiss it.
     */
    FolderAddDialog folderDialog;

    public void click_back(View view) {onBackPressed();}

    @Override
    public void onBackPressed() {
        // Back starts AddressActivity and finishes this one instead of returning to the previous
        // screen; the transition is set right after startActivity so it applies to this switch.
        Intent intent = new Intent(this, AddressActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.parent_appearing_anim, R.anim.child_dissmissing_anim);
        finish();
    }

    /**
     * Must run after setContentView because it looks up views. The list request starts after the
     * adapter is attached, so GroupListLoadHandler has an adapter to notify when rows arrive.
     */
    public void initViews() {
        this.groupRecyclerView = (RecyclerView) findViewById(R.id.address_group_recyclerview);
        this.addFab = (FloatingActionButton) findViewById(R.id.address_group_fab);
        this.groupAdapter = new GroupAdapter(this, this.data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.groupRecyclerView.setAdapter(this.groupAdapter);
        this.groupRecyclerView.setLayoutManager(linearLayoutManager);
        new HttpsPostTask(this, new GroupListLoadHandler(this)).execute(getString(R.string.address_category));
        this.addFab.setOnClickListener(new AddGroupClickListener(this));
    }

    /**
     * The name is sent encoded, with "resend", so an "&" in it stays in it. The row appears only
     * after the server answers dbRet "1".
     */
    public void addGroup(String name) {
        new HttpsPostTask(this, new GroupCreateResponseHandler(this, name))
                .execute(getString(R.string.address_list_get_set), "atype=add&groupName=" + HttpsPostTask.encode(name), "resend");
    }

    /**
     * id is the group's id, and position the adapter position redrawn on success.
     */
    final void updateGroup(String name, String id, int position) {
        // The new name goes to the handler too, because the row is renamed locally only after the
        // server answers.
        new HttpsPostTask(this, new GroupEditResponseHandler(this, position, name))
                .execute(getString(R.string.address_list_get_set), "atype=mod&groupID=" + id + "&groupName=" + HttpsPostTask.encode(name), "resend");
    }

    /**
     * The row at position is removed from data once the server confirms.
     */
    public void deleteGroup(String id, int position) {
        // No name is sent here, so nothing passes through encode.
        new HttpsPostTask(this, new GroupDeleteResponseHandler(this, position))
                .execute(getString(R.string.address_list_get_set), "atype=del&groupID=" + id);
    }

    /**
     * The keyboard is toggled open first. On Lollipop and later, EditDialogDismissListener hides
     * it when the dialog closes. Below Lollipop, FolderAddDialog is used with the Folder edit
     * listeners.
     */
    public void showEditGroupDialog(String id, int position) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // The two paths read the name from different views: edittext_dialog in the AlertDialog
        // layout and folder_add_dialog_edittext in FolderAddDialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setTitle("주소록 그룹 수정");
            builder.setMessage("그룹제목을 입력해주세요");
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new EditDialogDismissListener(this, inputMethodManager));
            builder.setPositiveButton("확인", new GroupEditConfirmListener(this, id, position));
            builder.setNegativeButton("취소", new GroupEditCancelListener(this));
            builder.show();
            // Returning here keeps the fallback dialog from opening as well.
            return;
        }
        this.folderDialog = new FolderAddDialog(this, new FolderEditConfirmListener(this, id, position), new FolderEditCancelListener(this));
        this.folderDialog.show();
    }

    /**
     * Built like showEditGroupDialog but with the add listeners; no id or position is needed
     * because a created group is inserted at index 0.
     */
    final void showAddGroupDialog() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setTitle("주소록 그룹 추가");
            builder.setMessage("그룹제목을 입력해주세요");
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new AddDialogDismissListener(this, inputMethodManager));
            builder.setPositiveButton("확인", new AddGroupConfirmListener(this));
            builder.setNegativeButton("취소", new AddGroupCancelListener(this));
            builder.show();
            return;
        }
        // folderDialog is replaced here, so the Folder listeners act on the dialog opened most
        // recently.
        this.folderDialog = new FolderAddDialog(this, new FolderAddConfirmListener(this), new FolderAddCancelListener(this));
        this.folderDialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_address_group);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_address_group));
        // DISPLAY_SHOW_CUSTOM alone hides the default title, so the custom layout set next fills
        // the bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.addressgroupactionbar_layout);
        initViews();
    }
}
