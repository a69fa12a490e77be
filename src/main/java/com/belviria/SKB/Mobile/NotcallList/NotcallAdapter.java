/*
 * RecyclerView adapter that shows each entry of the activity's list as a card with its number,
 * reason and date, plus a remove icon. It shares the same ArrayList that the activity and
 * NotcallListCallback clear and fill, so callers change that list and then call
 * notifyDataSetChanged. Each bind attaches a RemoveClickListener, which hands the holder's current
 * position back to the activity's delete dialog.
 */
package com.belviria.SKB.Mobile.NotcallList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class NotcallAdapter extends RecyclerView.Adapter<NotcallAdapter.NotcallViewHolder> {
    String tag = "FolderManageAdapter";
    Context context;
    ArrayList<NotcallItem> items;      //item 담을 배열 아이템

    public NotcallAdapter(Context context, ArrayList<NotcallItem> items) {
        this.context    = context;
        this.items      = items;
    }

    public class NotcallViewHolder extends RecyclerView.ViewHolder {
        TextView numView;
        TextView commentView;
        TextView dateView;
        ImageView removeButton;

        public NotcallViewHolder(View itemView) {
            super(itemView);
            numView     = (TextView)    itemView.findViewById(R.id.cardview_notcall_num);
            commentView = (TextView)    itemView.findViewById(R.id.cardview_notcall_comment);
            dateView    = (TextView)    itemView.findViewById(R.id.cardview_notcall_date);
            removeButton= (ImageView)   itemView.findViewById(R.id.card_notcall_remove);
        }
    }

    @Override
    public void onBindViewHolder(NotcallViewHolder holder, int position) {   //데이터를 각각의 위치에 뷰카드를 전달해 주는 핵심 함수
        NotcallItem item = items.get(holder.getAdapterPosition());
        holder.numView.setText(item.getRejectNum());
        holder.commentView.setText(item.getComment());
        holder.dateView.setText(item.getRegDate());
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // item.
        holder.removeButton.setOnClickListener(new RemoveClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is never reused for
        // a different position, and onCreateViewHolder's second argument is really that type.
        return position;
    }

    @Override
    public NotcallViewHolder onCreateViewHolder(ViewGroup parent, int position) {   //뷰홀더 객체를 생성해서 반환하는 함수
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_notcall, parent, false);
        NotcallViewHolder viewHolder = new NotcallViewHolder(view);
        return viewHolder;
    }
}
