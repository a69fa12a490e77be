/*
 * Handles the cost quote for a fax send. It re-enables the clicked view first. On dbRet -2 it
 * warns that the balance is too low; on dbRet 1 it shows a dialog with the page count, receiver
 * count and total cost. Any other code shows nothing. The send details passed to the constructor
 * are kept so the dialog's confirm listener can hand them to the send, while cancel just closes
 * the dialog.
 */
package com.belviria.SKB.Mobile.multisend;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

class SendCostDialogHandler implements HttpsPostTask.ResultCallback {
    final SendActivity activity;
    final String receiverTarget;
    final String convertFilenames;
    final String pageCounts;
    final String fileSizes;
    final String addrCate;
    final View view;

    SendCostDialogHandler(SendActivity a, View v, String receiverTarget, String convertFilenames, String pageCounts, String fileSizes, String addrCate) {
        this.activity = a;
        this.view = v;
        this.receiverTarget = receiverTarget;
        this.convertFilenames = convertFilenames;
        this.pageCounts = pageCounts;
        this.fileSizes = fileSizes;
        this.addrCate = addrCate;
    }

    @Override
    public void onResult(String data) throws JSONException {
        // Runs before parsing, so the view is clickable again even if the JSON is invalid or dbRet
        // is an error code.
        view.setClickable(true);
        JSONObject json = new JSONObject(data);

        String dbRet = json.getString("dbRet"); // extract return code

        if (dbRet.equals("-2")) { // insufficient funds
            Toast.makeText(activity, "전송잔액이 부족합니다", Toast.LENGTH_SHORT).show();
        } else if (dbRet.equals("1")) { // successful call
            String totalCost = json.getString("totalCost");
            String pageCount = json.getString("intPageCount");
            int receiverCount = json.getInt("intTotalReceiverCount");

            // Confirm the fax send with the user
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setTitle("팩스보내기");
            builder.setMessage("페이지수: " +
                            pageCount +
                            "\n수신처 수: " +
                            receiverCount +
                            "\n전송금액: " +
                            totalCost + "원"
            );
            // With cancelable off, back or an outside touch cannot close the dialog; only the two
            // buttons can.
            builder.setCancelable(false);
            builder.setPositiveButton("확인", new ConfirmSendListener(this));
            builder.setNegativeButton("취소", new CancelDialogListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
