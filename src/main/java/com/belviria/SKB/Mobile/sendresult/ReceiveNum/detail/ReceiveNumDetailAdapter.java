/*
 * RecyclerView adapter for the detail screen's rows. Each row is built from the
 * receivenum_menu_child layout and shows a recipient's name and fax number. The adapter holds the
 * activity's items list by reference, so the callbacks append there and then call
 * notifyDataSetChanged. Every bind attaches a ContactClickListener tied to the holder.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.sendresult.ReceiveNum.ReceiveNumItem;

import java.util.ArrayList;

public class ReceiveNumDetailAdapter extends RecyclerView.Adapter<ReceiveNumDetailAdapter.ItemViewHolder> {

    Context context;
    ArrayList<ReceiveNumItem> items;
    ArrayList<String> labels = new ArrayList<String>();


    public ReceiveNumDetailAdapter(Context context, ArrayList<ReceiveNumItem> items) {
        this.context = context;
        this.items = items;

    }

    /**
     * Caches the row's name, fax and container views, so binding needs no lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView faxView;
        RelativeLayout itemLayout;

        public ItemViewHolder(View v_item) {
            super(v_item);
            nameView = (TextView) v_item.findViewById(R.id.receivenum_child_name);
            faxView = (TextView) v_item.findViewById(R.id.receivenum_child_faxnum);
            itemLayout = (RelativeLayout) v_item.findViewById(R.id.receivenum_child_layout);

        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v_itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.receivenum_menu_child, parent, false);

        ItemViewHolder itemViewHolder = new ItemViewHolder(v_itemView);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // getAdapterPosition gives the holder's current place in the adapter, which picks the item
        // to show.
        ReceiveNumItem viewItem = items.get(holder.getAdapterPosition());

        holder.nameView.setText(viewItem.getAddrName());
        holder.faxView.setText(viewItem.getFaxNum());

        holder.itemLayout.setOnClickListener(new ContactClickListener(this, holder));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts the shared items list, which grows as pages arrive.
        return items.size();
    }
}
