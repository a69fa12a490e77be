/*
 * Shows the pages of one sent fax in a pager and offers actions on it: rename, save to the file
 * store, share, relay, resend and 180-degree rotation. Its inputs come from the launching Intent's
 * extras: paths and faxpage for the pages, fileNames and paths for relay and resend, intID for
 * rename and faxname for the title. onCreate must find the page labels and bottomMore before
 * initPager and initMorePopup use them. Going back returns the shown title as "result" with result
 * code 1.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.Viewer.FaxPagerAdapter;
import com.belviria.SKB.Mobile.Viewer.PagerContainer;
import com.belviria.SKB.Mobile.multisend.AttachmentInfo;
import com.belviria.SKB.Mobile.multisend.CustomViewPager;
import com.belviria.SKB.Mobile.multisend.SendActivity;
import com.belviria.SKB.Mobile.receivefax.RenameDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SendresultviewerActivity extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnClickListener {
    private PagerContainer pagerContainer;
    FaxPagerAdapter pagerAdapter;
    private ArrayList<Bitmap> bitmaps;
    TextView totalPageText;
    TextView nowPageText;
    ArrayList<String> paths;
    TextView faxNameText;
    /**
     * Holds the RenameDialog shown below Lollipop, so DialogDismissClickListener can close it.
     */
    RenameDialog dialog;
    LinearLayout bottomMore;
    ListPopupWindow morePopup;
    String title = "";
    /**
     * Returned by onBackPressed; SendresultActivity applies the result only when it receives this
     * value 1.
     */
    int resultCode = 1;
    /**
     * Labels for the more popup, listed in this order by the ArrayAdapter in initMorePopup; the
     * item-click listener receives the clicked position.
     */
    public String[] menuItems = {"전송결과 알리기", "수신번호 확인"};

    /**
     * Needs totalPageText and paths set first, because it writes the total label and passes paths
     * to FaxPagerAdapter.
     */
    private void initPager() {
        this.pagerContainer = (PagerContainer) findViewById(R.id.sendresult_container);
        // The faxpage extra is shown unchanged as the total and is also passed to the pager
        // adapter.
        this.totalPageText.setText(getIntent().getStringExtra("faxpage"));
        CustomViewPager viewPager = this.pagerContainer.getViewPager();
        this.pagerAdapter = new FaxPagerAdapter(this, this.paths, getIntent().getStringExtra("faxpage"));
        viewPager.setAdapter(this.pagerAdapter);
        // Up to four pages on each side of the current one stay attached, and only attached
        // children are turned by click_rotate.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setPageMargin(15);
        // With clipping off, neighbouring pages can draw outside the pager's bounds beside the 15
        // px margin.
        viewPager.setClipChildren(false);
    }

    public void rename(String subject) throws UnsupportedEncodingException {
        // The new subject is encoded into the form body, so "&" or "=" in it stay part of it. The
        // fax is identified by the "intID" extra.
        new HttpsPostTask(this, new RenameResultCallback(this)).execute(new String[]{getString(R.string.sendresult_rename), "faxsend_intid=" + getIntent().getStringExtra("intID") + "&strSubject=" + HttpsPostTask.encode(subject), "resend"});
    }

    /**
     * Builds a plain-text share through the system chooser, using the sendernum extra as the start
     * of the message.
     */
    public void shareResult() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("android.intent.extra.SUBJECT", "");
        intent.putExtra("android.intent.extra.TEXT", getIntent().getStringExtra("sendernum") + "에서 팩스를 보냈습니다.");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "공유"));
    }

    /**
     * Sends one add request per file name under the given title. A single file keeps the title and
     * FaxSaveResultCallback handles the reply. With several files each title gets a suffix counted
     * from 1, so "Memo" with two files gives "Memo 1" and "Memo 2", and FaxStoreResultCallback
     * handles the replies.
     */
    public void uploadFiles(String title) {
        int num = 1;
        for (String fileName : getIntent().getStringArrayExtra("fileNames")) {
            if (getIntent().getStringArrayExtra("fileNames").length == 1) {
                new HttpsPostTask(this, new FaxSaveResultCallback(this)).execute(new String[]{getString(R.string.userfile_add), "type=2&strTitle=" + HttpsPostTask.encode(title) + "&strFileName=" + HttpsPostTask.encode(fileName) + "&intFilesize=0&pageCnt=0", "resend"});
            } else {
                new HttpsPostTask(this, new FaxStoreResultCallback(this)).execute(new String[]{getString(R.string.userfile_add), "type=2&strTitle=" + HttpsPostTask.encode(title + " " + num) + "&strFileName=" + HttpsPostTask.encode(fileName) + "&intFilesize=0&pageCnt=0", "resend"});
            }
            num++;
        }
    }

    /**
     * Asks for a title before saving. On Lollipop and later it uses an AlertDialog with
     * dialog_edittext and returns early; older versions fall back to a RenameDialog kept in
     * dialog.
     */
    public void saveToStorage() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The dismiss listener closes the keyboard this opens.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setTitle("자료보관함에 저장");
            builder.setMessage("제목을 입력해주세요");
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new SoftInputHideListener(this, inputMethodManager));
            builder.setPositiveButton("확인", new SaveDialogConfirmListener(this));
            builder.setNegativeButton("취소", new DialogCancelListener(this));
            builder.show();
            return;
        }
        this.dialog = new RenameDialog(this, new SaveConfirmListener(this), new SaveCancelListener(this));
        this.dialog.show();
    }

    public void click_back(View view) {
        onBackPressed();
    }

    /**
     * Toggles the popup; initMorePopup must have run first, as onCreate ensures.
     */
    public void click_more(View view) {
        if (this.morePopup.isShowing()) {
            this.morePopup.dismiss();
        } else {
            this.morePopup.show();
        }
    }

    public void click_relay(View view) {
        relaySend();
    }

    /**
     * Uses the same two-path dialog as saveToStorage with rename-specific listeners; the dismiss
     * listener also receives the clicked view.
     */
    public void click_rename(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the keyboard open before the dialog appears; the dismiss listener closes it
        // again.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setTitle("관리제목 변경");
            builder.setMessage("관리제목을 입력해주세요");
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new HideKeyboardOnDismissListener(this, inputMethodManager, view));
            builder.setPositiveButton("확인", new FileNameDialogListener(this));
            builder.setNegativeButton("취소", new DialogNoOpListener(this));
            builder.show();
            return;
        }
        this.dialog = new RenameDialog(this, new RenameFileListener(this), new DialogDismissClickListener(this));
        this.dialog.show();
    }

    public void click_resend(View view) {
        resendFaxes();
    }

    /**
     * Flips each attached page between 0 and 180 degrees and leaves a page at any other angle as
     * it is. The int cast truncates, so 180.4 counts as 180.
     */
    public void click_rotate(View view) {
        ViewGroup viewPager = this.pagerContainer.getViewPager();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View childView = viewPager.getChildAt(i);
            if (((int) childView.getRotation()) == 0) {
                childView.setRotation(180.0f);
            } else if (((int) childView.getRotation()) == 180) {
                childView.setRotation(0.0f);
            }
        }
    }

    public void click_save(View view) {
        saveToStorage();
    }

    /**
     * Pairs each file name with the path at the same index and opens SendActivity with them as
     * ResendModels. paths must line up with fileNames and be at least as long.
     */
    public void relaySend() {
        ArrayList models = new ArrayList();
        String[] fileNames = getIntent().getStringArrayExtra("fileNames");
        ArrayList<String> filePaths = getIntent().getStringArrayListExtra("paths");
        for (int i = 0; i < fileNames.length; i++) {
            models.add(new AttachmentInfo(fileNames[i], filePaths.get(i)));
        }
        Intent intent = new Intent(this, SendActivity.class);
        intent.putParcelableArrayListExtra("ResendModels", models);
        startActivity(intent);
    }

    /**
     * Same as relaySend, plus the launching nums extra forwarded as sendresultNums.
     */
    public void resendFaxes() {
        ArrayList models = new ArrayList();
        String[] fileNames = getIntent().getStringArrayExtra("fileNames");
        ArrayList<String> filePaths = getIntent().getStringArrayListExtra("paths");
        for (int i = 0; i < fileNames.length; i++) {
            models.add(new AttachmentInfo(fileNames[i], filePaths.get(i)));
        }
        Intent intent = new Intent(this, SendActivity.class);
        intent.putParcelableArrayListExtra("ResendModels", models);
        intent.putExtra("sendresultNums", getIntent().getStringExtra("nums"));
        startActivity(intent);
    }

    /**
     * Builds the popup that click_more toggles.
     */
    public void initMorePopup() {
        this.morePopup = new ListPopupWindow(this);
        // The width is 450 px and the height wraps the content. bottomMore must already be found,
        // because it is the anchor.
        this.morePopup.setWidth(450);
        this.morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.morePopup.setAnchorView(this.bottomMore);
        this.morePopup.setAdapter(new ArrayAdapter(this, R.layout.layout_white, this.menuItems));
        this.morePopup.setOnItemClickListener(new OptionMenuListener(this));
    }

    /**
     * Reuses the launching Intent as the result, so every original extra goes back with "result"
     * set to the title now shown.
     */
    @Override
    public void onBackPressed() {
        String faxName = this.faxNameText.getText().toString();
        Intent intent = getIntent();
        intent.putExtra("result", faxName);
        setResult(this.resultCode, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendresultviewer);
        this.totalPageText = (TextView) findViewById(R.id.sendresult_totalpage);
        this.nowPageText = (TextView) findViewById(R.id.sendresult_nowpage);
        this.bottomMore = (LinearLayout) findViewById(R.id.sendresultviewer_bottom_more);
        this.bitmaps = new ArrayList<>();
        // paths must be set before initPager, which hands it to the pager adapter.
        this.paths = getIntent().getStringArrayListExtra("paths");
        initPager();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.sendresultvieweractionbar_layout);
        // The title view lives in the custom action bar layout, so it is found through the decor
        // view after setCustomView.
        this.faxNameText = (TextView) getWindow().getDecorView().findViewById(R.id.sendresultviewer_faxname_actionbar);
        // A missing faxname extra shows a placeholder title, which onBackPressed then returns as
        // the result.
        this.faxNameText.setText(getIntent().getStringExtra("faxname") == null ? "제목없음" : getIntent().getStringExtra("faxname"));
        // Runs after bottomMore is found, because the popup uses it as its anchor.
        initMorePopup();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returns false, so editor actions are not consumed here.
        return false;
    }
}
