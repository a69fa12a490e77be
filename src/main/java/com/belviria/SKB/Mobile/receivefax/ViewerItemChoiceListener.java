/*
 * Item-click handler for the viewer's download menu. Position 0 opens the download dialog and
 * position 1 the save-to-folder dialog, and both then close the menu.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.widget.AdapterView;

class ViewerItemChoiceListener implements AdapterView.OnItemClickListener {

    final ReceiveviewerActivity activity;

    ViewerItemChoiceListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        switch (pos) {
            case 0:
                activity.showDownloadDialog();
                break;
            case 1:
                activity.showSaveToFolderDialog();
                break;
            default:
                // Any other position returns early, so the menu stays open and nothing else
                // happens.
                return;
        }
        activity.downloadMenu.dismiss();
    }
}
