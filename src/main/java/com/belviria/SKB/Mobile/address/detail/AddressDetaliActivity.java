/*
 * Shows one address entry passed in through intent extras and lets the user act on it. The screen
 * has two modes over the same fields: display mode shows text views and four button layouts, and
 * edit mode swaps them for edit fields. The options menu starts edit mode, saves to the device
 * contacts, shares, deletes, or starts a move to another group; the action bar save button ends
 * editing, which posts the update. Server calls post a flag naming the operation (2 update, 3
 * delete, 4 move) with the entry's "intid" extra, and each call has its own result callback.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.SendActivity;

import java.util.ArrayList;

public class AddressDetaliActivity extends AppCompatActivity {

    TextView titleView;
    /**
     * Each field has a display TextView and an edit EditText; setEditMode shows one set and hides
     * the other.
     */
    TextView nameText;
    TextView comNameText;
    TextView faxText;
    TextView telText;
    TextView htelText;
    TextView emailText;
    EditText nameEdit;
    EditText comNameEdit;
    EditText faxEdit;
    EditText telEdit;
    EditText htelEdit;
    EditText emailEdit;

    TextView saveButton;
    TextView completeButton;
    RelativeLayout sendLayout;
    RelativeLayout telLayout;
    RelativeLayout htelLayout;
    RelativeLayout emailLayout;

    /**
     * Body fragments, each "&key=encoded value", built by setEditMode(false) just before the
     * update is posted.
     */
    String nameQuery = null;
    String comNameQuery = null;
    String faxQuery = null;
    String telQuery = null;
    String htelQuery = null;
    String emailQuery = null;

    /**
     * True while edit mode is on; onCreateOptionsMenu inflates no menu while it is set.
     */
    boolean editing = false;
    int resultCode = RESULT_FIRST_USER;

    // helper methods

    // An empty field stands for the value the screen opened with.
    String valueOrOriginal(EditText edit, String extra){
        // The original comes from the intent extra named by extra, so an empty field whose extra
        // is absent yields null.
        return edit.getText().toString().equals("") ? getIntent().getStringExtra(extra) : edit.getText().toString();
    }

    /**
     * Posts flag=4 with the entry's intid and the chosen group id; MoveResultCallback only toasts,
     * so the screen stays open and unchanged.
     */
    void moveToGroup(String groupId){
        String urlString = getString(R.string.address_plist_get_set);
        String queryData = "flag=4&addr_intid="+getIntent().getStringExtra("intid")+"&movegroup="+groupId;
        new HttpsPostTask(this, new MoveResultCallback(this)).execute(urlString, queryData);
    }
    /**
     * Builds one ContentValues row per data kind, each tagged with its MIMETYPE, and passes them
     * to the contacts app through an ACTION_INSERT intent, so the contacts app shows the new
     * contact for the user to save; this activity writes nothing itself. The fax goes in as
     * TYPE_FAX_HOME, tel as TYPE_HOME, htel as TYPE_MOBILE and the email as TYPE_WORK.
     */
    private void saveToContacts(String name, String comname, String fax,
                                String tel, String htel, String email){

        ArrayList<ContentValues> data = new ArrayList<ContentValues>();

        ContentValues row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        data.add(row);

        row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.Organization.COMPANY, comname);
        data.add(row);

        row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, fax);
        data.add(row);

        row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, tel);
        data.add(row);

        row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, htel);
        data.add(row);

        row = new ContentValues();
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        row.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        row.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email);
        data.add(row);

        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        startActivity(intent);
    }
    /**
     * Hyphens are removed before the number goes to SendActivity as "replyNums": "02-123-4567"
     * becomes "021234567".
     */
    private void openSendActivity(String faxNum){

        String replyNums = faxNum.replace("-","");

        Intent intent = new Intent(AddressDetaliActivity.this, SendActivity.class);
        intent.putExtra("replyNums", replyNums);
        startActivity(intent);

    }
    /**
     * Shares the entry as plain text through the system chooser, one labelled line per field in
     * the order name, company, fax, tel, mobile, email; the subject is empty.
     */
    private void shareContact(String name, String comname, String fax,
                              String tel, String htel, String email){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "이름 : "+name+"\n"+"회사명 : "+comname+"\n"+
                "팩스번호 : "+fax+"\n"+"전화번호 : "+tel+"\n"+
                "휴대전화 : "+htel+"\n"+"이메일 : "+email);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent,"공유"));
    }
    /**
     * Posts flag=3 for the entry's intid; DeleteResultCallback closes the screen when dbRet is
     * "1".
     */
    private void deleteAddress(){
        String urlString = getString(R.string.address_plist_get_set);
        String postData = "flag=3&addr_intid="+getIntent().getStringExtra("intid");
        new HttpsPostTask(this, new DeleteResultCallback(this)).execute(urlString, postData);
    }
    /**
     * Starts the group list request for a move; each call creates new id and name lists and passes
     * them, with this activity, to AddressGroupLoadCallback.
     */
    private void loadGroupsForMove(){
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        String urlString = getString(R.string.address_category);
        new HttpsPostTask(this, new AddressGroupLoadCallback(this, ids, names)).execute(urlString);
    }
    /**
     * Copies the parallel id and name lists into arrays by index, so the dialog's row i shows
     * nameArray[i], and idArray[i], which GroupSelectClickListener receives, holds that group's
     * id. The loop runs to ids.size(), so names needs at least that many entries, and
     * String.valueOf turns a null entry into "null".
     */
    public void showGroupPicker(ArrayList<String> ids, ArrayList<String> names) {

        String[] idArray = new String[ids.size()];
        String[] nameArray = new String[names.size()];

        for (int i = 0; i < ids.size(); i++) {
            idArray[i] = String.valueOf(ids.get(i));
            nameArray[i] = String.valueOf(names.get(i));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                R.style.Theme_AppCompat_Light_Dialog_Alert));
        builder.setTitle("그룹을 선택해 주세요");

        builder.setItems(nameArray, new GroupSelectClickListener(this, idArray))
                .setNegativeButton("닫기", new CancelClickListener(this));

        builder.show();
    }
    /**
     * With v true, this only swaps the views. With v false, it swaps back and then posts the
     * update (flag=2) with every field fragment, whether or not anything changed;
     * UpdateResultCallback refreshes the text views on success.
     */
    public void setEditMode(boolean v){

        if(v){
            //일반모드 -> 편집모드
            nameText.setVisibility(View.GONE);
            comNameText.setVisibility(View.GONE);
            faxText.setVisibility(View.GONE);
            telText.setVisibility(View.GONE);
            htelText.setVisibility(View.GONE);
            emailText.setVisibility(View.GONE);

            nameEdit.setVisibility(View.VISIBLE);
            comNameEdit.setVisibility(View.VISIBLE);
            faxEdit.setVisibility(View.VISIBLE);
            telEdit.setVisibility(View.VISIBLE);
            htelEdit.setVisibility(View.VISIBLE);
            emailEdit.setVisibility(View.VISIBLE);


            sendLayout.setVisibility(View.GONE);
            telLayout.setVisibility(View.GONE);
            htelLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);

        }else{
            //편집모드 -> 일반모드
            nameText.setVisibility(View.VISIBLE);
            comNameText.setVisibility(View.VISIBLE);
            faxText.setVisibility(View.VISIBLE);
            telText.setVisibility(View.VISIBLE);
            htelText.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.VISIBLE);

            nameEdit.setVisibility(View.GONE);
            comNameEdit.setVisibility(View.GONE);
            faxEdit.setVisibility(View.GONE);
            telEdit.setVisibility(View.GONE);
            htelEdit.setVisibility(View.GONE);
            emailEdit.setVisibility(View.GONE);

            sendLayout.setVisibility(View.VISIBLE);
            telLayout.setVisibility(View.VISIBLE);
            htelLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);


            //이름, 회사명, 팩스번호가 비어 있으면 기존 값을 보냄

            if(nameEdit.getText() != null){
                // Example: with a "name" extra of "Alpha" and an emptied field, this sends
                // "&strName=" plus encode("Alpha"); a typed value is sent instead.
                nameQuery = "&strName=" + HttpsPostTask.encode(valueOrOriginal(nameEdit, "name"));
            }

            if(comNameEdit.getText() != null){
                comNameQuery = "&strcomName=" + HttpsPostTask.encode(valueOrOriginal(comNameEdit, "comname"));
            }

            if(faxEdit.getText() != null){
                faxQuery = "&strFaxNum=" + HttpsPostTask.encode(valueOrOriginal(faxEdit, "faxnum"));
            }
            // tel, htel and email have no fallback and are sent as typed, even when empty. Each
            // value is encoded here and the body sent with "resend", so an "&" in it stays in it.
            if(telEdit.getText() != null){
                telQuery = "&strTel=" + HttpsPostTask.encode(telEdit.getText().toString());
            }
            if(htelEdit.getText() != null){
                htelQuery = "&strHtel=" + HttpsPostTask.encode(htelEdit.getText().toString());
            }
            if(emailEdit.getText() != null){
                emailQuery = "&strEmail=" + HttpsPostTask.encode(emailEdit.getText().toString());
            }
            String url = getString(R.string.address_plist_get_set);
            // groupID comes from the "groupid" extra the screen opened with, not from any move
            // made since; the fragments are appended in a fixed order, each starting with "&".
            String queryData = "flag=2&addr_intid="+getIntent().getStringExtra("intid")+"&groupID="+getIntent().getStringExtra("groupid")+
                    nameQuery+comNameQuery+faxQuery+telQuery+htelQuery+emailQuery;

            new HttpsPostTask(this, new UpdateResultCallback(this)).execute(url, queryData, "resend");

        }


    }
    /**
     * Fills each text view, edit hint and edit text from the same extras, so edit mode opens on
     * the current values. A cleared field shows the old value as its hint, and for name, company
     * and fax valueOrOriginal then sends that old value.
     */
    public void bindViews() {

        nameText = (TextView) this.findViewById(R.id.address_detail_name);
        comNameText = (TextView) this.findViewById(R.id.address_detail_comname);
        faxText = (TextView) this.findViewById(R.id.address_detail_faxnum);
        telText = (TextView) this.findViewById(R.id.address_detail_tel);
        htelText = (TextView) this.findViewById(R.id.address_detail_htel);
        emailText = (TextView) this.findViewById(R.id.address_detail_mail);

        nameEdit = (EditText) this.findViewById(R.id.address_detail_name_edit);
        comNameEdit = (EditText) this.findViewById(R.id.address_detail_comname_edit);
        faxEdit = (EditText) this.findViewById(R.id.address_detail_faxnum_edit);
        telEdit = (EditText) this.findViewById(R.id.address_detail_tel_edit);
        htelEdit = (EditText) this.findViewById(R.id.address_detail_htel_edit);
        emailEdit = (EditText) this.findViewById(R.id.address_detail_mail_edit);

        // saveButton and completeButton come from the action bar custom view. saveButton ends
        // editing through SaveClickListener.
        saveButton = (TextView) this.findViewById(R.id.address_detail_save);
        completeButton = (TextView) this.findViewById(R.id.address_detail_complete);

        sendLayout = (RelativeLayout) this.findViewById(R.id.adress_detail_btn_send);
        telLayout = (RelativeLayout) this.findViewById(R.id.adress_detail_btn_tel);
        htelLayout = (RelativeLayout) this.findViewById(R.id.adress_detail_btn_htel);
        emailLayout = (RelativeLayout) this.findViewById(R.id.adress_detail_btn_email);

        //actionbar save 버튼 리스너
        saveButton.setOnClickListener(new SaveClickListener(this));

        nameText.setText(getIntent().getStringExtra("name"));
        comNameText.setText(getIntent().getStringExtra("comname"));
        faxText.setText(getIntent().getStringExtra("faxnum"));
        telText.setText(getIntent().getStringExtra("tel"));
        htelText.setText(getIntent().getStringExtra("htel"));
        emailText.setText(getIntent().getStringExtra("email"));

        nameEdit.setHint(getIntent().getStringExtra("name"));
        comNameEdit.setHint(getIntent().getStringExtra("comname"));
        faxEdit.setHint(getIntent().getStringExtra("faxnum"));
        telEdit.setHint(getIntent().getStringExtra("tel"));
        htelEdit.setHint(getIntent().getStringExtra("htel"));
        emailEdit.setHint(getIntent().getStringExtra("email"));


        nameEdit.setText(getIntent().getStringExtra("name"));
        comNameEdit.setText(getIntent().getStringExtra("comname"));
        faxEdit.setText(getIntent().getStringExtra("faxnum"));
        telEdit.setText(getIntent().getStringExtra("tel"));
        htelEdit.setText(getIntent().getStringExtra("htel"));
        emailEdit.setText(getIntent().getStringExtra("email"));


    }
    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, and it inflates the menu only
     * when editing is false, so the menu actions are absent while editing.
     */
    public void setSaveVisible(boolean v){
        saveButton.setVisibility(v?View.VISIBLE:View.GONE);
        editing = v;
        invalidateOptionsMenu();
    }
    //listener
    public void click_back(View v) {
        this.onBackPressed();
    }

    /**
     * Each action reads the display text view, which UpdateResultCallback refreshes after a
     * successful edit.
     */
    public void click_fax(View v){
        openSendActivity(faxText.getText().toString());
    }
    public void click_htel(View v){
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + htelText.getText()));

        startActivity(intent);
    }
    public void click_mail(View v){
        String emails =emailText.getText().toString() ;
        String subject = "";
        String body = "";
        // Subject and body are empty, so the mail app opens with only the address filled in.
        Uri uri = Uri.parse("mailto:" + emails + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body));
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        startActivity(Intent.createChooser(intent, "Send email"));
    }
    public void click_tel(View v){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telText.getText()));

        startActivity(intent);
    }
    //super methods
    @Override
    public void onBackPressed() {

        // Closes the screen with finish(), without calling super and without setting a result.
        this.finish();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_detali);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_address_detail);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.addressdetailactionbar_layout);
        bindViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!editing) {
            getMenuInflater().inflate(R.menu.actionbar_address_detail, menu);

            // The title view lives in the action bar custom view, reached through the decor view,
            // and shows the "groupname" extra; while editing, this lookup is skipped and the title
            // keeps its text.
            titleView = (TextView) getWindow().getDecorView().findViewById(R.id.address_detail_title);
            titleView.setText(getIntent().getStringExtra("groupname"));
        }
        // Returning true keeps the menu shown, though it is empty while editing.
        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This case handles the menu item with this id; the action bar save button with the
            // same id is wired separately to SaveClickListener. It saves the display values to
            // contacts, not any unsaved edits.
            case R.id.address_detail_save:
                saveToContacts(nameText.getText().toString(),
                        comNameText.getText().toString(),
                        faxText.getText().toString(),
                        telText.getText().toString(),
                        htelText.getText().toString(),
                        emailText.getText().toString());
                break;
            case R.id.address_detail_edit:
                // setEditMode(true) only swaps the views; setSaveVisible(true) then shows the save
                // button and sets editing, so the menu is rebuilt empty.
                setEditMode(true);
                setSaveVisible(true);
                break;
            case R.id.address_detail_move:
                loadGroupsForMove();
                break;
            case R.id.address_detail_delete:
                // Deletes at once, with no confirmation step.
                deleteAddress();
                break;
            case R.id.address_detail_share:
                shareContact(nameText.getText().toString(),
                        comNameText.getText().toString(),
                        faxText.getText().toString(),
                        telText.getText().toString(),
                        htelText.getText().toString(),
                        emailText.getText().toString());
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
