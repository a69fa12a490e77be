/*
 * RecyclerView adapter for the received-fax list. Each bind fills a row from a FaxItem. It shows
 * the new badge and select icon from the item state, the adapter's selectMode and its checkedIds.
 * The row's click listener depends on selectMode: in select mode it toggles the check, otherwise
 * it opens the fax through FaxItemClickListener.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class ReceiveAdapter extends RecyclerView.Adapter<ReceiveAdapter.ReceiveItemHolder> {
    /**
     * Ids of checked faxes, kept across rebinds and read on each bind.
     */
    ArrayList<String> checkedIds = new ArrayList();
    Context context;
    ArrayList<String> extraIds = new ArrayList();
    ArrayList<FaxItem> items;
    /**
     * Request code used by DownloadDoneCallback when it starts the viewer for result.
     */
    int requestCode = 5;
    /**
     * Chosen at bind time, so a change only affects rows bound afterwards.
     */
    Boolean selectMode = false;
    Boolean selectModeBase = false;
    String tag = "ReceiveAdapter";

    public class ReceiveItemHolder extends RecyclerView.ViewHolder {
        boolean checked = false;
        LinearLayout itemContainer;
        TextView longTitleView;
        TextView dateView;
        ImageView newIcon;
        TextView numberView;
        TextView pageView;
        LinearLayout rowLayout;
        ImageView selectIcon;
        TextView titleView;

        public ReceiveItemHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.receive_title);
            this.numberView = (TextView) itemView.findViewById(R.id.receive_num);
            this.dateView = (TextView) itemView.findViewById(R.id.receive_date);
            this.pageView = (TextView) itemView.findViewById(R.id.receive_page);
            this.longTitleView = (TextView) itemView.findViewById(R.id.receive_titlelong);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.receive_select);
            this.newIcon = (ImageView) itemView.findViewById(R.id.receive_new);
            this.itemContainer = (LinearLayout) itemView.findViewById(R.id.receive_item);
            this.rowLayout = (LinearLayout) itemView.findViewById(R.id.receive_layout);
        }
    }

    /**
     * Keeps the caller's list, so the activity's clear and add calls show up here after a notify.
     */
    public ReceiveAdapter(Context context, ArrayList<FaxItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Each position is its own view type, so a holder is never reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ReceiveItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ReceiveItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_receive, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ReceiveItemHolder receiveItemHolder, int i) {
        // Reads the item by the holder's adapter position rather than the passed index.
        FaxItem faxItem = this.items.get(receiveItemHolder.getAdapterPosition());
        // A view state of "0" marks an unread fax.
        if (faxItem.getViewState().equals("0")) {
            receiveItemHolder.newIcon.setVisibility(View.VISIBLE);
        } else {
            receiveItemHolder.newIcon.setVisibility(View.GONE);
        }
        receiveItemHolder.titleView.setText(faxItem.getFaxName());
        // Titles of more than 11 characters, for example 12, show the extra long-title view.
        if (faxItem.getFaxName().length() > 11) {
            receiveItemHolder.longTitleView.setVisibility(View.VISIBLE);
        } else {
            receiveItemHolder.longTitleView.setVisibility(View.GONE);
        }
        String num = faxItem.getFaxNumber();
        // A non-empty label is appended in brackets, for example "0212345678 (label)".
        if (!(faxItem.getNumberLabel() == null || faxItem.getNumberLabel().equals("") || faxItem.getNumberLabel() == "")) {
            num = num + " (" + faxItem.getNumberLabel() + ")";
        }
        receiveItemHolder.numberView.setText(num);
        receiveItemHolder.dateView.setText(faxItem.getReceiveDate());
        // Page count with the 장 suffix, for example "3장".
        receiveItemHolder.pageView.setText(faxItem.getPageCount() + "장");
        if (this.selectMode) {
            receiveItemHolder.selectIcon.setVisibility(View.VISIBLE);
        } else if (!this.selectMode) {
            receiveItemHolder.selectIcon.setVisibility(View.GONE);
        }
        // Both the image and the selected flag come from checkedIds, so a rebind restores a row's
        // check.
        if (this.checkedIds.contains(faxItem.getId())) {
            receiveItemHolder.selectIcon.setImageResource(R.drawable.circle);
        } else {
            receiveItemHolder.selectIcon.setImageResource(R.drawable.circle_input);
        }
        // SelectToggleListener reads the check from the icon's selected state.
        receiveItemHolder.selectIcon.setSelected(this.checkedIds.contains(faxItem.getId()));
        // A new listener is attached on each bind.
        if (this.selectMode) {
            receiveItemHolder.rowLayout.setOnClickListener(new SelectToggleListener(this, receiveItemHolder, faxItem));
        } else {
            receiveItemHolder.rowLayout.setOnClickListener(new FaxItemClickListener(this, receiveItemHolder, faxItem));
        }
    }
}
