/*
 * Binds notice items to cardview_contact rows and marks notices that are in the activity's newList
 * but not yet in its viewedList. The context passed in must be the ContactActivity, because
 * binding and the per-row ItemClickListener cast it to read and update those lists. Each bind
 * attaches a fresh click listener that holds that row's item and holder.
 */
package com.belviria.SKB.Mobile.contact;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    Context context;
    ArrayList<NoticeItem> items;

    public ContactAdapter(Context context,ArrayList<NoticeItem> items){
        this.context = context;
        this.items = items;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder{
        ImageView typeImage;
        TextView titleView;
        TextView dateView;
        ImageView newImage;

        public ContactViewHolder(View itemView){
            super(itemView);

            this.typeImage = (ImageView)itemView.findViewById(R.id.contact_typeimg);
            this.titleView = (TextView)itemView.findViewById(R.id.contact_title);
            this.dateView = (TextView)itemView.findViewById(R.id.contact_date);
            this.newImage = (ImageView)itemView.findViewById(R.id.contact_new);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_contact,parent,false);
        ContactViewHolder holder = new ContactViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        NoticeItem item = items.get(holder.getAdapterPosition());


        if(((ContactActivity)context).newList.contains(item.getSeq())){
            //이미 본 글이면 new 표시 해제
            if(((ContactActivity)context).viewedList.contains(item.getSeq())) {
                // On API 17 and above the mark is a drawable at the end of the title text; older
                // versions toggle the separate newImage view instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                else
                    holder.newImage.setVisibility(View.GONE);
            }
            //아직 보지 않은 새글이면 new 표시
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_new_message, 0);
                else
                    holder.newImage.setVisibility(View.VISIBLE);
            }
        }

        holder.titleView.setText(item.getTitle());
        holder.dateView.setText(item.getDate());

        // The listener uses the holder's adapter position at click time, not the bind position, to
        // refresh this row.
        holder.itemView.setOnClickListener(new ItemClickListener(ContactAdapter.this,item,holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
