/*
 * Click handler for a fax row outside select mode. It shows a blocking progress dialog, sends a
 * read-mark request, and downloads each attachment. The DownloadDoneCallback instances it creates
 * later open the viewer and dismiss the dialog. It then refreshes the list and syncs the row's
 * select icon image with its selected state.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.app.ProgressDialog;
import android.view.View;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.DownloadTask;

import java.util.ArrayList;

class FaxItemClickListener implements View.OnClickListener {
    final ReceiveAdapter adapter;
    final ReceiveAdapter.ReceiveItemHolder holder;
    final FaxItem item;

    FaxItemClickListener(ReceiveAdapter adapter, ReceiveAdapter.ReceiveItemHolder holder, FaxItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Not cancelable, so the user waits until a DownloadDoneCallback dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(v.getContext());
        progressDialog.setMessage("로딩중입니다,..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Marks the fax read on the server. ReadMarkCallback hides the row's new badge when the
        // request returns.
        new HttpsPostTask(v.getContext(), new ReadMarkCallback(this)).execute(new String[]{this.adapter.context.getString(R.string.receive_read), "faxreceive_intid=" + this.item.getId()});
        // One list shared by all download callbacks of this click.
        ArrayList paths = new ArrayList();
        try {
            // For example, "a.pdf,b.pdf" gives two downloads. Both callbacks share the same array
            // and list, and the second carries "b.pdf" as its last name.
            String[] fileNames = this.item.getFiles().split(",");
            for (int i = 0; i < fileNames.length; i++) {
                new DownloadTask(this.adapter.context, new DownloadDoneCallback(this, paths, fileNames, fileNames[i], progressDialog)).execute(new String[]{this.adapter.context.getString(R.string.receive_down), "filename=" + fileNames[i]});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebinds all rows at once, rather than only this one.
        this.adapter.notifyDataSetChanged();
        // A selected icon shows circle, and any other shows circle_input with selected cleared.
        if (this.holder.selectIcon.isSelected()) {
            this.holder.selectIcon.setSelected(true);
            this.holder.selectIcon.setImageResource(R.drawable.circle);
            return;
        }
        this.holder.selectIcon.setSelected(false);
        this.holder.selectIcon.setImageResource(R.drawable.circle_input);
    }
}
