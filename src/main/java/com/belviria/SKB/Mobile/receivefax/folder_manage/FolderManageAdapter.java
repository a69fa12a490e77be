/*
 * Shows each FolderItem in the shared list as a cardview_foldermanage row with its name plus edit
 * and remove icons. EditItemClickListener and RemoveItemClickListener pass the row's position back
 * to FolderManageActivity by casting context. The list belongs to the activity and is only read
 * here.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.receivefax.FolderItem;

import java.util.ArrayList;

public class FolderManageAdapter extends RecyclerView.Adapter<FolderManageAdapter.FolderViewHolder> {

    /**
     * Must be a FolderManageActivity, since the row click listeners cast it to that type.
     */
    Context context;
    String tagName = "FolderManageAdapter";
    ArrayList<FolderItem> folders;

    public FolderManageAdapter(Context context, ArrayList<FolderItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_foldermanage, parent, false);
        return new FolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        FolderItem folderItem = folders.get(holder.getAdapterPosition());
        holder.nameText.setText(folderItem.getFolderName());

        // The first two folders cannot be renamed or removed
        if(holder.getAdapterPosition() < 2) {
            // Nothing here sets these icons back to VISIBLE; getItemViewType keeps hidden holders
            // from being reused for other rows.
            holder.editButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
        }

        // New listeners are attached on every bind. They hold the holder, not an index, and read
        // its position when clicked.
        holder.editButton.setOnClickListener(new EditItemClickListener(this, holder));
        holder.removeButton.setOnClickListener(new RemoveItemClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Looks up the row's views once per inflated card, so binding does not search the layout
     * again.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView nameText;
        ImageView editButton;
        ImageView removeButton;

        public FolderViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cardview_folder_manage);
            nameText = itemView.findViewById(R.id.cardview_folder_manage_text);
            editButton = itemView.findViewById(R.id.folder_manage_edit);
            removeButton = itemView.findViewById(R.id.folder_manage_remove);
        }
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same index. This keeps the hidden icons of rows 0 and 1 from appearing hidden
     * on other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
