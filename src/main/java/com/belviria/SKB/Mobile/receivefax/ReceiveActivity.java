package com.belviria.SKB.Mobile.receivefax;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.receivefax.folder_manage.FolderAddDialog;
import com.belviria.SKB.Mobile.receivefax.folder_manage.FolderManageActivity;

import java.util.ArrayList;

// 받은 팩스 목록 화면
public class ReceiveActivity extends AppCompatActivity implements TextView.OnEditorActionListener, SwipeRefreshLayout.OnRefreshListener {
    String TAG = "ReceiveActivity";

    /**
     * Folders for the move dialog. Its last entry is never offered as a move target, so this list
     * must hold at least one folder before click_movefolder runs.
     */
    ArrayList<FolderItem> folderItems = new ArrayList<FolderItem>();
    ArrayList<FaxItem> items = new ArrayList<FaxItem>();

    ReceiveAdapter adapter;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    LinearLayout bottomBar;

    TextView editButton;
    TextView deleteText;
    TextView trashEmpty;

    EditText searchText;
    ImageView searchDelete;

    FolderAddDialog folderAddDialog;

    String folderName;
    String fileName;
    String targetFolderId;
    String faxDate;
    String fileSize;
    String sender;
    String receiver;
    String subject;
    String filePath;
    String faxId;
    // Scratch fields the list callbacks stage each row in before building its FaxItem.
    String senderNumber, receiveDate, viewCount, files, fileNames, pageCount, totalCount, name, faxName, faxFolderId;

    int folderList = 0;            // 폴더 리스트 부를 때 파라미터 값 (1: 휴지통)
    int page;
    int pageSize;

    /**
     * Request and result codes checked in onActivityResult. The result codes must equal the values
     * the viewer passes to setResult.
     */
    int viewerRequestCode = 5;    // 뷰어 화면 요청 코드
    int resultViewed = 6;
    int requestFolderManage = 7; // 폴더관리 화면 요청 코드
    int resultDeleted = 8;

    /**
     * Position of the fax opened in the viewer. onActivityResult edits or removes the item at this
     * index, so the list must not change while the viewer is open.
     */
    public int selectedIndex = 0;

    String phoneNumber, memo;
    String folderId = "0";
    boolean loading = false;
    boolean autoRefresh = true;

    Boolean searchSubmitted = false; // 검색 실행 시 true

    // 서버에서 팩스 폴더 리스트를 가져옴
    private void loadFolders() {
        // onCreate calls this and not loadList. The response goes to FolderListCallback.
        new HttpsPostTask(ReceiveActivity.this, new FolderListCallback(this)).execute(getString(R.string.receive_folder));
    }


    // 새로고침 요청 시 0.5초 뒤 새로고침 작업 실행
    @Override
    public void onRefresh() {
        // Posting on the RecyclerView runs the refresh on the UI thread 500 ms after the swipe.
        recyclerView.postDelayed(new RefreshRunnable(this), 500L);
    }

    // 폴더 추가 서버 전송
    public void addFolder(String folderName) {
        // The handler receives the folder name along with the server response.
        new HttpsPostTask(ReceiveActivity.this, new FolderMoveResponseHandler(this, folderName))
                .execute(getString(R.string.receive_folder_manage), "processkey=add&strFolderName=" + HttpsPostTask.encode(folderName), "resend");
    }

    // 폴더 추가 화면에서 폴더 이름 입력 받기
    public void showAddFolderDialog() {
        // The keyboard is forced open before either dialog is built. The dismiss listeners close
        // it again.
        final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // 입력을 위해 키보드 토글
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // 안드로이드 버전이 5.0 이상일 경우
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setView로 입력창 레이아웃 지정
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                    R.style.Theme_AppCompat_Light_Dialog_Alert));
            alertDialog.setTitle("받은팩스함 폴더 추가");
            alertDialog.setMessage("폴더제목을 입력해주세요");
            alertDialog.setView(R.layout.dialog_edittext);
            alertDialog.setOnDismissListener(new InputDismissListener(this, inputMethodManager));

            alertDialog.setPositiveButton("확인", new AddFolderConfirmListener(this));
            alertDialog.setNegativeButton("취소", new ReceiveNoOpDialogListener(this));

            alertDialog.show();
        } else {
            // 5.0 미만에서는 별도의 폴더 추가 대화상자 사용
            folderAddDialog = new FolderAddDialog(this, new FolderAddClickListener(this), new FolderDialogDismissListener(this));
            folderAddDialog.show();
        }
    }

    // 폴더 변경 서버 전송
    public void moveToFolder(String folder) {
        // 사용자가 선택한 팩스의 아이디들을 컴마로 구분해서 그대로 서버에 전송

        String IDs = "";
        // Joins the checked ids with commas. For example, {"12","15","20"} becomes "12,15,20".
        // With no checked ids the string stays empty.
        for (String id : adapter.checkedIds) {
            if (IDs.equals("")) {
                IDs = id;
            } else {
                IDs += "," + id;
            }
        }

        // 실행을 마친 결과는 ResultCallback으로 돌려 받음
        new HttpsPostTask(ReceiveActivity.this, new ReceiveClearReloadResponseHandler(this))
                .execute(getString(R.string.receive_folder_change), "i_fromflag=1&intFolderID=" + folder + "&i_rc_intID=" + IDs);
    }

    // 폴더 변경 요청 (i_fromflag=3)
    public void emptyTrash() {
        new HttpsPostTask(ReceiveActivity.this, new ReceiveRefreshResponseHandler(this))
                .execute(getString(R.string.receive_folder_change), "i_fromflag=3");
    }

    // 클릭 리스너들

    public void click_back(View view) {
        onBackPressed();
    }

    // 선택된 팩스를 비우고 목록 다시 불러옴
    public void click_close(View view) {
        // reloadList starts again from page 1 with an emptied list.
        adapter.checkedIds.clear();
        reloadList();
    }

    // 선택 모드 전환, 아래 버튼 보이기, 숨기기
    public void click_edit(View view) {
        // Entering and leaving select mode must stay in step with onBackPressed, which does the
        // same reset.
        if (adapter.selectMode) {
            adapter.checkedIds.clear(); // 체크된 팩스 비우기
            adapter.selectMode = false;
            editButton.setText("관리");
            adapter.notifyDataSetChanged (); // 리스트 갱신
            bottomBar.setVisibility(View.GONE);
        } else {
            adapter.selectMode = true;  // 선택 모드 시작
            editButton.setText("완료");
            adapter.notifyDataSetChanged (); // 리스트 갱신
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.bringToFront();
        }
    }

    // 비우기 버튼 클릭 시 휴지통 비우기 확인
    public void click_empty(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ReceiveActivity.this,
                R.style.Theme_AppCompat_Light_Dialog_Alert));
        builder.setMessage("휴지통을 비우시겠습니까?\n" + "삭제된 파일은 복구되지 않습니다.")
                .setCancelable(false)
                .setPositiveButton("네", new ReceiveEmptyTrashListener(this))
                .setNegativeButton("아니오", new ReceiveDismissCancelListener(this));

        AlertDialog alert = builder.create();
        alert.setTitle("휴지통 비우기");
        alert.show();
    }

    // 폴더 이동 버튼 클릭 시 폴더 이동 시작.
    public void click_movefolder(View view) {
        // One-element array so the choice listener can store the picked index.
        final int[] selectedId = new int[1];

        // Both arrays are one shorter than folderItems, so the last folder is left out. For
        // example, 4 folders gives 3 choices. With zero folders the length would be -1 and the
        // array creation throws.
        final String folderNames[] = new String[folderItems.size() - 1];
        final String folderIds[] = new String[folderItems.size() - 1];

        // 위의 문자열들에 폴더명과 폴더 id 저장
        int i = 0;
        for (FolderItem item : folderItems) {
            // Stops before the last folder so the index stays inside the shortened arrays.
            if (folderItems.size() == i + 1) {    // 마지막 폴더는 제외하고 저장
                break;
            }
            folderNames[i] = item.getFolderName();
            folderIds[i] = item.getFolderId();
            i++;
        }

        // 다이얼로그 생성
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ReceiveActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert));

        // builder에 list 버튼으로 폴더 리스트 보여주도록 구성함
        builder.setTitle("폴더를 선택해 주세요")
                .setItems(folderNames, new FolderChoiceListener(this, selectedId, folderIds, folderNames))
                .setNeutralButton("+ 새 폴더", new ReceiveNewFolderListener(this))
                .setNegativeButton("닫기", new ReceiveDialogCancelListener(this));

        builder.show();
    }

    // 휴지통으로 이동 버튼 클릭 시 휴지통 이동, 혹은 완전 삭제 수행
    public void click_remove(View view) {
        // 다이얼로그 생성
        AlertDialog.Builder builder;

        // folderList 1 is the trash. There, deletion is permanent instead of moving the fax to the
        // trash.
        if (folderList == 1) {// 휴지통 목록일 때 완전 삭제
            builder = new AlertDialog.Builder(new ContextThemeWrapper(ReceiveActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setMessage("선택된 파일을 완전히 삭제하시겠습니까?\n" + "삭제된 파일은 복구되지 않습니다.")
                    .setCancelable(false)
                    .setPositiveButton("네", new ReceiveDeleteConfirmListener(this))
                    .setNegativeButton("아니오", new CancelDialogListener(this));
        } else {        // 일반 폴더 목록일 때 휴지통 이동
            builder = new AlertDialog.Builder(new ContextThemeWrapper(ReceiveActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setMessage("선택된 파일을 휴지통으로 보냅니다.")
                    .setCancelable(false)
                    .setPositiveButton("네", new ReceiveTrashConfirmListener(this))
                    .setNegativeButton("아니오", new ReceiveCancelDialogListener(this));
        }
        AlertDialog alert = builder.create();
        alert.setTitle("팩스삭제");
        alert.show();
    }

    // 폴더 관리 액티비티 전환
    public void openFolderManage() {
        Intent intent = new Intent(this, FolderManageActivity.class);
        startActivityForResult(intent, requestFolderManage);
    }

    // 리스트 가져오기

    // 목록을 비우고 page 값을 1 로 바꾼 뒤, loadList 를 수행해
    // 처음부터 리스트 다시 불러옴

    public void reloadList() {
        // Clear and reset the page before loading, so the first page is not appended after old
        // rows.
        items.clear();
        page = 1;
        searchSubmitted = false;
        loadList();
    }

    // 리스트 가져오기
    // page 값 따라서 리스트 업데이트 함
    public void loadList() {
        // With the onCreate defaults this sends "page=1&LISTLINE=10&folderList=0".
        new HttpsPostTask(ReceiveActivity.this, new FaxListLoadHandler(this))
                .execute(getString(R.string.receive_list), "page=" + page + "&LISTLINE=" + pageSize + "&folderList=" + folderList);
    }

    // 현재 page 기준으로 리스트 다시 요청
    public void refreshList() {
        // Same query as loadList but with a different handler. items is not cleared here.
        searchSubmitted = false;
        new HttpsPostTask(ReceiveActivity.this, new FaxListRefreshHandler(this))
                .execute(getString(R.string.receive_list), "page=" + page + "&LISTLINE=" + pageSize + "&folderList=" + folderList);
    }

    // 사용자가 체크 표시해 둔 팩스들만 처리함

    public void deleteSelected() {
        // 휴지통 목록이면 i_fromflag=2 로 선택한 팩스 처리,
        // 그 밖의 폴더면 폴더 "1" 로 이동

        if (folderList == 1) {
            String IDs = "";
            for (String id : adapter.checkedIds) {
                if (IDs.equals("")) {
                    IDs = id;
                } else {
                    IDs += "," + id;
                }
            }

            // Ids are joined the same way as in moveToFolder.
            new HttpsPostTask(ReceiveActivity.this, new ReceiveClearRefreshResponseHandler(this))
                    .execute(getString(R.string.receive_folder_change), "i_fromflag=2&intFolderID=" + targetFolderId + "&i_rc_intID=" + IDs);
        } else
            moveToFolder("1");
    }

    // 폴더 상태별로 휴지통 비우기 버튼 보여주기/감추기
    public void updateTrashEmptyVisibility() {
        // 휴지통 상태에서만 '휴지통 비우기' 버튼 보여줌
        trashEmpty.setVisibility(folderList == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 뷰어 화면이 끝날 때 받아오는 데이터 부분임
        // 매개변수 data로 데이터가 넘어오기 때문에, intent로 받아서 결과 코드별로 처리를 해줌
        if (requestCode == viewerRequestCode) {
            // Only the item at selectedIndex is updated, so the rest of the list keeps its scroll
            // position.
            if (resultCode == resultViewed) {    // 결과 값으로 항목 갱신
                String folder = data.getStringExtra("result");
                items.get(selectedIndex).setFaxName(folder);
                items.get(selectedIndex).setStatus("1");
                adapter.notifyItemChanged(selectedIndex);
            } else if (resultCode == resultDeleted) {    // 항목 제거
                // notifyItemRemoved shifts the following rows up without reloading the list.
                items.remove(selectedIndex);
                adapter.notifyItemRemoved(selectedIndex);
            } else {                                // 그 밖의 경우 폴더부터 다시 불러옴
                loadFolders();
            }
        }

        // Checked separately from the viewer code, so a folder manage result always reloads the
        // folders.
        if (requestCode == requestFolderManage) {        // 폴더 관리 갔다 온 경우
            loadFolders();
        }
    }

    // 체크 모드일 때 백버튼 누를 시 체크 모드 종료
    @Override
    public void onBackPressed() {
        // Same reset as leaving select mode in click_edit. Back only closes the screen when select
        // mode is off.
        if (adapter.selectMode) {
            adapter.checkedIds.clear();
            adapter.selectMode = false;
            editButton.setText("관리");
            adapter.notifyDataSetChanged();
            bottomBar.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);

        recyclerView = (RecyclerView) findViewById(R.id.receive_recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.receive_refresh);

        searchText = (EditText) findViewById(R.id.receive_search_text);
        searchDelete = (ImageView) findViewById(R.id.receive_search_delete);

        bottomBar = (LinearLayout) findViewById(R.id.receive_bottombar);

        deleteText = (TextView) findViewById(R.id.receive_bottom_delete_text);

        editButton = (TextView) findViewById(R.id.receive_edit);

        trashEmpty = (TextView) findViewById(R.id.trash_empty);

        searchText.setOnEditorActionListener(this);

        adapter = new ReceiveAdapter(this, items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Set before loadFolders and the scroll listener, which read page and pageSize through the
        // activity.
        page = 1;
        pageSize = 10;

        loadFolders();

        // Gets the same layout manager that was given to the RecyclerView.
        recyclerView.setOnScrollListener(new EndlessScrollListener(this, linearLayoutManager));

        searchDelete.setOnClickListener(new ReceiveClearSearchListener(this));
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is handled. Every path returns false, so the event is never
        // reported as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchText == null || searchText.getText().toString().equals("")) {
                Toast.makeText(this, "검색어를 입력해주세요", Toast.LENGTH_SHORT).show();
            } else {
                // One character is refused. "ab" is sent.
                if (searchText.getText().length() < 2) {
                    Toast.makeText(this, "두글자 이상 입력해주시기 바랍니다.", Toast.LENGTH_SHORT).show();
                } else {
                    // A search always asks for page 1 with up to 100 rows in the current
                    // folderList. It does not use page or pageSize.
                    searchSubmitted = true;
                    new HttpsPostTask(ReceiveActivity.this, new FaxListCallback(this)).execute(getString(R.string.receive_list), "page=1&LISTLINE=100&folderList=" + folderList + "&SEARCH_TYPE=30&SEARCH_STR=" + HttpsPostTask.encode(searchText.getText().toString()), "resend");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
