/*
 * Dialog click handler that keeps a FileExplorerActivity reference; clicking runs no code of its
 * own beyond the dialog's handling.
 */
package com.belviria.SKB.Mobile;

import android.content.DialogInterface;

class FileExplorerDismissListener implements DialogInterface.OnClickListener {
	final FileExplorerActivity activity;
	FileExplorerDismissListener(final FileExplorerActivity a) {
		activity = a;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}
}
