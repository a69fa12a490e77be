/*
 * Dialog button handler that asks its CustomDialog to dismiss the dialog held in that
 * CustomDialog's own dialog field.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;
	
	DialogDismissListener(final CustomDialog cd) {
		dialog = cd;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		dialog.dismissDialog(dialog.dialog);
		
	}
}
