/*
 * Toggles one address row's check mark on click. It adds or removes the row's id, and its fax
 * number with dashes stripped (02-123-4567 becomes 021234567), in the adapter's shared lists. It
 * then shows the confirm label with the count of checked rows, or hides it when none is left.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.view.View;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.multisend.address.list.AddressItem;

class AddressCheckListener implements View.OnClickListener {

    final AddressAdapter adapter;
    final AddressAdapter.AddressViewHolder holder;
    final AddressItem item;

    AddressCheckListener(final AddressAdapter adapter, final AddressAdapter.AddressViewHolder holder, AddressItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
    @Override
    public void onClick(View v) {

        if(holder.selected==true){
            holder.selected=false;
            holder.checkImage.setImageResource(R.drawable.address_uncheck);
            // Removal is by value, so only the first equal entry is dropped.
            adapter.selectedNums.remove(item.getFaxNumber().replace("-",""));
            adapter.selectedIds.remove(item.getId());
        }else{
            holder.selected=true;
            holder.checkImage.setImageResource(R.drawable.address_check);
            adapter.selectedNums.add(item.getFaxNumber().replace("-",""));
            adapter.selectedIds.add(item.getId());
        }
        // adapter.context must be the CategoryActivity; with two rows checked the label reads
        // 개별선택완료(2).
        if(adapter.selectedNums.size()>0){
            ((CategoryActivity) adapter.context).selectOkText.setVisibility(View.VISIBLE);
            ((CategoryActivity) adapter.context).selectOkText.setText("개별선택완료(" + adapter.selectedIds.size() +")");
        }else{
            ((CategoryActivity) adapter.context).selectOkText.setVisibility(View.GONE);
        }
    }
}
