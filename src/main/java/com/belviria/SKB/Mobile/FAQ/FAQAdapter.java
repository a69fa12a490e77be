/*
 * Shows the FAQ item list in a RecyclerView, with one card per item showing its title, and gives
 * each card a click listener that opens that item. The list object is kept exactly as passed in,
 * so changes made to it elsewhere appear once the adapter is notified.
 */
package com.belviria.SKB.Mobile.FAQ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQViewHolder> {
	ArrayList<FAQItem> items;
	Context context;
	public class FAQViewHolder extends RecyclerView.ViewHolder {
		TextView categoryView, titleView;
		
		public FAQViewHolder(View v) {
			super(v);
			categoryView = (TextView)v.findViewById(R.id.faq_cate);
			titleView = (TextView)v.findViewById(R.id.faq_title);
		}
	}
	
	ArrayList<String> titles = new ArrayList<String>();
	
	public FAQAdapter(Context context, ArrayList<FAQItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void onBindViewHolder(FAQViewHolder viewHolder,int position) {
		// The row is looked up by the holder's current adapter position, not by the position
		// argument.
		FAQItem item = items.get(viewHolder.getAdapterPosition());
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.itemView.setOnClickListener(new ItemClickListener(this, item));
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position makes every row its own view type, so the int given to
		// onCreateViewHolder here is that view type, which equals the row index.
		return position;
	}
	
	@Override
	public FAQViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View faqView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_faq, viewGroup, false);
		FAQViewHolder viewHolder = new FAQViewHolder(faqView);
		return viewHolder;
	}

}
