/*
 * Runs the form for adding an address entry. onCreate sets up the custom action bar, binds the
 * fields, starts the group list request and prefills the fax field from a "faxnum" extra. When
 * that request returns, GroupListCallback fills groups and the spinner, and from then on
 * GroupSelectListener keeps groupId in step with the spinner. Tapping complete calls saveAddress
 * through CompleteClickListener, and AddResultCallback closes the screen on success.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.address.group.AddressGroupItem;

import java.util.ArrayList;

public class AddressAddActivity extends AppCompatActivity {
    TextView titleView;
    EditText nameEdit;
    EditText comNameEdit;
    EditText faxEdit;
    EditText telEdit;
    EditText htelEdit;
    EditText mailEdit;
    TextView completeButton;
    Spinner groupSpinner;

    /**
     * Filled by GroupListCallback and handed to GroupSpinnerAdapter as this same list, so spinner
     * positions index straight into it.
     */
    ArrayList<AddressGroupItem> groups = new ArrayList<>();
    /**
     * Set by GroupSelectListener on each spinner selection; until one arrives, saveAddress posts
     * this initial value as groupID.
     */
    String groupId = "";

    boolean loaded = false;

    int resultCode = RESULT_FIRST_USER;


    /**
     * Posts the form with flag=1 and each field's text encoded, sent with "resend", so an "&" in a
     * field stays in it. The group sent is the spinner's choice (groupId).
     */
    final void saveAddress(){

        String urlString = getString(R.string.address_plist_get_set);
        String postData = "flag=1&groupID="+groupId+"&strName="+HttpsPostTask.encode(nameEdit.getText().toString())
                +"&strcomName="+HttpsPostTask.encode(comNameEdit.getText().toString())+"&strFaxNum="+HttpsPostTask.encode(faxEdit.getText().toString())
                +"&strTel="+HttpsPostTask.encode(telEdit.getText().toString())
                +"&strHtel="+HttpsPostTask.encode(htelEdit.getText().toString())+"&strEmail="+HttpsPostTask.encode(mailEdit.getText().toString());
        new HttpsPostTask(this, new AddResultCallback(this)).execute(urlString, postData, "resend");
    }
    public void bindViews() {
        // The title and complete views belong to the action bar custom view, so this method relies
        // on setCustomView having run first, as it does in onCreate.
        titleView = (TextView) this.findViewById(R.id.address_detail_title);
        nameEdit = (EditText) this.findViewById(R.id.address_add_name_edit);
        comNameEdit = (EditText) this.findViewById(R.id.address_add_comname_edit);
        faxEdit = (EditText) this.findViewById(R.id.address_add_faxnum_edit);
        telEdit = (EditText) this.findViewById(R.id.address_add_tel_edit);
        htelEdit = (EditText) this.findViewById(R.id.address_add_htel_edit);
        mailEdit = (EditText) this.findViewById(R.id.address_add_mail_edit);

        titleView.setVisibility(View.GONE);

        completeButton = (TextView) this.findViewById(R.id.address_detail_complete);
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setOnClickListener(new CompleteClickListener(this));


    }
    public void loadGroups(){
        // groupSpinner is assigned before the request starts because GroupListCallback reads it
        // when the response arrives.
        groupSpinner = (Spinner)findViewById(R.id.address_add_spinner);
        String urlString = getString(R.string.address_category);
        new HttpsPostTask(this, new GroupListCallback(this)).execute(urlString);
    }
    public void click_back(View v){
        Intent intent = this.getIntent();
        // The name and fax texts go back as CharSequence extras on the launching intent, which is
        // returned with resultCode before the screen closes.
        intent.putExtra("name", nameEdit.getText());
        intent.putExtra("faxnum", faxEdit.getText());

        this.setResult(resultCode, intent);
        this.onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_address_add);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.addressdetailactionbar_layout);

        bindViews();
        loadGroups();

        // A "faxnum" extra prefills the fax field; without one, the field keeps what the layout
        // gives it.
        if(getIntent().getStringExtra("faxnum") != null){
            faxEdit.setText(getIntent().getStringExtra("faxnum"));
        }
    }
}
