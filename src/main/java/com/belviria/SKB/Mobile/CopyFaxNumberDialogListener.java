/*
 * Copies the fax number passed to the CustomDialog's intent under "faxnum" to the clipboard, shows
 * a short confirmation toast, then dismisses the dialog.
 */
package com.belviria.SKB.Mobile;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

class CopyFaxNumberDialogListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;
	
	CopyFaxNumberDialogListener(final CustomDialog cd) {
		dialog = cd;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The copy only runs when the API level is above Honeycomb (11); on older devices the
		// dialog is still dismissed, but nothing is copied.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) { 
			ClipboardManager clipboard = (ClipboardManager)dialog.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(dialog.getIntent().getStringExtra("faxnum"));
			Toast.makeText(dialog, "팩스번호가 클립보드에 복사되었습니다. ", Toast.LENGTH_SHORT).show();
		}
		dialog.dismissDialog(dialog.dialog);
	}
}
