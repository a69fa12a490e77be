/*
 * Tap handler used in select mode that adds the fax to the activity's selectedItems or removes it.
 * The select icon's selected flag serves as the toggle state, and the circle image is swapped to
 * match.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.view.View;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.receivefax.FaxItem;

class SelectToggleListener implements View.OnClickListener {
    final ReceiveAdapter adapter;

    final ReceiveAdapter.ViewHolder holder;
    final FaxItem item;




    SelectToggleListener(ReceiveAdapter parent, ReceiveAdapter.ViewHolder viewHolder,FaxItem f) {
        this.adapter = parent;
        this.holder = viewHolder;
        this.item = f;
    }

    @Override
    public void onClick(View v) {

        if(holder.selectIcon.isSelected()){
            holder.selectIcon.setSelected(false);
            holder.selectIcon.setImageResource(R.drawable.circle_input);
            ((ReceiveActivity_tapbar)adapter.context).selectedItems.remove(item);
            // Removing the last selected item turns select mode off, so rows bound after this get
            // ItemClickListener and hidden circles.
            if(((ReceiveActivity_tapbar)adapter.context).selectedItems.size()<1){
                ((ReceiveActivity_tapbar)adapter.context).selectMode = false;
            }
        }else{
            ((ReceiveActivity_tapbar)adapter.context).selectMode = true;

            // Any selection also sets select mode on, so this branch both adds an item and keeps
            // the mode active.
            holder.selectIcon.setSelected(true);
            holder.selectIcon.setImageResource(R.drawable.circle);
            ((ReceiveActivity_tapbar)adapter.context).selectedItems.add(item);
        }

    }
}
