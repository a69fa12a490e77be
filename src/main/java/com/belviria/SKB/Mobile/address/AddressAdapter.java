/*
 * Binds address entries to card rows, switching each row between browse and select appearance from
 * the hosting activity's selectMode flag. The list it shows is the same ArrayList the owning page
 * fills from server replies, so callers change that list and then notify this adapter. Each bind
 * gives the row fresh click listeners carrying the holder and the entry, which either toggle
 * selection or open the detail page.
 */
package com.belviria.SKB.Mobile.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    Context context;
    LayoutInflater inflater;
    int displayLimit = 11;
    ArrayList<AddressItem> items;

    /**
     * Holds one row's views plus its selection state: the id pair it stands for and whether it is
     * currently ticked.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        AddressSelection selected;
        boolean checked = false;
        CardView cardView;
        TextView nameView;
        TextView numView;
        ImageView arrowView;
        ImageView checkView;

        public AddressViewHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(R.id.cardview_addressnum);
            this.nameView = (TextView) view.findViewById(R.id.address_name_fragment);
            this.numView = (TextView) view.findViewById(R.id.address_num_fragment);
            this.arrowView = (ImageView) view.findViewById(R.id.address_rightarrow);
            this.checkView = (ImageView) view.findViewById(R.id.address_check);
        }
    }

    /**
     * The inflater passed here is only stored; rows are inflated from the parent's context in
     * onCreateViewHolder.
     */
    public AddressAdapter(Context context, LayoutInflater layoutInflater, ArrayList<AddressItem> items) {
        this.context = context;
        this.inflater = layoutInflater;
        this.items = items;
    }

    /**
     * Leaves inflater null; row creation does not read it.
     */
    public AddressAdapter(Context context, ArrayList<AddressItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder addressViewHolder, int position) {
        AddressItem addressItem = this.items.get(position);
        addressViewHolder.nameView.setText(addressItem.getName());
        addressViewHolder.numView.setText(addressItem.getFaxNum());
        // The id pair is rebuilt on every bind, so a recycled holder refers to the entry now at
        // this position.
        addressViewHolder.selected = new AddressSelection(addressItem.getGroupId(), addressItem.getIntId());
        // The context must be an AddressActivity or this cast throws ClassCastException; the mode
        // is read fresh on every bind.
        if (((AddressActivity) this.context).selectMode) {
            addressViewHolder.arrowView.setVisibility(View.GONE);
            addressViewHolder.checkView.setVisibility(View.VISIBLE);
            addressViewHolder.checkView.setImageResource(R.drawable.circle_input);
            // A recycled row starts unticked with an empty circle, whatever state its previous
            // entry had.
            addressViewHolder.checked = false;
        } else if (!((AddressActivity) this.context).selectMode) {
            addressViewHolder.arrowView.setVisibility(View.VISIBLE);
            addressViewHolder.checkView.setVisibility(View.GONE);
        }
        addressViewHolder.cardView.setOnClickListener(new AddressItemClickListener(this, addressViewHolder, addressItem));
        addressViewHolder.cardView.setOnLongClickListener(new AddressItemLongClickListener(this));
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_fragment_adress, viewGroup, false));
    }
}
