/*
 * Binds the activity's group list to cardview_address_group rows that show each group's name and
 * count. It reads the list it was given by reference, so rows appear once the owner changes that
 * list and calls a notify method. Each bind gives the row's menu button a new
 * GroupCardClickListener carrying the item and its index. These later become the id and position
 * used for rename and delete.
 */
package com.belviria.SKB.Mobile.address.group;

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

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    /**
     * Must be the AddressGroupActivity itself, because GroupMenuClickListener casts it to that
     * type.
     */
    Context context;
    ArrayList<AddressGroupItem> list;

    public GroupAdapter(Context context, ArrayList<AddressGroupItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_address_group, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder groupViewHolder, final int i) {
        final AddressGroupItem addressGroupItem = this.list.get(i);
        groupViewHolder.nameText.setText(addressGroupItem.getGroupName());
        groupViewHolder.countText.setText(addressGroupItem.getCount());
        // A new listener is set on every bind, so a recycled holder carries the index of the item
        // it now shows until it is bound again.
        groupViewHolder.menuButton.setOnClickListener(new GroupCardClickListener(this, addressGroupItem, i));
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView countText;
        ImageView menuButton;
        TextView nameText;

        public GroupViewHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(R.id.cardview_addressgroup);
            this.nameText = (TextView) view.findViewById(R.id.address_groupname_fragment);
            this.menuButton = (ImageView) view.findViewById(R.id.addressgroup_vert);
            this.countText = (TextView) view.findViewById(R.id.address_group_num);
        }
    }
}
