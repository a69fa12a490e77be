/*
 * Button handler that opens the phone dialer with a fixed number through the held CustomDialog,
 * then dismisses that dialog.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialDialogListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;
	
	DialDialogListener(CustomDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		// ACTION_DIAL only fills in the number in the dialer, so the user still places the call.
		Intent callIntent = new Intent("android.intent.action.DIAL");
		callIntent.setData(Uri.parse("tel:1600-0108"));
		this.dialog.startActivity(callIntent);
		this.dialog.dismissDialog(this.dialog.dialog);
    }           	



}
