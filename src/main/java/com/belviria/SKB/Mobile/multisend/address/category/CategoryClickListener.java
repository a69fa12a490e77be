/*
 * Handles a tap on a group row. In select mode it toggles the group in or out of the adapter's
 * selection, and refuses groups whose count is 0 with a toast. Otherwise it opens
 * AddressListActivity for that group, and CategoryActivity waits for its result.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.belviria.SKB.Mobile.address.group.AddressGroupItem;
import com.belviria.SKB.Mobile.multisend.address.list.AddressListActivity;

class CategoryClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    final AddressGroupItem item;
    final CategoryAdapter.CategoryViewHolder holder;

    CategoryClickListener(CategoryAdapter adapter, AddressGroupItem item, CategoryAdapter.CategoryViewHolder holder){
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if(((CategoryActivity) adapter.context).selectMode){
            // count is compared as a string, so only exactly "0" is refused.
            if(item.getCount().equals("0")){
                Toast.makeText(adapter.context,"해당그룹은 등록된 팩스번호가 없습니다.",Toast.LENGTH_SHORT).show();
            }else{
                if(holder.selected){
                    adapter.deselectItem(holder,item);
                }else{
                    adapter.selectedNames.add(item.getGroupName());
                    adapter.selectedIds.add(item.getGroupId());
                    holder.selected = true;
                    // Highlight color marking a chosen group; deselectItem resets it to white.
                    holder.layout.setBackgroundColor(Color.rgb(100,150,202));
                }
            }
        }else{
            // Sent with request code 13; onActivityResult matches the reply by its result code 12.
            Intent intent = new Intent(adapter.context, AddressListActivity.class);
            intent.putExtra("groupid",item.getGroupId());
            intent.putExtra("groupname",item.getGroupName());
            ((CategoryActivity)adapter.context).startActivityForResult(intent, 13);
        }
    }
}
