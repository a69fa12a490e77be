/*
 * Long-press handler for a fax row that passes the row's fax item to the activity's
 * onItemLongClick.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.util.Log;
import android.view.View;

import com.belviria.SKB.Mobile.receivefax.FaxItem;

class ItemLongClickListener  implements View.OnLongClickListener  {
    final ReceiveAdapter adapter;

    final FaxItem item;


    ItemLongClickListener(ReceiveAdapter parent, FaxItem f) {
        this.adapter = parent;
        this.item = f;
    }

    @Override
    public boolean onLongClick(View v) {

        ((ReceiveActivity_tapbar)adapter.context).onItemLongClick(item);
        Log.d(adapter.TAG, "onLongClickreceive: ");
        // Returning true consumes the long press, so a click is not also delivered for it.
        return true;
    }
}
