/*
 * Opens the FAQ content screen for one item, passing the item's title and seq as the "title" and
 * "seq" extras that screen reads; the adapter's context is the activity that starts it.
 */
package com.belviria.SKB.Mobile.FAQ;

import android.content.Intent;
import android.view.View;

// item clicked
class ItemClickListener implements View.OnClickListener {
    final FAQAdapter adapter;
    final FAQItem item;

    ItemClickListener(FAQAdapter adapter, FAQItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, com.belviria.SKB.Mobile.FAQ.FAQ_contentActivity.class);
        i.putExtra("title", item.getTitle());
        i.putExtra("seq", item.getSeq());
        ((FAQActivity) adapter.context).startActivity(i);
    }
}
