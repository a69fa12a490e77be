/*
 * Shows address rows (name and fax number) in the search list and keeps which rows are checked in
 * two public lists. The click listener, the activity and the close listener all read or clear
 * those lists. Check marks are drawn from selectedIds at bind time. A rebind or a new search
 * therefore shows the same rows checked, as long as their ids stay in the list.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.address.list.AddressItem;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder>{

        Context context;
        ArrayList<AddressItem> addressItems;
        // 체크된 항목들의 번호
        public ArrayList<String> selectedNums = new ArrayList<>();
        /**
         * Ids of checked rows. They are added and removed together with selectedNums, so both
         * lists have the same size after each click.
         */
        public ArrayList<String> selectedIds = new ArrayList<>();
        public Boolean allSelected = false;


        public AddressAdapter(Context context,ArrayList<AddressItem> addressItems){
            this.context=context;
            this.addressItems=addressItems;
        }

        public class AddressViewHolder extends RecyclerView.ViewHolder{

            TextView nameText,numText;
            ImageView checkImage;
            boolean selected = false;

            public AddressViewHolder(View view){
                super(view);
                nameText = view.findViewById(R.id.address_name);
                numText = view.findViewById(R.id.address_num);
                checkImage = view.findViewById(R.id.address_chk);
            }
        }

        /**
         * Each position is its own view type, so a holder is only reused for the row it was made
         * for, and its selected flag stays with that row.
         */
        @Override
        public int getItemViewType(int position){
            return position;
        }

        @Override
        public void onBindViewHolder(final AddressAdapter.AddressViewHolder holder, int i) {

            // Reads the item at the holder's current adapter position rather than the index passed
            // in.
            AddressItem addressItem = addressItems.get(holder.getAdapterPosition());

            holder.nameText.setText(addressItem.getName());
            holder.numText.setText(addressItem.getFaxNumber());

            // A new listener on each bind captures this holder and item, so a click toggles the
            // row currently shown.
            holder.checkImage.setOnClickListener(new AddressCheckListener(this,holder,addressItem));

            // Both branches set holder.selected to match the id list, so the listener's toggle
            // starts from the drawn state.
            if(!selectedIds.contains(addressItem.getId())){
                holder.selected=false;
                holder.checkImage.setImageResource(R.drawable.address_uncheck);
            }else{
                holder.selected=true;
                holder.checkImage.setImageResource(R.drawable.address_check);
            }
        }

        @Override
        public int getItemCount(){return addressItems.size();}

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view= inflater.inflate(R.layout.cardview_addressnum, parent, false);
            return new AddressAdapter.AddressViewHolder(view);
        }


    }
