/*
 * Handles a tap on a fax row outside select mode. It shows a blocking progress dialog, posts a
 * read mark for the fax, then starts one download per comma-separated file name. Each download has
 * its own DownloadFinishCallback, and all of them share one path list and the dialog; the callback
 * for the last name dismisses the dialog and opens the viewer. The listener then refreshes the
 * adapter and sets the row's select icon image to match its current selected flag.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.DownloadTask;
import com.belviria.SKB.Mobile.receivefax.FaxItem;

import java.util.ArrayList;

class ItemClickListener implements View.OnClickListener {
    final ReceiveAdapter adapter;

    final ReceiveAdapter.ViewHolder holder;
    final FaxItem item;


    ItemClickListener(ReceiveAdapter parent,ReceiveAdapter.ViewHolder holder, FaxItem f) {
        this.adapter = parent;
        this.holder = holder;
        this.item = f;
    }

    @Override
    public void onClick(View v) {









        final ProgressDialog progress = new ProgressDialog(v.getContext());
        progress.setMessage("로딩중입니다,..");
        // Not cancelable, so the dialog stays up until the last-name download callback dismisses
        // it.
        progress.setCancelable(false);
        progress.show();

        // The reply goes to ReadMarkCallback, which hides this row's new badge.
        new HttpsPostTask(v.getContext(),new ReadMarkCallback(this)).execute(adapter.context.getString(R.string.receive_read),"faxreceive_intid="+item.getId());

        final ArrayList<String> paths = new ArrayList<>();
        try{
            Log.d("filename", "aaaaaaaa");


            // For example "a.tif,b.tif" gives two names and two downloads; an empty file string
            // still yields one empty name, so one download is started.
            final String[] fileNames = item.getFiles().split(",");

            for (String s : fileNames) {
                Log.d("fileNames11:", s);
            }
            for(String name : fileNames){

                // Each callback gets its own name, and only the one matching the last array entry
                // opens the viewer.
                new DownloadTask(adapter.context,new DownloadFinishCallback(this, paths, fileNames, name, progress)).execute((adapter.context).getString(R.string.receive_down), "filename=" + name);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();

        // Keeps the selected flag as it is and only sets the image to match it: filled circle when
        // selected, empty circle otherwise.
        if(holder.selectIcon.isSelected()){
            holder.selectIcon.setSelected(true);
            holder.selectIcon.setImageResource(R.drawable.circle);
        }else{
            holder.selectIcon.setSelected(false);
            holder.selectIcon.setImageResource(R.drawable.circle_input);
        }
    }
}
