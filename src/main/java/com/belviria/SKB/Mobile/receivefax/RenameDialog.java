/*
 * Custom dialog with a rename text box and two buttons. Each button runs a click listener given at
 * construction, wired when the dialog is created.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

public class RenameDialog extends Dialog {
    private EditText renameEditText;
    private Button leftButton;
    private Button rightButton;
    private View.OnClickListener leftListener = null;
    private View.OnClickListener rightListener = null;

    /**
     * Either listener may be null, and they are only attached in onCreate.
     */
    public RenameDialog(Context context, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context);
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rename_dialog);
        this.renameEditText = (EditText) findViewById(R.id.renamedialog_edittext);
        this.leftButton = (Button) findViewById(R.id.btn_left);
        this.rightButton = (Button) findViewById(R.id.btn_right);

        // With both listeners, both buttons are wired. With only the left one, only the left
        // button is. With only a right listener, neither button gets one.
        if (this.leftListener != null && this.rightListener != null) {
            this.leftButton.setOnClickListener(this.leftListener);
            this.rightButton.setOnClickListener(this.rightListener);
        } else if (this.leftListener != null && this.rightListener == null) {
            this.leftButton.setOnClickListener(this.leftListener);
        }
    }
}
