/*
 * Binds each AddressItem to a card row with name, fax number and a check image. Check state lives
 * in the adapter's lists, and the CheckItemClickListener attached at each bind edits them;
 * AddressListActivity reads checkedNumbers when the user confirms.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

/**
 * Shows address rows with a check mark. checkedNumbers and checkedIds live here rather than in
 * the rows, so they survive rebinding and searches. checkedIds holds item keys.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    Context context;
    ArrayList<AddressItem> items;
    public ArrayList<String> checkedNumbers = new ArrayList<>();
    public ArrayList<String> checkedIds = new ArrayList<>();
    public Boolean allSelected = false;

    public AddressListAdapter(Context context, ArrayList<AddressItem> items) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so rows added to AddressListActivity.items
        // appear after notifyDataSetChanged.
        this.items = items;
    }

    public void onBindViewHolder( final AddressViewHolder viewHolder, int position) {
        // Check state is rebuilt from checkedIds by item key, so a row shows correctly wherever
        // it is bound.
        AddressItem item = items.get(viewHolder.getAdapterPosition());
        viewHolder.nameView.setText(item.getName());
        viewHolder.numberView.setText(item.getFaxNumber());
        // A fresh listener per bind captures this holder and item, so a reused holder never
        // toggles the item it showed before.
        viewHolder.checkView.setOnClickListener(new CheckItemClickListener(this, viewHolder, item));
        // Example: with checkedIds ["7"], a row whose id is "7" binds checked and every other row
        // binds unchecked, whichever holder it gets.
        if (!checkedIds.contains(item.getId())) {
            viewHolder.checked = false;
            viewHolder.checkView.setImageResource(R.drawable.address_uncheck);
        } else {
            viewHolder.checked = true;
            viewHolder.checkView.setImageResource(R.drawable.address_check);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position is its own view type, so a holder is only reused for the position it was
     * created at.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public AddressViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_addressnum, parent, false);
        return new AddressViewHolder(v);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Mirrors the image shown; set on every bind and flipped by the click listener, which
         * reads it to decide between add and remove.
         */
        boolean checked = false;
        TextView nameView;
        TextView numberView;
        ImageView checkView;

        public AddressViewHolder( View v) {
            super(v);
            nameView = v.findViewById(R.id.address_name);
            numberView = v.findViewById(R.id.address_num);
            checkView = v.findViewById(R.id.address_chk);
        }
    }
}
