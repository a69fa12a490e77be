/*
 * Binds UserFileItem entries to card rows in a RecyclerView and tracks multi-selection in two
 * string lists, which ItemSelectListener edits on each tap. Each bind restores a row's check state
 * from selectedIds and attaches a fresh listener for that item. updateSelectionMode casts the
 * context to UserFileActivity to change its views and menu, so the adapter must be built with that
 * activity as its context.
 */
package com.belviria.SKB.Mobile.multisend.userfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class UserFileAdapter extends RecyclerView.Adapter<UserFileAdapter.FileViewHolder> {
    /**
     * File ids of the selected rows; onBindViewHolder checks membership here to choose each row's
     * check icon.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Adapter positions stored as strings in tap order, kept alongside selectedIds.
     */
    ArrayList<String> selectedPositions = new ArrayList<>();
    Context context;
    ArrayList<UserFileItem> items;

    // 각 아이템에 대한 뷰를 정의한다
    public class FileViewHolder extends RecyclerView.ViewHolder {
        Boolean checked = false;
        TextView titleView, nameView, dateView;
        LinearLayout layoutView;
        ImageView checkIcon;

        public FileViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.userfile_title);
            nameView = itemView.findViewById(R.id.userfile_name);
            dateView = itemView.findViewById(R.id.userfile_date);
            layoutView = itemView.findViewById(R.id.userfile_layout);
            checkIcon = itemView.findViewById(R.id.userfile_select);
        }

    }


    // 각 아이템에 대한 순서를 리턴한다.
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are pooled per
        // position rather than shared among rows.
        return position;
    }

    public UserFileAdapter(Context c, ArrayList<UserFileItem> item) {
        context = c;
        items = item;
    }

    /**
     * n is 0 for nothing selected, 1 for one item and 2 for several. Any n above 0 shows the send
     * button and the selectedIds count and hides the main title, while 0 reverses this. In both
     * cases menuMode stores n, and invalidateOptionsMenu makes the activity rebuild its menu for
     * that mode.
     */
    public void updateSelectionMode(int n) {
        if (n > 0) {
            ((UserFileActivity) context).sendButton.setVisibility(View.VISIBLE);
            ((UserFileActivity) context).menuMode = n;
            ((UserFileActivity) context).invalidateOptionsMenu();
            ((UserFileActivity) context).selectCountText.setVisibility(View.VISIBLE);
            ((UserFileActivity) context).selectCountText.setText(""+selectedIds.size());
            ((UserFileActivity) context).mainTitleText.setVisibility(View.GONE);
        } else {
            ((UserFileActivity) context).sendButton.setVisibility(View.GONE);
            ((UserFileActivity) context).menuMode = n;
            ((UserFileActivity) context).invalidateOptionsMenu();
            ((UserFileActivity) context).selectCountText.setVisibility(View.GONE);
            ((UserFileActivity) context).mainTitleText.setVisibility(View.VISIBLE);
        }
    }
    // 위에서 생성한 viewHolder에 데이터를 바인딩합니다.
    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        final UserFileItem item = items.get(holder.getAdapterPosition());

        // An empty title is shown as a no-title placeholder instead of a blank line.
        if (item.getTitle().equals("")) {
            holder.titleView.setText("제목없음");
        } else {
            holder.titleView.setText(item.getTitle());
        }
        holder.nameView.setText(item.getName());
        holder.dateView.setText(item.getDate());
        // The icon and the selected flag ItemSelectListener toggles by are set from selectedIds on
        // every bind, so a reused holder shows the current item's state.
        holder.checkIcon.setSelected(selectedIds.contains(item.getFileId()));
        if (selectedIds.contains(item.getFileId())) {
            holder.checkIcon.setImageResource(R.drawable.circle);
        } else {
            holder.checkIcon.setImageResource(R.drawable.circle_input);
        }

        // A new listener per bind captures this holder and item, so a tap acts on the row
        // currently shown.
        holder.itemView.setOnClickListener(new ItemSelectListener(this, holder, item));
    }

    // 아이템 갯수 리턴
    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 새로운 뷰를 생성한다.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_userfile_new, parent, false);
        FileViewHolder viewHolder = new FileViewHolder(view);

        return viewHolder;
    }
}
