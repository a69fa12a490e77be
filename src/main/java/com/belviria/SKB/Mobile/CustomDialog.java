/*
 * Activity that only hosts an AlertDialog. onCreate reads the "msg" and "type" extras from its
 * launching intent and builds a non-cancelable dialog with the message in a centered 17sp
 * TextView. It shows the dialog over a transparent, undimmed window. The type picks the buttons:
 * "call" gives cancel and dial, "copy" gives cancel and confirm, and "ok" gives only confirm. Each
 * button listener receives this activity.
 */
package com.belviria.SKB.Mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

public class CustomDialog extends Activity {

    String message;
    String type;
    Intent intent;
    /**
     * A null or hidden dialog is skipped, but finish runs in every case, so the transparent host
     * activity closes either way.
     */
    final void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        finish();
    }

    @SuppressWarnings("deprecation")
    public AlertDialog buildDialog( String message, String type ) {

        // type must be non-null, since equals is called on it; a missing "type" extra throws here.
        // For any type other than the three handled, dialogBuilder stays unassigned and create()
        // below fails.
        if ( type.equals( "call" ) ){
            dialogBuilder = new AlertDialog.Builder( this );

            TextView tv = new TextView( this );
            tv.setText( message );
            tv.setTextSize( 17 );
            tv.setGravity( Gravity.CENTER_HORIZONTAL );

            dialogBuilder.setView( tv );
            dialogBuilder.setCancelable( false );
            dialogBuilder.setPositiveButton( "취소", new CustomDialogOkListener( this ) );
            dialogBuilder.setNegativeButton( "전화걸기", new DialDialogListener( this ) );
        }else if ( type.equals( "copy" ) ){
            dialogBuilder = new AlertDialog.Builder( this );

            TextView tv = new TextView( this );
            tv.setText( message );
            tv.setTextSize( 17 );
            tv.setGravity( Gravity.CENTER_HORIZONTAL );

            dialogBuilder.setView( tv );
            dialogBuilder.setCancelable( false );
            dialogBuilder.setPositiveButton( "취소", new DialogCloseListener( this ) );
            dialogBuilder.setNegativeButton( "확인", new CopyFaxNumberDialogListener( this ) );

        }

        // This check stands apart from the chain above, but the three type strings differ, so at
        // most one branch assigns dialogBuilder.
        if ( type.equals( "ok" ) ){
            dialogBuilder = new AlertDialog.Builder( this );

            TextView tv = new TextView( this );
            tv.setText( message );
            tv.setTextSize( 17 );
            tv.setGravity( Gravity.CENTER_HORIZONTAL );

            dialogBuilder.setView( tv );
            dialogBuilder.setCancelable( false );
            dialogBuilder.setPositiveButton("확인", new DialogDismissListener( this ) );
        }

        AlertDialog dialog = dialogBuilder.create();

        return dialog;
    }

    /**
     * Assigned by whichever buildDialog branch matches the type.
     */
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog = null;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uri);

        // A transparent background with no dimming leaves only the dialog drawn over the screen
        // beneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        intent = getIntent();

        message = intent.getStringExtra("msg");
        type = intent.getStringExtra("type");

        // 대화 상자 생성
        dialog = buildDialog( message, type );
        dialog.show();
    }
}
