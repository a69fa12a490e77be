/*
 * Custom dialog with one text field and three buttons. The click listeners are given at
 * construction but attached only in onCreate, once the notcall_dialog layout is inflated. Because
 * of that, the buttons and the text field exist only after the dialog has been shown for the first
 * time.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

// 입력창과 버튼 세 개가 있는 대화상자
// 리스너가 모두 있으면 세 버튼에 연결하고,
// 오른쪽 리스너가 없으면 왼쪽 버튼에만 연결함
public class RejectReasonDialog extends Dialog {
    private View.OnClickListener leftListener;
    private View.OnClickListener centerListener;
    private View.OnClickListener rightListener;
    private Button leftButton;
    private Button centerButton;
    private Button rightButton;

    private EditText editText;

    public RejectReasonDialog(Context context, View.OnClickListener leftListener, View.OnClickListener centerListener, View.OnClickListener rightListener) {
        super(context);
        this.leftListener = leftListener;
        this.centerListener = centerListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notcall_dialog);

        editText = (EditText) findViewById(R.id.notcalldialog_edittext);

        leftButton = (Button) findViewById(R.id.btn_left);
        centerButton = (Button) findViewById(R.id.btn_center);
        rightButton = (Button) findViewById(R.id.btn_right);

        // When all three listeners are present, every button gets one. When the left listener is
        // set and the right is null, only the left button gets one. Any other combination leaves
        // all three buttons without a listener.
        if (leftListener != null && rightListener != null && centerListener != null) {
            leftButton.setOnClickListener(leftListener);
            centerButton.setOnClickListener(centerListener);
            rightButton.setOnClickListener(rightListener);
        } else if (leftListener != null && rightListener == null) {
            leftButton.setOnClickListener(leftListener);
        }
    }
}
