/*
 * Plain dialog for entering a number and a reason to block. The constructor only stores the two
 * button listeners, and onCreate attaches them after the layout is set. This is how the activity's
 * AddConfirmListener and DismissListener reach the buttons once the dialog is shown.
 */
package com.belviria.SKB.Mobile.NotcallList;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

public class NotcallAddDialog extends Dialog {
    private Button leftButton;
    private Button rightButton;
    private EditText numField;
    private EditText commentField;

    private android.view.View.OnClickListener leftListener;
    private android.view.View.OnClickListener rightListener;

    public NotcallAddDialog(Context context, android.view.View.OnClickListener leftBtnListener,  android.view.View.OnClickListener rightBtnListener) {
        super(context);
        this.leftListener = leftBtnListener;
        this.rightListener = rightBtnListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notcall_add_dialog);
        numField = (EditText)findViewById(R.id.notcall_add_edittext_num);
        commentField = (EditText)findViewById(R.id.notcall_add_edittext_comment);
        leftButton = (Button)findViewById(R.id.btn_left);
        rightButton = (Button)findViewById(R.id.btn_right);

        // Listeners are set only when the left one exists: both are set when both are given, and
        // the left alone when the right is null. A null left listener leaves both buttons without
        // a handler.
        if( leftListener!=null && rightListener !=null ){
            leftButton.setOnClickListener(leftListener);
            rightButton.setOnClickListener(rightListener);
        }
        else if( leftListener !=null && rightListener==null ){
            leftButton.setOnClickListener(leftListener);
        }
    }

}
