/*
 * Button handler that closes a CustomDialog by passing that object's own dialog field to its
 * dismissDialog method.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;

class CustomDialogOkListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	CustomDialogOkListener(CustomDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
		this.dialog.dismissDialog(this.dialog.dialog);
	}           	

}
