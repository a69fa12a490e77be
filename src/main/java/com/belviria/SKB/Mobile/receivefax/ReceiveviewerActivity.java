/*
 * Shows one received fax, decoded from TIFF pages, in a swipeable pager and offers actions on it:
 * share or download as JPG or PDF, rename, move to a folder, delete, reject, reply, resend, and
 * save to the archive. onCreate reads the launching intent's extras into fields and sets up the
 * pager and popup menus; later actions read those fields and extras again. Each server action
 * posts a form body through HttpsPostTask with its own handler object, which gets a reference back
 * to this activity. Text-entry dialogs use an AlertDialog on Lollipop and later, and a custom
 * dialog class on older systems. Going back returns the shown fax name and a result code to the
 * caller.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.Viewer.FaxPagerAdapter;
import com.belviria.SKB.Mobile.Viewer.PagerContainer;
import com.belviria.SKB.Mobile.multisend.AttachmentInfo;
import com.belviria.SKB.Mobile.multisend.CustomViewPager;
import com.belviria.SKB.Mobile.multisend.SendActivity;
import com.belviria.SKB.Mobile.receivefax.folder_manage.FolderAddDialog;
import com.tiffdecoder.TiffDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ReceiveviewerActivity extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnClickListener {
    TextView totalPageText;
    TextView nowPageText;
    String receiveFolder;
    String faxName = "";
    String folderId = "";
    String pageCount = "";
    String fileSize = "";
    /**
     * The result code sent back by onBackPressed is 6 while resultChanged stays false, and 8 once
     * it is true.
     */
    int defaultResultCode = 6;
    int changedResultCode = 8;
    boolean resultChanged = false;
    /**
     * The 0-based page that shareOrSaveJpg exports. It starts at the first page, and both the file
     * name and the decoder's 1-based page number are derived from it.
     */
    int pageIndex = 0;
    FaxPagerAdapter pagerAdapter;
    private ArrayList<Bitmap> bitmaps;
    private PagerContainer pagerContainer;
    RenameDialog renameDialog;
    RejectReasonDialog rejectDialog;
    FolderAddDialog folderDialog;
    LinearLayout bottomLayout;
    ListPopupWindow moreMenu;
    ListPopupWindow downloadMenu;
    TextView faxNameText;
    ArrayList<String> filePaths;
    String receiveFolderId;
    /**
     * Folder list offered by showMoveFolderDialog. It starts empty, and the dialog shows only what
     * the list holds when it opens.
     */
    ArrayList<FolderItem> folders = new ArrayList();
    public String[] moreMenuItems;
    public String[] downloadMenuItems;

    /**
     * Sets the labels of the more menu and the download menu, in display order. initPopupMenus
     * turns them into list adapters, so a click position maps to an index in these arrays.
     */
    public ReceiveviewerActivity() {
        this.moreMenuItems = new String[]{"공유하기", "폴더이동", "팩스삭제", "수신거부"};
        this.downloadMenuItems = new String[]{"다운로드", "자료보관함에 저장"};
    }

    /**
     * Shows the share dialog at once before Android 6.0, or when both READ_EXTERNAL_STORAGE and
     * CAMERA are already granted. Otherwise it asks for camera, read and write storage with
     * request code 1, and onRequestPermissionsResult opens the dialog if the grant succeeds.
     */
    final void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || this.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
                this.requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            } else {
                this.showShareDialog();
            }
        } else {
            this.showShareDialog();
        }
    }

    private void loadReceiveFolder() {
        // Posts to the receive-folder URL with no body, and FolderListResponseHandler handles the
        // reply.
        new HttpsPostTask(this, new FolderListResponseHandler(this)).execute(this.getString(R.string.receive_folder));
    }

    /**
     * Needs filePaths, which onCreate sets first. The adapter gets all fax paths plus the page
     * count string from the "faxpage" extra. An offscreen limit of 4 keeps up to four page views
     * attached on each side of the current page, and those attached views are the only ones
     * rotatePages reaches.
     */
    private void setupPager() {
        this.pagerContainer = (PagerContainer) this.findViewById(R.id.sendresult_container);
        this.totalPageText.setText(this.getIntent().getStringExtra("faxpage"));
        CustomViewPager viewPager = this.pagerContainer.getViewPager();
        this.pagerAdapter = new FaxPagerAdapter(this, this.filePaths, this.getIntent().getStringExtra("faxpage"));
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewerPageChangeListener(this));
        viewPager.setPageMargin(15);
        viewPager.setClipChildren(false);
    }

    private void startReply() {
        Intent intent = new Intent(this, SendActivity.class);
        intent.putExtra("replyNums", this.getIntent().getStringExtra("nums"));
        this.startActivity(intent);
    }

    /**
     * Builds a PDF of every page in the "faxpage" extra. Each page comes from the first path only,
     * and its PDF page size equals the decoded bitmap's size. With isShare true, the PDF goes to
     * the external cache directory and a send chooser opens. Otherwise it goes to the public
     * Downloads folder and a toast confirms the save.
     */
    public void shareOrSavePdf(Boolean isShare) {

        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;

        PdfDocument vPdfDocument = new PdfDocument();

        // The page count is parsed on every loop check, so a missing or non-numeric "faxpage"
        // extra throws here.
        for (int page = 0; page < Integer.parseInt(getIntent().getStringExtra("faxpage")); page++) {
            // The decoder takes 1-based page numbers. The width, height and pixels below are read
            // between this open and the close call, and they describe the page now open.
            TiffDecoder.nativeTiffOpen(this.filePaths.get(0), page + 1);

            long startTime = System.currentTimeMillis();
            int[] buffer = TiffDecoder.nativeTiffGetBytes();
            long endTime = System.currentTimeMillis();

            Bitmap mBitmap = Bitmap.createBitmap(buffer, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.ARGB_8888);

            // low-resolution pages are stretched to at least fax height
            int stmpH = TiffDecoder.nativeTiffGetHeight();
            // Example: a 900 px page doubles to 1800, which is still under 2000, so it is scaled
            // to a fixed 2338 px. A 1100 px page doubles to 2200 and is scaled to 2200. A 2200 px
            // page is left as is. The width is never changed.
            if (stmpH < 2000) {
                stmpH = stmpH * 2;
                if (stmpH < 2000) {
                    mBitmap = Bitmap.createScaledBitmap(mBitmap, TiffDecoder.nativeTiffGetWidth(), 2338, true);
                } else {
                    mBitmap = Bitmap.createScaledBitmap(mBitmap, TiffDecoder.nativeTiffGetWidth(), stmpH, true);
                }
            }

            TiffDecoder.nativeTiffClose();

            // PDF page numbers are 1-based, like the decoder's, and the page takes the stretched
            // bitmap's size.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(mBitmap.getWidth(), mBitmap.getHeight(), page + 1).create();
            PdfDocument.Page newPage = vPdfDocument.startPage(pageInfo);
            final Canvas canvas = newPage.getCanvas();

            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#ffffff"));//white background
            canvas.drawPaint(paint);

            Bitmap bitmap2 = Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth(), mBitmap.getHeight(), true);

            paint.setColor(Color.BLUE);
            canvas.drawBitmap(bitmap2, 0, 0, null);
            vPdfDocument.finishPage(newPage);
        }


        // Every ".tif" in the first file name is removed. For example, "abc.tif" becomes
        // "SKBWebFax_abc.pdf".
        String toReplace = getIntent().getStringArrayExtra("fileNames")[0].replace(".tif", "");
        String pdfFileName = "SKBWebFax_" + toReplace + ".pdf";

        if (isShare) {

            File shareFile = new File(this.getExternalCacheDir() + "/" + pdfFileName);
            // try-with-resources closes the stream even if writeTo fails. On failure the error
            // shows in a toast, but the share intent is still sent.
            try (FileOutputStream shareStream = new FileOutputStream(shareFile)) {
                vPdfDocument.writeTo(shareStream);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
            }

            // After KitKat the file is exposed through the FileProvider authority in the
            // fileprovider string; on older systems a plain file URI is used.
            Uri fileUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? FileProvider.getUriForFile(this, this.getString(R.string.fileprovider), shareFile) : Uri.fromFile(shareFile);
            // The document is closed only after it has been written, because writeTo needs the
            // open document.
            vPdfDocument.close();

            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.setType("application/pdf");
            shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
            this.startActivity(Intent.createChooser(shareIntent, "팩스공유"));
        } else {
            // Writes to the shared Downloads folder. A failure is only printed to the log, and the
            // success toast inside the try is skipped.
            File downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + pdfFileName);
            try (FileOutputStream downloadStream = new FileOutputStream(downloadFile)) {
                vPdfDocument.writeTo(downloadStream);

                Toast.makeText(this, pdfFileName + "파일이 Download폴더에 저장되었습니다.", Toast.LENGTH_LONG).show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block releases the document on both success and failure.
                vPdfDocument.close();
            }
        }
    }

    public void addFolder(String folderName) {
        String url = this.getString(R.string.receive_folder_manage);
        // The folder name is encoded into the form body, so an "&" in it stays part of the name.
        new HttpsPostTask(this, new MoveFolderResultCallback(this, folderName)).execute(url, "processkey=add&strFolderName=" + HttpsPostTask.encode(folderName), "resend");
    }

    /**
     * Posts a folder change with i_fromflag=1, which names the target folder and the fax.
     * ViewerEmptyResponseHandler handles the reply.
     */
    public void moveToFolder(String folderId, String faxId) {
        String url = this.getString(R.string.receive_folder_change);
        new HttpsPostTask(this, new ViewerEmptyResponseHandler(this)).execute(url, "i_fromflag=1&intFolderID=" + folderId + "&i_rc_intID=" + faxId);
    }

    public void rejectFax(String faxId, String text, String reason) {
        String url = this.getString(R.string.receive_notcall);
        // text is sent as processkey and reason as comment, both encoded. faxId goes into the body
        // as given.
        new HttpsPostTask(this, new ViewerToastResponseHandler(this)).execute(url, "processkey=" + HttpsPostTask.encode(text) + "&multi_intid=" + faxId + "&comment=" + HttpsPostTask.encode(reason), "resend");
    }

    public void loadAppInfo() {
        // Posts to the app-info URL with no body. FaxCountCallback receives the reply; onCreate
        // makes this call last.
        new HttpsPostTask(this, new FaxCountCallback(this)).execute(this.getString(R.string.app_info));
    }

    /**
     * Exports only the current page (pageIndex) as a JPEG at quality 100. For example, pageIndex 2
     * of "abc.tif" gives "SKBWebFax_abc_2.jpg". Sharing writes to the external cache and opens a
     * chooser; saving writes to the public Downloads folder and shows a toast. The page is
     * stretched the same way as in shareOrSavePdf.
     */
    void shareOrSaveJpg(Boolean isShare) {
        Bitmap bitmap;
        File file;
        ArrayList list = new ArrayList();
        String baseName = this.getIntent().getStringArrayExtra("fileNames")[0].replace(".tif", "");
        if(isShare) {
            file = new File(this.getExternalCacheDir().getAbsolutePath() + "/" + "SKBWebFax_" + baseName + "_" + this.pageIndex + ".jpg");
            try {
                FileOutputStream stream = new FileOutputStream(file);
                TiffDecoder.nativeTiffOpen(this.filePaths.get(0), this.pageIndex + 1);
                long startTime = System.currentTimeMillis();
                int[] pixels = TiffDecoder.nativeTiffGetBytes();
                long endTime = System.currentTimeMillis();
                bitmap = Bitmap.createBitmap(pixels, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.ARGB_8888);

                int height = TiffDecoder.nativeTiffGetHeight();
                if(height < 2000) {
                    height = height * 2;
                    if(height < 2000) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, TiffDecoder.nativeTiffGetWidth(), 2338, true);
                    }
                    else {
                        bitmap = Bitmap.createScaledBitmap(bitmap, TiffDecoder.nativeTiffGetWidth(), height, true);
                    }
                }

                TiffDecoder.nativeTiffClose();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                // Makes the file readable by all apps, not only the owner.
                file.setReadable(true, false);
                list.add(Uri.fromFile(file));
            }
            catch(FileNotFoundException e) {
                e.printStackTrace();
            }
            catch(IOException e) {
                e.printStackTrace();
            }

            // Uses the same URI choice as the PDF path: a FileProvider content URI after KitKat,
            // and a file URI before that.
            Uri fileUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? FileProvider.getUriForFile(this, this.getString(R.string.fileprovider), file) : Uri.fromFile(file);
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("image/*");
            shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
            this.startActivity(Intent.createChooser(shareIntent, "팩스공유"));
        }
        else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "SKBWebFax_" + baseName + "_" + this.pageIndex + ".jpg");
            try {
                FileOutputStream stream = new FileOutputStream(file);
                TiffDecoder.nativeTiffOpen(this.filePaths.get(0), this.pageIndex + 1);
                long startTime = System.currentTimeMillis();
                int[] pixels = TiffDecoder.nativeTiffGetBytes();
                long endTime = System.currentTimeMillis();

                bitmap = Bitmap.createBitmap(pixels, TiffDecoder.nativeTiffGetWidth(), TiffDecoder.nativeTiffGetHeight(), Bitmap.Config.ARGB_8888);
                int height = TiffDecoder.nativeTiffGetHeight();
                if(height < 2000) {
                    height = height * 2;
                    if(height < 2000) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, TiffDecoder.nativeTiffGetWidth(), 2338, true);
                    }
                    else {
                        bitmap = Bitmap.createScaledBitmap(bitmap, TiffDecoder.nativeTiffGetWidth(), height, true);
                    }
                }

                TiffDecoder.nativeTiffClose();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                file.setReadable(true, false);
                Toast.makeText(this, "SKBWebFax_" + baseName + "_" + this.pageIndex + ".jpg이 Download"+"폴더에 저장되었습니다.", Toast.LENGTH_SHORT).show();
            }
            catch(FileNotFoundException e) {
                e.printStackTrace();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the "fileID" extra as the fax id and the URL-encoded new subject.
     * ViewerQuietResponseHandler handles the reply.
     */
    public void renameFax(String subject) throws java.io.UnsupportedEncodingException {
        String url = this.getString(R.string.receive_rename);
        new HttpsPostTask(this, new ViewerQuietResponseHandler(this)).execute(url, "faxreceive_intid=" + this.getIntent().getStringExtra("fileID") + "&strSubject=" + HttpsPostTask.encode(subject), "resend");
    }

    public void showAddFolderDialog() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is forced open for the dialog's text field. The dismiss listener is set so
        // the keyboard can be closed again.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // AlertDialog.Builder.setView with a layout id exists only from API 21, so older systems
        // fall back to FolderAddDialog.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setTitle("받은팩스함 폴더 추가");
            builder.setMessage("폴더제목을 입력해주세요");
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new DismissHideKeyboardListener(this, inputManager));
            builder.setPositiveButton("확인", new RenameConfirmListener(this));
            builder.setNegativeButton("취소", new ViewerDialogNeutralListener(this));
            builder.show();
        }
        else {
            this.folderDialog = new FolderAddDialog(this, new FolderAddConfirmListener(this), new DialogDismissListener(this));
            this.folderDialog.show();
        }
    }

    public void addUserFile(String title) {
        String url = this.getString(R.string.userfile_add);
        // Saves the fax to the archive with type=1. The title and first file name are encoded; the
        // size and page count are the strings onCreate read from the "filesize" and "faxpage"
        // extras.
        new HttpsPostTask(this, new ViewerSaveResultHandler(this)).execute(url, "type=1&strTitle=" + HttpsPostTask.encode(title) + "&strFileName=" + HttpsPostTask.encode(this.getIntent().getStringArrayExtra("fileNames")[0]) + "&intFilesize=" + this.fileSize + "&pageCnt=" + this.pageCount, "resend");
    }

    public void clickRotate(View view) {
        this.rotatePages();
    }

    public void click_back(View view) {
        this.onBackPressed();
    }

    /**
     * Each click toggles the popup, so a second tap on the same button closes it.
     */
    public void click_download(View view) {
        if(this.downloadMenu.isShowing()) {
            this.downloadMenu.dismiss();
        }
        else {
            this.downloadMenu.show();
        }
    }

    public void click_more(View view) {
        if(this.moreMenu.isShowing()) {
            this.moreMenu.dismiss();
        }
        else {
            this.moreMenu.show();
        }
    }

    /**
     * Same keyboard and API split as showAddFolderDialog. The dismiss listener also gets the
     * clicked view.
     */
    public void click_rename(View view) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setTitle("관리제목 변경");
            builder.setMessage("관리제목을 입력해주세요");
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new ViewerViewDismissListener(this, inputManager, view));
            builder.setPositiveButton("확인", new RenameDialogListener(this));
            builder.setNegativeButton("취소", new NoOpClickListener(this));
            builder.show();
        }
        else {
            this.renameDialog = new RenameDialog(this, new RenameConfirmListener(this), new RenameCancelListener(this));
            this.renameDialog.show();
        }
    }

    public void click_reply(View view) {
        this.startReply();
    }

    public void click_resend(View view) {
        this.resendFax();
    }

    /**
     * Asks for an archive title. The pre-Lollipop fallback reuses RenameDialog but with save
     * listeners, and it is stored in the same renameDialog field.
     */
    public void showSaveToFolderDialog() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setTitle("자료보관함에 저장");
            builder.setMessage("제목을 입력해주세요");
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new ViewerDismissHideKeyboardListener(this, inputManager));
            builder.setPositiveButton("확인", new ViewerSaveDialogListener(this));
            builder.setNegativeButton("취소", new ViewerConfirmNoopListener(this));
            builder.show();
        }
        else {
            this.renameDialog = new RenameDialog(this, new ViewerSaveSubmitListener(this), new ViewerDismissRenameListener(this));
            this.renameDialog.show();
        }
    }

    /**
     * The labels depend on the total page count text. With a single page they read as plain JPG
     * and PDF downloads; with more pages they say the JPG is the current page and the PDF is all
     * pages. The one-element selected array is the mutable slot shared with
     * ViewerDownloadChoiceListener.
     */
    public void showDownloadDialog() {
        String[] items = this.totalPageText.getText().equals("1") ? new String[]{"JPG로 다운로드", "PDF로 다운로드"} : new String[]{"JPG(현재페이지)", "PDF(전체페이지)"};
        int[] selected = new int[1];
        selected[0] = 0;
        Boolean[] handled = new Boolean[1];
        handled[0] = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
        builder.setTitle("다운로드");
        builder.setItems(items, new ViewerDownloadChoiceListener(this, selected)).setNegativeButton("취소", new ViewerCloseDialogListener(this));
        builder.show();
    }

    public void showMoveFolderDialog() {
        // Builds parallel name and id arrays with matching indices, so position i in the list maps
        // to folderIds[i]. An empty folder list gives a dialog that only has the new-folder and
        // close buttons.
        String[] folderNames = new String[this.folders.size()];
        String[] folderIds = new String[this.folders.size()];
        int[] selected = new int[1];
        int index = 0;
        selected[0] = index;
        for (Object o : this.folders){
            FolderItem folder = (FolderItem) o;
            folderNames[index] = folder.getFolderName();
            folderIds[index] = folder.getFolderId();
            ++index;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
        builder.setTitle("폴더를 선택해 주세요");
        builder.setItems(folderNames, new FolderMoveDialogListener(this, selected, folderIds, folderNames)).setNeutralButton("+ 새 폴더", new ViewerNewFolderListener(this)).setNegativeButton("닫기", new ViewerDialogCancelListener(this));
        builder.show();
    }

    public void showRejectDialog() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
            builder.setTitle("수신거부");
            builder.setMessage("수신거부 사유를 입력해주세요");
            builder.setView(R.layout.dialog_edittext);
            builder.setOnDismissListener(new ViewerInputDismissListener(this, inputManager));
            builder.setPositiveButton("확인", new TrashMoveListener(this));
            builder.setNegativeButton("취소", new NoOpDialogListener(this));
            builder.show();
        }
        else {
            // The older dialog gets three listeners: a confirm and a second action, both given the
            // input manager, and a dismiss that also hides the keyboard.
            this.rejectDialog = new RejectReasonDialog(this, new RejectConfirmListener(this, inputManager), new WipeConfirmClickListener(this, inputManager), new DismissAndHideKeyboardListener(this, inputManager));
            this.rejectDialog.show();
        }
    }

    /**
     * In folder "1" the message says the fax is deleted permanently; in any other folder it says
     * the fax goes to the trash. The dialog cannot be cancelled by tapping outside it, so one of
     * the two buttons must be pressed.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
        builder.setMessage((this.getIntent().getStringExtra("folderID").equals("1") ? "선택된 파일을 완전히 삭제합니다" : "선택된 파일을 휴지통으로 보냅니다.")).setCancelable(false).setPositiveButton("네", new DeleteDoneListener(this)).setNegativeButton("아니오", new DialogCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.setTitle("팩스삭제");
        dialog.show();
    }

    public void toggleFolder() {
        // Matches the delete dialog's split. From folder "1", it posts i_fromflag=2 with only the
        // fax id. From any other folder, it moves the fax to folder id 1.
        if(this.getIntent().getStringExtra("folderID").equals("1")) {
            new HttpsPostTask(this, new ViewerIgnoreResponseHandler(this)).execute(this.getString(R.string.receive_folder_change), "i_fromflag=2&i_rc_intID=" + this.getIntent().getStringExtra("fileID"));
        }
        else {
            new HttpsPostTask(this, new ViewerTrashMoveResponseHandler(this)).execute(this.getString(R.string.receive_folder_change), "i_fromflag=1&intFolderID=1&i_rc_intID=" + this.getIntent().getStringExtra("fileID"));
        }
    }

    /**
     * Starts SendActivity with one attachment, built from the first file name and the first path
     * in the intent extras.
     */
    public void resendFax() {
        ArrayList models = new ArrayList();
        String[] fileNames = this.getIntent().getStringArrayExtra("fileNames");
        ArrayList<String> paths = this.getIntent().getStringArrayListExtra("paths");
        models.add(new AttachmentInfo(fileNames[0], paths.get(0)));
        Intent intent = new Intent(this, SendActivity.class);
        intent.putParcelableArrayListExtra("ResendModels", models);
        this.startActivity(intent);
    }

    /**
     * Flips each attached page view between 0 and 180 degrees. A view at any other angle is
     * skipped and left unchanged.
     */
    public void rotatePages() {
        ViewGroup viewPager = this.pagerContainer.getViewPager();
        for (int index = 0; index < viewPager.getChildCount(); index++) {
            View child = viewPager.getChildAt(index);
            float rotation;
            switch(((int) child.getRotation())) {
                case 0: {
                    rotation = 180f;
                    break;
                }
                case 180: {
                    rotation = 0f;
                    break;
                }
                default: {
                    continue;
                }
            }

            child.setRotation(rotation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The text views and bottomLayout are found first. setupPager needs
        // filePaths, which is read from the extras just above it. initPopupMenus needs
        // bottomLayout as its anchor.
        this.setContentView(R.layout.activity_receiveviewer);
        this.totalPageText = (TextView) this.findViewById(R.id.sendresult_totalpage);
        this.nowPageText = (TextView) this.findViewById(R.id.sendresult_nowpage);
        this.bottomLayout = (LinearLayout) this.findViewById(R.id.receiveviewer_bottom_more);
        this.loadReceiveFolder();
        this.bitmaps = new ArrayList();
        this.faxName = this.getIntent().getStringExtra("faxname");
        this.folderId = this.getIntent().getStringExtra("folderID");
        this.fileSize = this.getIntent().getStringExtra("filesize");
        this.pageCount = this.getIntent().getStringExtra("faxpage");
        this.filePaths = this.getIntent().getStringArrayListExtra("paths");
        this.setupPager();
        // Only the custom layout below is shown, and the default title is hidden.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.receivevieweractionbar_layout);
        // The custom action bar view lives in the window's decor view, so it is found there and
        // only after setCustomView has inflated it.
        this.faxNameText = (TextView) this.getWindow().getDecorView().findViewById(R.id.receiveviewer_faxname_actionbar);
        this.faxNameText.setText(this.getIntent().getStringExtra("faxname"));
        this.initPopupMenus();
        this.loadAppInfo();
    }

    @Override
    public void onBackPressed() {
        // Returns the current action bar title, which may have been renamed, as "result". The
        // launching intent is reused as the result intent.
        String result  = faxNameText.getText().toString();
        Intent returnIntent = getIntent();
        returnIntent.putExtra("result", result);
        setResult(this.resultChanged ? this.changedResultCode : this.defaultResultCode, returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Indices follow the request order in checkPermissions: 0 is CAMERA and 1 is
        // READ_EXTERNAL_STORAGE. The WRITE result at index 2 is not checked. A cancelled request
        // gives empty arrays and counts as refused.
        if(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            if(requestCode == 1) {
                this.showShareDialog();
            }
        }
        else {
            Toast.makeText(this, "정상적인 앱 실행을 위해 권한을 허용하여 주세요.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both popups are 450 px wide, wrap their content, and are anchored to bottomLayout. Only the
     * download menu is modal, so it takes input focus while it is open.
     */
    public void initPopupMenus() {
        this.moreMenu = new ListPopupWindow(this);
        // The width is a fixed 450 px, and the height wraps the content.
        this.moreMenu.setWidth(450);
        this.moreMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.moreMenu.setAnchorView(this.bottomLayout);
        this.moreMenu.setAdapter(new ArrayAdapter(this, R.layout.layout_white, this.moreMenuItems));
        this.moreMenu.setOnItemClickListener(new MoreMenuItemListener(this));
        this.downloadMenu = new ListPopupWindow(this);
        this.downloadMenu.setWidth(450);
        this.downloadMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.downloadMenu.setAnchorView(this.bottomLayout);
        this.downloadMenu.setAdapter(new ArrayAdapter(this, R.layout.layout_white, this.downloadMenuItems));
        this.downloadMenu.setModal(true);
        this.downloadMenu.setOnItemClickListener(new ViewerItemChoiceListener(this));
    }

    public void showShareDialog() {
        // Uses the same page-count split and the same single-slot selection array as
        // showDownloadDialog, but hands the choice to ViewerChoiceDialogListener. checkPermissions
        // and onRequestPermissionsResult both end here.
        String[] items = this.totalPageText.getText().equals("1") ? new String[]{"JPG로 공유", "PDF로 공유"} : new String[]{"JPG(현재페이지)", "PDF(전체페이지)"};
        int[] selected = new int[1];
        selected[0] = 0;
        Boolean[] handled = new Boolean[1];
        handled[0] = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
        builder.setTitle("공유하기");
        builder.setItems(items, new ViewerChoiceDialogListener(this, selected)).setNegativeButton("취소", new ViewerNoOpDialogListener(this));
        builder.show();
    }
}
