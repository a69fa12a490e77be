/*
 * RecyclerView adapter that shows one card per SendResultItem. It inflates cardview_sendresult,
 * fills the title, icon, price and progress views from the item's status text, and sets the date,
 * the page count and an optional subject. Tapping a card hands the item and its position to
 * DownloadClickListener, which uses this adapter's context and requestCode to start the viewer.
 * getItemViewType returns the position, so a view holder is only reused for the row it was created
 * for.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class SendresultAdapter extends RecyclerView.Adapter<SendresultAdapter.SendresultViewHolder> {

    /**
     * Backing list owned by the caller; the adapter stores the reference itself, so changes made
     * to it appear after a notify call.
     */
    ArrayList<SendResultItem> items;
    ArrayList<String> selectedFiles = new ArrayList<>();
    /**
     * Request code that TiffDownloadCallback passes to startActivityForResult when it opens the
     * viewer.
     */
    int requestCode = 5;
    /**
     * TiffDownloadCallback casts this context to SendresultActivity, so the adapter must be built
     * with that activity.
     */
    Context context;

    public SendresultAdapter(Context context, ArrayList<SendResultItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final SendresultAdapter.SendresultViewHolder holder, int position) {
        // The item is picked by the holder's current adapter position, not by the position
        // parameter.
        final int id = holder.getAdapterPosition();
        final SendResultItem item = items.get(id);

        bindStatus(holder, item.getReceiverNumber(), item.getTotalReceivers(), item.getSuccessCount(), item.getDemoney(), item.getState());
        holder.dateView.setText(item.getRegDate());
        // The page count gets the 장 suffix, e.g. "3" becomes "3장".
        holder.pageView.setText(item.getPageCount() + "장");

        // 팩스 제목이 없지 않고, 값이 '제목없음' 이 아닐 경우 제목에 값을 대입
        if (!item.getSubject().equals("제목없음") && item.getSubject() != "제목없음") {
            holder.mainTitleView.setText(item.getSubject());
            holder.mainTitleView.setVisibility(View.VISIBLE);
        } else {
            // 다시 바인딩된 카드에 이전 항목의 제목이 남지 않도록 숨김
            holder.mainTitleView.setVisibility(View.GONE);
        }

        // The listener keeps the bound position, which the download callback later stores as
        // selectedPosition on the activity.
        holder.itemView.setOnClickListener(new DownloadClickListener(this, position, item));

    }

    /**
     * Hides the progress bar and shows the price with 원 appended, e.g. "500" becomes "500원".
     * Statuses 1 to 4 call it; the sending status does not.
     */
    public void bindPriceText(SendresultViewHolder holder, String price) {
        holder.progressBar.setVisibility(View.GONE);
        holder.priceView.setText(price + "원");
    }

    /**
     * Maps the status text to a code from 0 to 4, then sets the title, icon and price. The title
     * starts with the first number in the comma-separated receiver list, e.g. receivers
     * "0101,0102" with count "2" and status "전송중" give "0101 등 2건 전송중...". An unknown status
     * leaves the code at -1, which matches no case, so the views keep whatever they showed before.
     */
    public void bindStatus(SendresultViewHolder holder, String receiver_number, String count, String successcount, String price, String status) {
        // Splitting a string without commas gives one element, so subTitles[0] exists for any
        // non-null input.
        String[] subTitles = receiver_number.split(",");
        int statusCode = -1;
        switch (status) {
            case "전송중":
                statusCode = 0;break;
            case "부분완료":
                statusCode = 1;break;
            case "전체완료":
                statusCode = 2;break;
            case "실패":
                statusCode = 3;break;
            case "예약취소":
                statusCode = 4;break;
        }
        switch (statusCode) {
            // Sending: partial icon and a visible progress bar; the price view is not touched.
            case 0:
                holder.statusIcon.setImageResource(R.drawable.status_partial);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.titleView.setText(subTitles[0] + " 등 " + count + "건 전송중...");
                // A single receiver drops "등", e.g. count "1" gives "0101 1건 전송중...".
                if (count.equals("1") || count == "1") {
                    holder.titleView.setText(subTitles[0] + " " + count + "건 전송중...");
                }
                break;
            // Partial completion shows both totals, e.g. count "3" and successcount "2" give "0101
            // 등 3건 중 2건 성공".
            case 1:
                holder.titleView.setText(subTitles[0] + " 등 " + count + "건 중 " + successcount + "건 성공");
                holder.statusIcon.setImageResource(R.drawable.status_partial);
                bindPriceText(holder, price);
                break;
            case 2:
                // Counts are compared as text: "3" and "3" give the success icon, while "3" and
                // "2" give the partial icon with both counts.
                if (count.equals(successcount) || count == successcount) {
                    holder.titleView.setText(subTitles[0] + " 등 " + successcount + "건 성공");
                    holder.statusIcon.setImageResource(R.drawable.status_success);
                } else {
                    holder.titleView.setText(subTitles[0] + " 등 " + count + "건 중 " + successcount + "건 성공");
                    holder.statusIcon.setImageResource(R.drawable.status_partial);
                }
                bindPriceText(holder, price);
                // For one receiver the text set above is overwritten: the success icon when the
                // single send succeeded, otherwise the fail icon with "1건 실패".
                if (count.equals("1") || count == "1") {
                    if (count.equals(successcount) || count == successcount) {
                        holder.titleView.setText(subTitles[0] + " " + successcount + "건 성공");
                        holder.statusIcon.setImageResource(R.drawable.status_success);
                    } else {
                        holder.titleView.setText(subTitles[0] + " " + count + "건 실패");
                        holder.statusIcon.setImageResource(R.drawable.status_fail);
                    }
                }
                break;
            case 3:
                // Failed and reservation-cancelled rows both use the fail icon and still show the
                // price.
                holder.titleView.setText(subTitles[0] + " " + count + "건 실패");
                holder.statusIcon.setImageResource(R.drawable.status_fail);
                bindPriceText(holder, price);
                break;
            case 4:
                holder.titleView.setText(subTitles[0] + " " + count + "건 예약취소");
                holder.statusIcon.setImageResource(R.drawable.status_fail);
                bindPriceText(holder, price);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so onCreateViewHolder runs
        // once for each distinct position shown.
        return position;
    }

    @Override
    public SendresultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_sendresult, parent, false);
        SendresultViewHolder viewHolder = new SendresultViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the card's views once, so later binds only set their values.
     */
    public class SendresultViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, priceView, dateView, mainTitleView, pageView;
        ImageView statusIcon;
        ProgressBar progressBar;

        public SendresultViewHolder(View itemView) {
            super(itemView);
            mainTitleView = itemView.findViewById(R.id.sendresult_maintitle);
            titleView = itemView.findViewById(R.id.sendresult_title);
            dateView = itemView.findViewById(R.id.sendresult_date);
            statusIcon = itemView.findViewById(R.id.sendresult_statusimg);
            priceView = itemView.findViewById(R.id.sendresult_price);
            progressBar = itemView.findViewById(R.id.sendresult_progressbar);
            pageView = itemView.findViewById(R.id.sendresult_page);
        }
    }
}
