/*
 * Builds a fax job on one screen. Recipients are collected as tokens in a contacts view, and files
 * are picked, uploaded and converted on a server. The job is then priced and sent over HTTPS.
 * Picked files go into sendItems ahead of five fixed add-file tiles. The upload, conversion-poll
 * and download tasks get callbacks that hold this activity and the item to update. onCreate builds
 * the list, pager and contacts view before it adds any file or number from the launching intent,
 * and clickSend checks recipients and files, asks the server for the cost and passes the joined
 * lists to SendCostDialogHandler.
 */
package com.belviria.SKB.Mobile.multisend;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.matthewtamlin.sliding_intro_screen_library.DotIndicator;
import com.belviria.SKB.Mobile.Editor.CropActivity;
import com.belviria.SKB.Mobile.MainWeb;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.Viewer.PagerContainer;
import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.multisend.address.category.CategoryActivity;
import com.belviria.SKB.Mobile.multisend.chips.ContactsCompletionView;
import com.belviria.SKB.Mobile.multisend.userfile.UserFileActivity;
import com.tokenautocomplete.TokenCompleteTextView;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

/**
 * Implements TokenListener and OnEditorActionListener, but both token callbacks are empty and
 * onEditorAction returns false. So adding or removing a token does nothing here, and editor
 * actions keep their default handling.
 */
public class SendActivity extends AppCompatActivity implements TextView.OnEditorActionListener, TokenCompleteTextView.TokenListener<Contact> {

    /**
     * Cover shown over the empty screen. Every path here that adds a file or opens a picker sets
     * it to GONE, and nothing in this class makes it visible again.
     */
    LinearLayout coverLayout;
    private Spinner numberSpinner;
    private TextView cashText;
    private EditText titleInput;

    ContactsCompletionView contactsView;

    /**
     * Adapter over sendItems. Each insert into sendItems is followed by notifyItemInserted on it,
     * so the horizontal list stays in step with the data.
     */
    ThumbAdapter thumbAdapter;
    private Uri pendingUri;
    String pendingData =null;
    int maxFiles = 1;

    public Boolean flagEnabled = false;
    private ArrayList<Boolean> checkedFlags = new ArrayList<>();

    /**
     * Upload index that addFile and the request 2 and 5 result branches pass to UploadTask. The
     * intent's "data" file uses 0 instead, and the resultCode 14 image uses 1.
     */
    int mode = 1;
    /**
     * Path handed to CropActivity when request 5 returns.
     */
    public String resultPath= null;
    String dataUri = null;

    /**
     * Attachments from the launching intent's "ResendModels" extra. onCreate requests each one
     * from the server again.
     */
    ArrayList<? extends AttachmentInfo> resendModels = null;

    /**
     * Files come first, and the five add-tiles from setupFileList stay as the last five entries,
     * so size() - 5 is the file count. addUpload, addFile and addUserFile insert at that index,
     * and clickSend depends on this layout.
     */
    public ArrayList<SendItem> sendItems;
    /**
     * Size of the list at setup, which is 5 because only the tiles exist then.
     */
    Integer itemCount;

    int maxSelectCount = 30;
    int sendCount = 0;

    int pendingCount = 0;
    int loadCount = 0;
    int selectionStop; // 1 blocks sending (no sender number)
    SendItem currentItem = null;

    Context context;

    ArrayList<String> fileIds = new ArrayList<>();

    // Chosen in the sender number spinner; sent as senderphone.
    String senderNumber;
    int convertingCount = 0;
    // Pages of all converted files, kept at most maxPageCount.
    int totalPageCount = 0;
    int maxPageCount = 30;
    // The file just downloaded, whose pages are counted and shown.
    ArrayList<String> pendingFiles = new ArrayList<>();
    boolean fileAttached = false;

    /**
     * Reset at each send and used only as first-entry flags while joining, so a comma goes before
     * every entry except the first.
     */
    private int noNameCount = 0;
    private int nameCount = 0;

    //pickmultiphoto
    private void pickMultiImage() {
        // Multi-image picker bound to MultiImagePickListener. One pick is capped at five images,
        // and the error text says five at a time, 30 in total.
        new TedBottomPicker.Builder(SendActivity.this)
                .setOnMultiImageSelectedListener(new MultiImagePickListener(SendActivity.this))
                .setPreviewMaxCount(45)
                .setCameraTile(R.drawable.ic_camera)
                .setGalleryTile(R.drawable.ic_gallery_new)
                .setPeekHeight(1400)
                .setSelectMaxCount(5)
                .setSelectMaxCountErrorText("한번에 다섯개까지만 선택 가능합니다.(최대 30장)")
                .showTitle(false)
                .setCompleteButtonText("완료")
                .setEmptySelectionText("이미지를 여러개 추가할 수 있습니다.")
                .create()
                .show(getSupportFragmentManager());
    }

    /**
     * Single-image picker. The selected image goes to SingleImagePickListener.
     */
    private void pickSingleImage() {
        new TedBottomPicker.Builder(SendActivity.this)
                .setOnImageSelectedListener(new SingleImagePickListener(SendActivity.this))
                .setPreviewMaxCount(45)
                .setCameraTile(R.drawable.ic_camera)
                .setGalleryTile(R.drawable.ic_gallery_new)
                .setPeekHeight(1400)
                .create()
                .show(getSupportFragmentManager());
    }

    /**
     * Same picker settings as pickMultiImage, but the selection goes to MultiImageCropListener.
     */
    private void pickMultiImageCrop() {
        new TedBottomPicker.Builder(SendActivity.this)
                .setOnMultiImageSelectedListener(new MultiImageCropListener(SendActivity.this))
                .setPreviewMaxCount(45)
                .setCameraTile(R.drawable.ic_camera)
                .setGalleryTile(R.drawable.ic_gallery_new)
                .setPeekHeight(1400)
                .setSelectMaxCount(5)
                .setSelectMaxCountErrorText("한번에 다섯개까지만 선택 가능합니다.(최대 30장)")
                .showTitle(false)
                .setCompleteButtonText("완료")
                .setEmptySelectionText("이미지를 여러개 추가할 수 있습니다.")
                .create()
                .show(getSupportFragmentManager());
    }

    /**
     * Request 16. onActivityResult matches the child's result code 16, not this request code, and
     * reads the "fileintID" list from it.
     */
    private void openUserFile() {
        Intent intent = new Intent(SendActivity.this, UserFileActivity.class);
        startActivityForResult(intent, 16);
    }

    /**
     * Creates the list with the five add-tiles only. Their names are the same strings that
     * clickFile compares view tags against.
     */
    private void setupFileList() {
        RecyclerView fileList = findViewById(R.id.recyclerview_filelist);
        LinearLayoutManager layoutManager;
        sendItems = new ArrayList<>();

        sendItems.add(new SendItem("AddDocumentimg"));
        sendItems.add(new SendItem("AddID"));
        sendItems.add(new SendItem("AddPhotoimg"));
        sendItems.add(new SendItem("AddDocument"));
        sendItems.add(new SendItem("Adduserfile"));

        itemCount = sendItems.size();

        fileList.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(SendActivity.this, LinearLayoutManager.HORIZONTAL, false);
        fileList.setLayoutManager(layoutManager);

        thumbAdapter = new ThumbAdapter(SendActivity.this, sendItems);
        fileList.setAdapter(thumbAdapter);

    }

    ViewPager viewPager;
    private PagerContainer pagerContainer;
    ImagePagerAdapter pagerAdapter;

    /**
     * The pager starts with one page from ImagePagerAdapter. The offscreen limit is set from that
     * count only once, here, so pages added later do not raise it. Turning off child clipping lets
     * pages draw outside the pager's bounds, with a 15 px margin between them.
     */
    private void setupPager() {

        pagerContainer = findViewById(R.id.tiffpager_container);
        viewPager = pagerContainer.getViewPager();
        pagerAdapter = new ImagePagerAdapter(SendActivity.this, 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new PageChangeListener(SendActivity.this));
        viewPager.setPageMargin(15);
        viewPager.setClipChildren(false);
    }

    DotIndicator dotIndicator;

    // Called by the pager adapter for each page it builds: sets the indicator up on first use and
    // keeps its dot count equal to the page count.
    public void notifyPageShown() {
        setupIndicator();
    }

    /**
     * Looks the indicator up again on every call, then resets its colours and sets the dot count
     * to the adapter's current page count. This makes repeated calls safe as pages are added.
     */
    public void setupIndicator() {
        dotIndicator = findViewById(R.id.indicator);
        dotIndicator.setSelectedDotColor(Color.parseColor("#2B63FC"));
        dotIndicator.setUnselectedDotColor(Color.parseColor("#12345678"));
        dotIndicator.setNumberOfItems(pagerAdapter.getCount());
    }

    private void setupContacts() {
        contactsView = findViewById(R.id.searchView);
        contactsView.getObjects();
    }

    /**
     * Posts to the callbacknum URL, and SenderNumbersLoadHandler gets the response. Called from
     * onCreate and again from every onResume.
     */
    private void loadCallbackNumber() {
        new HttpsPostTask(SendActivity.this, new SenderNumbersLoadHandler(SendActivity.this)).execute(getString(R.string.callbacknum));
    }

    /**===============ACTIVITYRESULT======================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // The custom result codes 16, 15, 13, 11, 5 and 14 are checked first and regardless of
        // requestCode, so they apply whichever child activity returned them. Codes 5 and 14 return
        // early. The others fall through to the RESULT_OK test and stop there, because none of
        // them equals RESULT_OK (-1). Only RESULT_OK results are then routed by requestCode.
        super.onActivityResult(requestCode, resultCode, resultIntent);

        //USERFILE
        if (resultCode == 16) {
            // Each returned id is converted on the server through addUserFile.
            ArrayList<String> fileInts = resultIntent.getStringArrayListExtra("fileintID");

            for (String fileid : fileInts) {
                this.addUserFile(fileid);
            }
        }

        // Numbers and names are parallel lists read at the same index. The loop runs over
        // names.size(), so nums needs at least as many entries. The third argument true separates
        // these contacts from the number-only ones built elsewhere.
        if (resultCode == 15) {
            ArrayList<String> nums = resultIntent.getStringArrayListExtra("catenumlist");
            ArrayList<String> names = resultIntent.getStringArrayListExtra("catenamelist");
            for (int i = 0; i < names.size(); i++) {
                contactsView.addObject(new Contact(nums.get(i), names.get(i), true));
            }
        }

        //recentnums
        if (resultCode == 13) {
            // Dashes are removed from each number before it becomes a token.
            ArrayList<String> nums = resultIntent.getStringArrayListExtra("nums");
            for (String num : nums) {
                contactsView.addObject(new Contact(num.replace("-", "")));
            }


        } else if (resultCode == 11) {
            // The "uri" extra names a contacts data row. Its phone number is read from the first
            // row, stripped of dashes and added as a token. A null cursor or an empty result adds
            // nothing.
            Uri uri = Uri.parse(resultIntent.getStringExtra("uri"));

            String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneNum = phoneNum.replace("-", "");
                contactsView.addObject(new Contact(phoneNum.replace("-", "")));
            }
            if (cursor != null) cursor.close();

        }

        if (resultCode == 5) {
            // The "iduri" extra is a file path. insertImage adds that image to the media store and
            // returns a content URI string, which addFile uploads with isDelUri true. Any
            // exception is printed and that image is not added.
            String path = resultIntent.getStringExtra("iduri");

            File originFile = new File(path);
            Uri uri = Uri.fromFile(originFile);
            try {
                String myUrl = MediaStore.Images.Media.insertImage(getContentResolver(), path, null, null);
                addFile(Uri.parse(myUrl), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Same as the resultCode 5 branch, except the media-store URI goes to addUpload with index
        // 1 instead of addFile.
        if (resultCode == 14) {
            String path = resultIntent.getStringExtra("iduri");
            File originFile = new File(path);
            Uri uri = Uri.fromFile(originFile);

            try {
                String myUrl = MediaStore.Images.Media.insertImage(getContentResolver(), path, null, null);
                addUpload(Uri.parse(myUrl), 1, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // cancel
        if (resultCode != RESULT_OK) return;
        if (resultCode == RESULT_CANCELED) return;


        // contact picker
        if (requestCode == 10) {

            // Picked phone row: the NUMBER column of the first row becomes a token with its dashes
            // removed.
            Uri uri = resultIntent.getData();

            String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contactsView.addObject(new Contact(phoneNum.replace("-", "")));
            }
            if (cursor != null) cursor.close();
            return;
        }


        if (requestCode == 3) {
            // The picked image's URI is turned into a file path through the DATA column. That path
            // is handed to CropActivity under request 4.
            Log.i("Data", resultIntent.getData().toString());
            String path = resultIntent.getData().toString();


            Intent intent = new Intent(SendActivity.this, CropActivity.class);
            Uri selectedImage = resultIntent.getData();
            String[] filePath = { MediaStore.Images.Media.DATA };
            Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePath[0]);
            String picturePath = c.getString(columnIndex);
            c.close();
            intent.putExtra("path", picturePath);
            startActivityForResult(intent, 4);

        } else if (requestCode == 5) {
            // Opens CropActivity with resultPath. Then, if the result intent is present, it also
            // uploads the URIs it carries, the same way as request 2.
            Intent intent = new Intent(SendActivity.this, CropActivity.class);

            Uri path = this.pendingUri;
            path.getPath();
            intent.putExtra("path", resultPath);
            this.startActivityForResult(intent, 4);

            // upload file
            if (resultIntent == null) return;
            Uri fileUri;
            // On API 18 and up, ClipData holds multiple selections. Without ClipData, or on older
            // versions, only the getData() URI is uploaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ClipData clipData = resultIntent.getClipData();
                if (clipData == null) {
                    fileUri = resultIntent.getData();
                    addUpload(fileUri, this.mode, false);
                } else {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        fileUri = clipData.getItemAt(i).getUri();
                        addUpload(fileUri, this.mode, false);
                    }
                }

            } else {
                fileUri = resultIntent.getData();
                addUpload(fileUri, this.mode, false);
            }

        } else if (requestCode == 0) {
            Uri fileUri = pendingUri;
            addUpload(fileUri, this.mode, false);

        } else if (requestCode == 2) {
            // upload file

            if (resultIntent == null) return;
            Uri fileUri;
            // Document or multi-file pick: each URI in ClipData is uploaded separately, or the
            // single getData() URI when there is no ClipData.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ClipData clipData = resultIntent.getClipData();
                if (clipData == null) {
                    fileUri = resultIntent.getData();
                    addUpload(fileUri, this.mode, false);
                } else {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        fileUri = clipData.getItemAt(i).getUri();
                        addUpload(fileUri, this.mode, false);
                    }
                }

            } else {
                fileUri = resultIntent.getData();
                addUpload(fileUri, this.mode, false);
            }
        }
    }

    /**
     * Builds a new name from the current time plus the extension of the URI's display name.
     * Without a row the display name stays empty. A name with no dot keeps the whole name as its
     * extension, because lastIndexOf returns -1 and the substring starts at 0.
     */
    String makeFileName(Uri filelist) {
        String proj = "";
        Cursor cursor = getContentResolver().query(filelist, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                proj = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        String fileExt = proj.substring(proj.lastIndexOf(".") + 1).toLowerCase();
        // hh is the 12-hour clock. Seconds and milliseconds are appended without padding, so 1 s
        // 742 ms and 17 s 42 ms both add "1742".
        String timestamp = DateFormat.format("yyMMddhhmm", new Date()).toString();

        Calendar calendar = Calendar.getInstance();
        int seconds = calendar.get(Calendar.SECOND);
        int millis = calendar.get(Calendar.MILLISECOND);

        timestamp = timestamp + Integer.toString(seconds) + Integer.toString(millis);
        // Example: the display name "Scan.PDF" gives the extension "pdf", so the result is the
        // timestamp digits followed by "__and.pdf".
        String newFileName = timestamp + "__and." + fileExt;

        return newFileName;
    }


    /**
     * Adds one picked file in this order: a false entry in checkedFlags, then a new item placed
     * before the add-tiles and shown in the list, then an UploadTask that gets index as its second
     * argument and reports to UploadCallback. Only an exception thrown while creating or starting
     * the task shows the upload-failure toast.
     */
    public void addUpload(Uri fileUri, int index, boolean isDelUri) {

        checkedFlags.add(false);

        coverLayout.setVisibility(View.GONE);

        String filename = makeFileName(fileUri);
        SendItem item = new SendItem(fileUri, 1, false);

        sendItems.add(sendItems.size() - 5, item);
        // The item's own index is the position just filled: size() - 5 after the add is one past it.
        thumbAdapter.notifyItemInserted(sendItems.indexOf(item));

        try {
            UploadCallback uploadCallback = new UploadCallback(SendActivity.this, item, isDelUri, fileUri);
            new UploadTask(SendActivity.this, uploadCallback).execute(fileUri, index);
        } catch (Exception e) {
            Toast.makeText(SendActivity.this, "파일업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like addUpload, with three differences: the item gets the generated name from makeFileName,
     * the current mode is the upload index, and results go to UploadResultCallback. There is no
     * try block around starting the task.
     */
    public void addFile(Uri fileUri, boolean isDelUri) {

        checkedFlags.add(false);

        coverLayout.setVisibility(View.GONE);

        String filename = this.makeFileName(fileUri);
        SendItem item = new SendItem(fileUri, filename, 1, "", false);

        sendItems.add(sendItems.size() - 5, item);
        thumbAdapter.notifyItemInserted(sendItems.indexOf(item));

        UploadResultCallback uploadCallback = new UploadResultCallback(SendActivity.this, item, isDelUri, fileUri);
        new UploadTask(SendActivity.this, uploadCallback).execute(fileUri, this.mode);
    }


    /**
     * Derives the MIME type from the URL's file extension only. A URI without a recognised
     * extension, such as a content URI that ends in a numeric id, gives null.
     */
    public String getMimeType(Uri uri) {
        String url = uri.toString();
        String type = null;
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type;
    }

    /**
     * Polls the conversion status on a java.util.Timer background thread, first after 4 s and then
     * every 3 s. The timer is kept on the item, and this method does not cancel it.
     */
    public void startPolling(SendItem sendItem, String convertId) {
        Timer timer = new Timer();
        sendItem.setTimer(timer);
        ConvertPollTask pollTask = new ConvertPollTask(SendActivity.this, sendItem, convertId);
        timer.schedule(pollTask, 4000, 3000);
    }

    /**
     * Requests the converted file by name from the convert_down URL. ImageAddCallback receives the
     * download for the given item.
     */
    void downloadConverted(String convertFileName, SendItem item) {

        ImageAddCallback downloadCallback = new ImageAddCallback(SendActivity.this, item);
        DownloadTask downTask = new DownloadTask(SendActivity.this, downloadCallback);

        String url = getString(R.string.convert_down);
        String reqStr = "convertFilename=" + convertFileName;

        downTask.execute(url, reqStr);
    }

    /**
     * Adds a file already held on the server. The item has no URI and a random number as its name;
     * for example, Math.random() returning 0.5 gives "5000000.0". The server is then asked to
     * convert the file with the given id, and ServerResponseCallback handles the reply for this
     * item.
     */
    public void addUserFile(String fileid) {
        double tmp = Math.random() * 10000000;
        String filename = String.valueOf(tmp);

        SendItem item = new SendItem(null, filename, 1, "", false);
        sendItems.add(sendItems.size() - 5, item);
        thumbAdapter.notifyItemInserted(sendItems.indexOf(item));


        Context app = this.getBaseContext();
        // Unlike the other requests here, this one is built with the base context rather than the
        // activity.
        ServerResponseCallback serverResponseCallback = new ServerResponseCallback(SendActivity.this, item);
        HttpsPostTask httpsTask = new HttpsPostTask(app, serverResponseCallback);
        String url = getString(R.string.userfile_convert);
        String reqStr = "fileintID=" + fileid;
        httpsTask.execute(url, reqStr);
    }

    @Override
    public void onTokenAdded(Contact contact) {
    }

    @Override
    public void onTokenRemoved(Contact contact) {
    }

    /**
     * Posts the final send to send_req, and SendSuccessHandler handles the reply. receiverTarget
     * holds the comma-joined bare numbers, and addrCate holds the comma-joined categories of
     * contacts that have one.
     */
    public void sendFax(String senderPhone, String receiverTarget, String convertFilename, String idvFileCnt, String fileSize, String addrCate) {
        SendSuccessHandler sendHandler = new SendSuccessHandler(SendActivity.this);
        String url = getString(R.string.send_req);
        // The typed numbers and title, the group ids and the file names are encoded here and the
        // body is sent as is ("resend"), so an "&" in the title stays part of it; the sender
        // number and the counts and sizes are digits.
        String reqStr = "senderphone=" + senderPhone
                + "&receivertarget_datastr=" + HttpsPostTask.encode(receiverTarget)
                + "&addr_cate_datastr=" + HttpsPostTask.encode(addrCate)
                + "&convertFilename_dataStr=" + HttpsPostTask.encode(convertFilename)
                + "&idvdFileCnt=" + idvFileCnt
                + "&filesize_dataStr=" + fileSize
                + (((!titleInput.getText().equals("") || String.valueOf(titleInput.getText()) != "") ? "&faxTitle="+HttpsPostTask.encode(titleInput.getText().toString()) : ""));


        new HttpsPostTask(SendActivity.this, sendHandler).execute(url, reqStr, "resend");

    }

    /**
     * Lists the numbers in a dialog. Tapping one goes to RecipientAddListener, which gets the same
     * array, and the cancel button goes to DismissDialogListener.
     */
    public void showRecentNumbers(String[] numbers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(SendActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert));
        builder.setTitle("최근발신번호");

        builder
                .setItems(numbers, new RecipientAddListener(SendActivity.this, numbers))
                .setNegativeButton("취소", new DismissDialogListener(SendActivity.this));

        builder.show();
    }


    /**===============CATEGORY=====================*/
    public void openCategory() {
        // onActivityResult has no requestCode 11 branch. A result from here is handled only when
        // the child returns one of the custom result codes checked at the top.
        Intent intent = new Intent(SendActivity.this, CategoryActivity.class);
        startActivityForResult(intent, 11);
    }

    /**===============CLICK=====================*/

    public void bottom_cloud(View view) {
        // The bottom-bar handlers each open the same picker as the matching add-tile in clickFile,
        // then hide the cover.
        pickDocument();
        coverLayout.setVisibility(View.GONE);
    }

    public void bottom_docuimg(View view) {
        pickMultiImage();
        coverLayout.setVisibility(View.GONE);
    }

    public void bottom_idimg(View view) {
        pickSingleImage();
        coverLayout.setVisibility(View.GONE);
    }

    public void bottom_photoimg(View view) {
        pickMultiImageCrop();
        coverLayout.setVisibility(View.GONE);
    }

    public void bottom_userfile(View view) {
        openUserFile();
        coverLayout.setVisibility(View.GONE);
    }


    public Uri getMediaUri(Uri path){
        String imgPath = path.getPath();
        ContentResolver cr = getContentResolver();
        // Looks the image up by its file path in the _data column and builds a content URI from
        // the first column of the first row. A path the media store does not hold is returned as
        // it is; the upload reads a file path directly.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,"_data = ?",new String[]{imgPath},null);
        try {
            if (cursor == null || !cursor.moveToNext()) return path;
            int id = cursor.getInt(0);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public void pickContact() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
        contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // If no app handles the phone pick, the intent does not resolve and nothing happens.
        if ((contactPickerIntent.resolveActivity(getPackageManager()) != null)) {
            startActivityForResult(contactPickerIntent, 10);
        }
    }

    /**
     * The view's tag is compared with the five tile names from setupFileList. Any other tag, or no
     * tag, does nothing.
     */
    public void clickFile(View view) {
        String mFilename = (String) view.getTag();
        if (mFilename != null) {
            if (mFilename.equals("AddDocumentimg")) {
                SendActivity.this.pickMultiImage();
            } else if (mFilename.equals("AddPhotoimg")) {
                SendActivity.this.pickMultiImageCrop();
            } else if (mFilename.equals("AddID")) {
                SendActivity.this.pickSingleImage();
            } else if (mFilename.equals("AddDocument")) {
                SendActivity.this.pickDocument();
            } else if (mFilename.equals("Adduserfile")) {
                SendActivity.this.openUserFile();
            }
        }
    }

    /**===============CLICKPLUS=BTN=====================*/
    public void clickPlus(View view) {
        // The tapped item's position is passed to SendOptionsListener. The options read recent
        // numbers, address book and phone contacts.
        CharSequence[] options = {"최근발신번호", "주소록", "폰주소록"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SendActivity.this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);


        builder.setItems(options, new SendOptionsListener(SendActivity.this))

                .setCancelable(true);
        builder.show();
    }

    /**===============BACK=====================*/
    public void click_back(View view) {
        onBackPressed();
    }

    /**===============CLICKBUBTN=====================*/
    public void clickbuy(View view) {
        // Opens MainWeb on page "16" under request 2, clearing activities above it if it is
        // already in the stack.
        Intent intent = new Intent(SendActivity.this, MainWeb.class);
        intent.putExtra("movepg", "16");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2);
    }

    public void clicknon(View view) {
    }

    /**===============SEND=====================*/
    public void clickSend(View view) {

        // selectionStop comes from the launching intent. When it is 1, nothing is sent.
        if (selectionStop == 1) {
            Toast.makeText(SendActivity.this, "발신번호가 없으면 팩스를 전송할 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // No tokens and an empty text field mean there is no recipient, so the method stops here.
        if(contactsView.getObjects().size()<1 && contactsView.getText().toString().trim().equals("")){
            Toast.makeText(SendActivity.this,"수신번호를 입력해 주세요\n(키보드 우측 완료버튼으로 입력창 상단에 번호추가)",Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Typed text with no tokens is turned into a token and the method returns. The user must
        // tap send again to go on with it.
        if(contactsView.getObjects().size()==0){
            contactsView.addObject(new Contact(contactsView.getText().toString()));
            contactsView.setText("");
            return;
        }

        // Contacts with a blank category are sent as numbers in receiverTarget, and the rest send
        // only their category in addr_cate. Example: tokens A and B with blank categories and C
        // with category g1 give receiverTarget "A,B" and addr_cate "g1".
        noNameCount = 0;
        nameCount = 0;
        String addr_cate = "";
        String receiverTarget = "";

        for (Contact contac : contactsView.getObjects()) {
            if (contac.getCategory().toString().trim().equals("")) {
                if (noNameCount == 0) {
                    noNameCount++;
                    receiverTarget += contac.getNumber();
                } else {
                    receiverTarget += "," + contac.getNumber();
                }
            } else {
                if (nameCount == 0) {
                    nameCount++;
                    addr_cate += contac.getCategory();
                } else {
                    addr_cate += "," + contac.getCategory();
                }
            }
        }
        
        // More than five entries means there is at least one file before the tiles.
        if(!(sendItems.size()>5)){
            Toast.makeText(SendActivity.this, "파일을 선택해 주세요", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Any item with status 1 stops the send with a still-converting message.
        Iterator itr = sendItems.iterator();
        while (itr.hasNext()) {
            SendItem item = (SendItem) itr.next();
            if (item.getStatus() == 1) {
                Toast.makeText(SendActivity.this, "파일변환중 입니다.", Toast.LENGTH_LONG).show();
                return;
            }
        }

        String convertFileName = "";
        itr = sendItems.iterator();
        while (itr.hasNext()) {
            SendItem item = (SendItem) itr.next();
            String cur = item.getConvertedFilename();
            if (cur != null) {
                convertFileName = convertFileName + cur;
                convertFileName = convertFileName + "|";
            } else {
                if (convertFileName.length() != 0) {
                    convertFileName.substring(0, convertFileName.length() - 1);
                }
                break;
            }
        }

        // The button stops taking clicks from here on. The same view is passed to
        // SendCostDialogHandler.
        view.setClickable(false);

        String convertFileNamelist = "";
        String idvdFileCnt = "";
        String filesize_dataStr = "";

        // Joins each file's converted name, page count and size with commas. The last file sits at
        // index size() - 6, just before the five tiles, so it gets no trailing comma and the loop
        // stops there, leaving the tiles out. Example: with two files the size is 7, so index 1
        // ends the loop and the page counts read like "3,1".
        int count = 0;
        Iterator itr2 = sendItems.iterator();
        while (itr2.hasNext()) {
            SendItem item = (SendItem) itr2.next();
            if (sendItems.size() - 6 == count) {
                convertFileNamelist = convertFileNamelist + item.getConvertedFilename();
                idvdFileCnt = idvdFileCnt + item.getPageCount();
                filesize_dataStr = filesize_dataStr + item.getFileSize();
                break;
            } else {
                convertFileNamelist = convertFileNamelist + item.getConvertedFilename() + ",";
                idvdFileCnt = idvdFileCnt + item.getPageCount() + ",";
                filesize_dataStr = filesize_dataStr + item.getFileSize() + ",";
            }
            count++;
        }

        // The handler gets the trimmed recipient numbers and the three joined lists. The cost
        // request below encodes receiverTarget without trimming.
        SendCostDialogHandler sendCostHandler
                = new SendCostDialogHandler(SendActivity.this, view, receiverTarget.trim(), convertFileNamelist, idvdFileCnt, filesize_dataStr, addr_cate);

        String costUrl = getString(R.string.send_cal);
        // The cost request uses the same lists that SendCostDialogHandler receives above, encoded
        // as sendFax encodes them.
        String reqStr = "receivertarget_datastr=" + HttpsPostTask.encode(receiverTarget)
                + "&convertFilename_dataStr=" + HttpsPostTask.encode(convertFileNamelist)
                + "&idvdFileCnt=" + idvdFileCnt
                + "&addr_cate_datastr=" + HttpsPostTask.encode(addr_cate)
                + "&filesize_dataStr=" + filesize_dataStr;

        // Sent to send_cal with the "resend" flag, the same way sendFax sends.
        HttpsPostTask httpsTask = new HttpsPostTask(SendActivity.this, sendCostHandler);
        httpsTask.execute(costUrl, reqStr, "resend");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up first because the setup steps and the intent handling below use
        // coverLayout, the list and the contacts view.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send);

        coverLayout = findViewById(R.id.multisend_cover);
        numberSpinner = findViewById(R.id.sendNumInput);
        cashText = findViewById(R.id.button_cash);
        titleInput = findViewById(R.id.send_managetitleinput);

        int screenWidth, screenheight;
        context = this;

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenheight = dm.heightPixels;

        Intent intent = getIntent();
        // The default 0 leaves sending enabled, and 1 blocks it in clickSend.
        selectionStop = intent.getIntExtra("selection_faxsend_stop",0);

        // Order matters here. setupFileList must create sendItems and thumbAdapter before any
        // intent extra adds a file. setupContacts must find contactsView before numbers are added
        // to it.
        setupFileList();
        setupPager();
        setupContacts();
        loadCallbackNumber();

        //with single data
        dataUri = intent.getStringExtra("data");
        // A single URI passed as "data" is uploaded right away with index 0.
        if (dataUri != null) {
            coverLayout.setVisibility(View.GONE);
            addUpload(Uri.parse(dataUri), 0, false);
        }

        String sendresultNums = intent.getStringExtra("sendresultNums");
        if (sendresultNums != null) {
            // Comma-separated numbers, each added as a token without dashes.
            for (String num : sendresultNums.split(",")) {
                contactsView.addObject(new Contact(num.replace("-", "")));
            }
        }

        //resend
        resendModels = intent.getParcelableArrayListExtra("ResendModels");
        if (resendModels != null) {

            coverLayout.setVisibility(View.GONE);

            // Each attachment is requested again by filename from fax_resend with ptype=2.
            // AttachmentUploadHandler is given the attachment it belongs to.
            for (AttachmentInfo item : resendModels) {
                AttachmentUploadHandler attachHandler = new AttachmentUploadHandler(SendActivity.this, item);
                String url = SendActivity.this.getString(R.string.fax_resend);
                String reqStr = "ptype=2&filename=" + item.getFilename();
                HttpsPostTask httpsTask = new HttpsPostTask(SendActivity.this, attachHandler);
                httpsTask.execute(url, reqStr, "resend");

            }
            // The toast says only the first page of each attachment is shown here, while the send
            // itself uses the whole file.
            Toast.makeText(this, "재전송 기능을 사용할 경우 첨부파일의 첫 페이지만 화면에 표시됩니다.\n(전송시에는 정상전송)", Toast.LENGTH_LONG).show();
        }


        // replyNums is added as one token with its dashes kept, unlike sendresultNums.
        String listDialogNum = intent.getStringExtra("replyNums");
        if (listDialogNum != null) {
            contactsView.addObject(new Contact(intent.getStringExtra("replyNums")));
        }

        // User-file ids passed by the launching intent are converted the same way as those
        // returned under resultCode 16.
        ArrayList<String> fileInts = intent.getStringArrayListExtra("fileintID");
        if (fileInts != null) {

            coverLayout.setVisibility(View.GONE);
            for (String fileid : fileInts) {
                this.addUserFile(fileid);
            }
        }
    }

    void pickDocument() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] mimetypes = {"image/*",
                "text/*",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/pdf",
                "application/rdf+xml",
                "application/rtf",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.hancom.* ",
                "application/x-hwp",
                "application/haansofthwp"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The sender numbers are requested again each time the activity returns to the foreground.
        loadCallbackNumber();
        super.onResume();
    }

    public void loadLatestFaxNum() {
       // Fetches recent numbers from latest_faxnum, and RecentNumbersHandler gets the reply.
       new HttpsPostTask(SendActivity.this, new RecentNumbersHandler(SendActivity.this)).execute(getString(R.string.latest_faxnum));
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }
}
