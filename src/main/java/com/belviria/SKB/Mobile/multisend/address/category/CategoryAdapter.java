/*
 * Shows address groups with their name and count, and tracks which groups are chosen in select
 * mode. Selection lives in holder flags plus the parallel selectedNames and selectedIds lists;
 * CategoryClickListener fills them and deselectItem empties them. Binding outside select mode
 * deselects each bound row, which is how leaving select mode clears the choice.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.address.group.AddressGroupItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    Context context;
    ArrayList<AddressGroupItem> categoryItems;

    Boolean initialSelect = false;
    Boolean pendingSelect = false;

    /**
     * Names and ids of chosen groups in tap order, returned by GroupSelect.
     */
    ArrayList<String> selectedNames = new ArrayList<>();
    ArrayList<String> selectedIds = new ArrayList<>();

    public CategoryAdapter(Context context,ArrayList<AddressGroupItem> categoryItems){
        this.context=context;
        this.categoryItems=categoryItems;
    }
    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layout;
        boolean selected = false;
        TextView nameText,countText;

        public CategoryViewHolder(View view){
            super(view);
            layout = view.findViewById(R.id.layout_category);
            nameText = view.findViewById(R.id.category_name);
            countText = view.findViewById(R.id.category_count);
        }
    }

    /**
     * One view type per position keeps each holder on its own row, so its selected flag and
     * background are not carried to another group.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder,final int position){
        AddressGroupItem categoryItem = categoryItems.get(position);

        holder.nameText.setText(categoryItem.getGroupName());
        holder.countText.setText(categoryItem.getCount()+"개");
        // A fresh listener on each bind holds the current holder and item.
        holder.layout.setOnClickListener(new CategoryClickListener(this,categoryItem,holder));
        // In select mode, binding leaves the flag and color as they are.
        if(!((CategoryActivity) context).selectMode) { // 해지일경우
            deselectItem(holder,categoryItem);
        }
    }

    /**
     * Removal is by value, so only the first equal name or id is dropped; a group not in the lists
     * changes nothing there.
     */
    public void deselectItem(CategoryViewHolder holder, AddressGroupItem item){
        holder.selected = false;
        selectedNames.remove(item.getGroupName());
        selectedIds.remove(item.getGroupId());
        // 비활성화 상태로 색 변경
        holder.layout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount(){
        return categoryItems.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view= inflater.inflate(R.layout.cardview_category, parent, false);
        return new CategoryViewHolder(view);
    }
}
