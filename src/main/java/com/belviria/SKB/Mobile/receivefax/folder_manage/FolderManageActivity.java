/*
 * Screen for managing received-fax folders. It lists them in a RecyclerView backed by the shared
 * folders list and posts add, rename and delete requests through HttpsPostTask. Each change takes
 * the same path: a dialog listener calls addFolder, modifyFolder or deleteFolder, clears folders,
 * then calls loadFolders. LoadFoldersCallback then refills folders and notifies the adapter. Alert
 * dialogs are used from Lollipop on. Older devices get FolderAddDialog or FolderRenameDialog, held
 * in addDialog or renameDialog so the callbacks can dismiss them.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.receivefax.FolderItem;

import java.util.ArrayList;

public class FolderManageActivity extends AppCompatActivity {

    String TAG = "FolderManageActivity";
    RecyclerView recyclerView;
    FolderManageAdapter adapter;
    /**
     * The adapter holds this same list object, so filling or clearing it here changes what is
     * shown after notifyDataSetChanged.
     */
    ArrayList<FolderItem> folders = new ArrayList<>();
    /**
     * folderId and folderName end up holding the last row parsed by LoadFoldersCallback.
     */
    String folderId;
    String folderName;
    /**
     * addDialog and renameDialog are assigned only on the pre-Lollipop paths of click_folder_add
     * and showRenameDialog; otherwise they stay null.
     */
    FolderAddDialog addDialog;
    FolderRenameDialog renameDialog;

    /**
     * Builds a confirm/cancel alert for the folder at position. The delete request is sent only
     * from DeleteConfirmListener.
     */
    public void showDeleteDialog(final int position) {
        ContextThemeWrapper dialogContext = new ContextThemeWrapper(FolderManageActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setTitle("받은팩스함 폴더 삭제");    // 제목 설정
        builder.setMessage("받은팩스함 폴더가 완전 삭제됩니다.");    // 내용 설정
        builder.setPositiveButton("확인", new DeleteConfirmListener(this, position));
        builder.setNegativeButton("취소", new DeleteCancelListener(this));
        builder.show();
    }

    /**
     * Posts processkey=add with the URL-encoded name to the receive_folder_manage endpoint, with
     * "resend" as a third argument. AddFolderCallback handles the reply.
     */
    public void addFolder(String foldername){
        HttpsPostTask task = new HttpsPostTask(this, new AddFolderCallback(this));
        task.execute(getString(R.string.receive_folder_manage),
                "processkey="+"add"+"&strFolderName="+HttpsPostTask.encode(foldername), "resend");
    }

    /**
     * Same request with processkey=modify, plus the id of folders[position] as multi_intid.
     * position must still be valid in folders when this runs, or get throws.
     */
    public void modifyFolder(String foldername, int position){
        HttpsPostTask task = new HttpsPostTask(this, new ModifyFolderCallback(this));
        task.execute(getString(R.string.receive_folder_manage),
                "processkey="+"modify"+"&multi_intid="+folders.get(position).getFolderId()+"&strFolderName="+HttpsPostTask.encode(foldername), "resend");
    }

    /**
     * Requests the folder list from receive_folder. The callback appends rows, so callers clear
     * folders first.
     */
    public void loadFolders(){
        HttpsPostTask task = new HttpsPostTask(this, new LoadFoldersCallback(this));
        task.execute(getString(R.string.receive_folder));
    }

    /**
     * Forces the soft keyboard open, then shows the rename dialog. On Lollipop and later,
     * RenameDismissListener hides the keyboard again when the alert closes.
     */
    public void showRenameDialog(final int position) {
        InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContextThemeWrapper dialogContext = new ContextThemeWrapper(FolderManageActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
            builder.setTitle("받은팩스함 폴더명 변경");    // 제목 설정
            builder.setMessage("폴더제목을 입력해주세요");    // 내용 설정
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new RenameDismissListener(this, inputManager));
            builder.setPositiveButton("확인", new RenameConfirmListener(this, position));
            builder.setNegativeButton("취소", new RenameCancelListener(this));
            builder.show();
        } else {
            renameDialog = new FolderRenameDialog(this, new RenameDialogConfirmListener(this, position), new RenameDialogCancelListener(this));
            renameDialog.show();
        }
    }

    /**
     * Posts processkey=del with the id of the folder at position. Unlike add and modify, no third
     * argument is passed.
     */
    public void deleteFolder(int position) {
        HttpsPostTask task = new HttpsPostTask(this, new DeleteFolderCallback(this));
        task.execute(getString(R.string.receive_folder_manage),
                "processkey="+"del"+"&multi_intid="+folders.get(position).getFolderId());
    }

    /**
     * Click handler taking a View, acting like the system back button.
     */
    public void click_back(View v) {
        onBackPressed();
    }

    /**
     * Same keyboard and dialog split as showRenameDialog. v supplies the window token that
     * AddDialogDismissListener uses to hide the keyboard.
     */
    public void click_folder_add(View v) {
        InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContextThemeWrapper dialogContext = new ContextThemeWrapper(FolderManageActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
            builder.setTitle("받은팩스함 폴더 추가");    // 제목 설정
            builder.setMessage("폴더제목을 입력해주세요");    // 내용 설정
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new AddDialogDismissListener(this, inputManager, v));
            builder.setPositiveButton("확인", new AddConfirmListener(this));
            builder.setNegativeButton("취소", new AddCancelListener(this));
            builder.show();
        } else {
            addDialog = new FolderAddDialog(this, new AddFolderDialogConfirmListener(this), new AddFolderDialogCancelListener(this));
            addDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_manage);
        recyclerView = findViewById(R.id.folder_manage_recyclerview);
        // The adapter gets the activity's own folders list, so the loadFolders call below only
        // needs to fill it and notify.
        adapter = new FolderManageAdapter(this, folders);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        loadFolders();
    }
}
