/*
 * Custom add-folder dialog used below Lollipop. onCreate inflates folder_add_dialog, finds its
 * text field and two buttons, and attaches the listeners given to the constructor.
 * FolderManageActivity passes the confirm handler as the left listener and the cancel handler as
 * the right one.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

public class FolderAddDialog extends Dialog {

    private Button leftButton;
    private Button rightButton;
    private EditText editText;

    /**
     * The listeners are held until onCreate because the buttons exist only after setContentView.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public FolderAddDialog(Context context, View.OnClickListener leftListener,
                                      View.OnClickListener rightListener) {
        super(context);
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_add_dialog);

        editText = findViewById(R.id.folder_add_dialog_edittext);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        // With both listeners, each button gets its own. With only a left listener, the right
        // button gets no handler. With a null left listener, neither button is wired.
        if (leftListener != null && rightListener != null) {
            leftButton.setOnClickListener(leftListener);
            rightButton.setOnClickListener(rightListener);
        } else if (leftListener != null && rightListener == null) {
            leftButton.setOnClickListener(leftListener);
        }
    }
}
