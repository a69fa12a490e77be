/*
 * Supplies a RecyclerView with file thumbnails and add tiles. The last five positions are add
 * tiles (view type 0), told apart by their label. Every earlier position is a file (view type 1),
 * which gets a listener that shows its pages and a remove button. A file tile shows a spinner
 * while its status is 1 and a scaled-down first page once it is 0. Binding clears the item's
 * pending flag.
 */
package com.belviria.SKB.Mobile.multisend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {

    /**
     * RemoveClickListener removes entries from this list and notifies this adapter itself.
     */
    ArrayList<SendItem> items;
    /**
     * Must be the SendActivity, because the binding code and both listeners cast it to that class.
     */
    Context context;

    public ThumbAdapter(Context context, ArrayList<SendItem> items) {

        this.items = items;
        this.context = context;
    }

    /**
     * Scales dp by the display density relative to 160 dpi. At 480 dpi, 57 dp gives 171 px and 90
     * dp gives 270 px; the callers truncate the result to int.
     */
    public static float dpToPx(int dp, Context context) {
        return dp * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f);
    }

    @Override
    public int getItemViewType(int i) {
        // The type depends on the list size, not on the item. With 8 items, positions 3 to 7 are
        // type 0 and 0 to 2 are type 1, so removing an entry shifts which positions are tiles.
        return items.size() - 5 <= i ? 0 : 1;
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        ImageView removeButton;
        ImageView faxImage;

        ProgressBar progressBar;
        RelativeLayout.LayoutParams params;
        TextView text;

        /**
         * Each view in cardview_thumb is looked up once here, so binding can reuse the references.
         */
        public ThumbViewHolder(View v) {
            super(v);

            this.thumbImage = v.findViewById(R.id.itemImage);
            this.removeButton = v.findViewById(R.id.remove_btn);
            progressBar = v.findViewById(R.id.sendresult_progress);
            this.params = (RelativeLayout.LayoutParams) thumbImage.getLayoutParams();
            text = v.findViewById(R.id.thumb_text);
            this.faxImage = v.findViewById(R.id.itemImage_fax);
        }
    }

    @Override
    public void onBindViewHolder(final ThumbViewHolder holder, int position) {
        String name = items.get(holder.getAdapterPosition()).getName();
        switch (holder.getItemViewType()) {
            case 0:
                // Each add tile gets its own icon and caption and a centered 57 x 90 dp layout. It
                // also hides the remove button, which a reused file holder may still be showing.
                if (name.equals("AddDocumentimg")) {
                    holder.thumbImage.setImageResource(R.drawable.document_ico);
                    holder.itemView.setTag(name);
                    // Each tile is 57 x 90 dp, centered both ways. These margins are raw pixels, and
                    // only this tile sets them.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) dpToPx(57, this.context), (int) dpToPx(90, this.context));
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(12, 12, 12, 12);
                    holder.thumbImage.setLayoutParams(layoutParams);
                    holder.removeButton.setVisibility(View.GONE);
                    holder.removeButton.setClickable(false);
                    holder.text.setText("문서사진");

                } else if (name.equals("AddPhotoimg")) {
                    holder.thumbImage.setImageResource(R.drawable.img_ico);
                    holder.itemView.setTag(name);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) dpToPx(57, this.context), (int) dpToPx(90, this.context));
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    holder.thumbImage.setLayoutParams(layoutParams);
                    holder.removeButton.setVisibility(View.GONE);
                    holder.removeButton.setClickable(false);
                    holder.text.setText("인물·배경");

                } else if (name.equals("AddID")) {
                    holder.thumbImage.setImageResource(R.drawable.idcard_ico);
                    holder.itemView.setTag(name);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) dpToPx(57, this.context), (int) dpToPx(90, this.context));
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    holder.thumbImage.setLayoutParams(layoutParams);
                    holder.removeButton.setVisibility(View.GONE);
                    holder.removeButton.setClickable(false);
                    holder.text.setText("신분증");

                } else if (name.equals("AddDocument")) {
                    holder.thumbImage.setImageResource(R.drawable.cloud_ico);
                    holder.itemView.setTag(name);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) dpToPx(57, this.context), (int) dpToPx(90, this.context));
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    holder.thumbImage.setLayoutParams(layoutParams);
                    holder.removeButton.setVisibility(View.GONE);
                    holder.removeButton.setClickable(false);
                    holder.text.setText("파일첨부");

                } else if (name.equals("Adduserfile")) {
                    holder.thumbImage.setImageResource(R.drawable.data_ico);
                    holder.itemView.setTag(name);
                    RelativeLayout.LayoutParams layoutParams;
                    layoutParams = new RelativeLayout.LayoutParams((int) dpToPx(57, this.context), (int) dpToPx(90, this.context));
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    holder.thumbImage.setLayoutParams(layoutParams);
                    holder.removeButton.setVisibility(View.GONE);
                    holder.removeButton.setClickable(false);
                    holder.text.setText("보관함");

                } else {
                    // An unknown label leaves the holder as it was and the pending flag unchanged.
                    return;
                }
                items.get(holder.getAdapterPosition()).setPending(false);
                return;
            case 1:
                // image thumbnail
                try {
                    // New listeners are set on each bind. They read the holder's position at click
                    // time, so they still act on the right entry after items move.
                    holder.itemView.setOnClickListener(new ThumbClickListener(this, holder));
                    holder.removeButton.setVisibility(View.VISIBLE);
                    holder.removeButton.setOnClickListener(new RemoveClickListener(this, holder));
                    // Cleared first because holders are reused; otherwise a previous item's image
                    // could remain while this item converts.
                    holder.faxImage.setImageBitmap(null);

                    if (items.get(holder.getAdapterPosition()).getStatus() == 1) // in case converting
                    {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setClickable(false);
                    }
                    if (items.get(holder.getAdapterPosition()).getStatus() == 0) // converting done
                    {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.progressBar.setClickable(true);

                        //썸네일 이미지를 0.4배로 축소
                        int width = (int) (items.get(holder.getAdapterPosition()).getThumbnail().getWidth() * 0.4);
                        int height = (int) (items.get(holder.getAdapterPosition()).getThumbnail().getHeight() * 0.4);
                        Bitmap bitmapResize = Bitmap.createScaledBitmap(items.get(holder.getAdapterPosition()).getThumbnail(), width, height, true);

                        holder.faxImage.setImageBitmap(bitmapResize);
                    }
                    if (items.get(holder.getAdapterPosition()).isPending()) {
                        items.get(holder.getAdapterPosition()).setPending(false);
                    }

                    ((SendActivity) this.context).sendItems.get(holder.getAdapterPosition()).getConvertId();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_thumb, null);
        return new ThumbViewHolder(inflate);
    }
}
