/*
 * RecyclerView adapter for the received-fax list of the tab-bar activity. It inflates one card per
 * fax, and each bind fills the title, the number with an optional label, the date and the page
 * count, and shows the new badge for unread faxes. It also reads the hosting activity's selectMode
 * and selectedItems to show the select circle and to choose the row's click handler. The listeners
 * it creates reach back into this adapter for its context and requestCode.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.receivefax.FaxItem;

import java.util.ArrayList;

public class ReceiveAdapter extends RecyclerView.Adapter<ReceiveAdapter.ViewHolder> {
    String TAG = "ReceiveAdapter";

    ArrayList<FaxItem> items;
    ArrayList<String> pathList = new ArrayList<>();
    /**
     * Cast to ReceiveActivity_tapbar in binds and listeners, so any other Context type causes a
     * ClassCastException.
     */
    Context context;





    Boolean flag = false;

    /**
     * Request code with which the viewer is started.
     */
    int requestCode = 5;


    public ReceiveAdapter( Context context, ArrayList<FaxItem> items) {


        this.context = context;
        this.items = items;

    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_receive, parent, false);

        return new ViewHolder(v2);



    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FaxItem item = items.get(holder.getAdapterPosition());
        Log.d("onBindViewHolder111: ", item.getViewState());
        // View state "0" shows the new badge and any other value hides it; both branches are
        // needed because holders are reused.
        if(item.getViewState().equals("0")){
            holder.newIcon.setVisibility(View.VISIBLE);
        }else{
            holder.newIcon.setVisibility(View.GONE);
        }

        holder.title.setText(item.getFaxName());
        // A name of 12 characters shows the extra titleLong view; a name of 11 or fewer hides it.
        if(item.getFaxName().length()>11){
            holder.titleLong.setVisibility(View.VISIBLE);
        }else{
            holder.titleLong.setVisibility(View.GONE);
        }

        String print_num = "";
        String f_num = item.getFaxNumber();
        String f_name = item.getNumberLabel();
        // A label is appended only when it is non-null and non-empty, e.g. number "0212345678"
        // with label "Office" is shown as "0212345678 (Office)".
        if(!(f_name==null||f_name.equals("")||f_name=="")){

            f_num = f_num+" ("+f_name +")";
        }
        print_num = f_num;
        holder.number.setText(print_num);
        holder.date.setText(item.getReceiveDate());
        holder.pages.setText(item.getPageCount()+"장");


        // The select circle is visible only while the activity is in select mode.
        if(((ReceiveActivity_tapbar)context).selectMode){
            holder.selectIcon.setVisibility(View.VISIBLE);

        } else if(!((ReceiveActivity_tapbar)context).selectMode){
            holder.selectIcon.setVisibility(View.GONE);
        }
        holder.layout.setOnLongClickListener(new ItemLongClickListener(this, item));




        // Only the first selected item is compared: the row with the same id gets the filled
        // circle and every other row the empty one. With nothing selected, the image is left as
        // the recycled holder had it.
        if( (((ReceiveActivity_tapbar)context).selectedItems).size()>0){
            if(( (((ReceiveActivity_tapbar)context).selectedItems).get(0).getId()).equals(item.getId())){
                Log.d(TAG, "onBindViewHolder1234: "+(((ReceiveActivity_tapbar)context).selectedItems).get(0).getFaxName());
                holder.selectIcon.setImageResource(R.drawable.circle);
            }else{
                Log.d(TAG, "onBindViewHolder12345: "+(((ReceiveActivity_tapbar)context).selectedItems).get(0).getFaxName());
                holder.selectIcon.setImageResource(R.drawable.circle_input);

            }
        }




        // A new listener is set on every bind, so a row's tap follows the select mode at its last
        // bind: it toggles selection in select mode and opens the fax otherwise.
        if(((ReceiveActivity_tapbar)context).selectMode){
            holder.layout.setOnClickListener(new SelectToggleListener( this, holder, item));
        }else{
            holder.layout.setOnClickListener(new ItemClickListener(this, holder, item));
        }


        Log.d(TAG, "onBindViewHolder123: "+(((ReceiveActivity_tapbar)context).selectedItems));

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position gives every row its own view type, so a holder is reused only for
        // the position it was created for.
        return position;
    }




    /**
     * Holds the card's views, looked up once at creation; layout is the view that gets the click
     * and long-click listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView number;
        TextView date;
        TextView pages;
        TextView titleLong;
        ImageView selectIcon;
        ImageView newIcon;
        LinearLayout item;
        LinearLayout layout;
        boolean bound = false;



        public ViewHolder(View v) {
            super(v);
            title =  v.findViewById(R.id.receive_title);
            number = v.findViewById(R.id.receive_num);
            date = v.findViewById(R.id.receive_date);
            pages =v.findViewById(R.id.receive_page);
            titleLong = v.findViewById(R.id.receive_titlelong);
            selectIcon = v.findViewById(R.id.receive_select);
            newIcon = v.findViewById(R.id.receive_new);
            item = v.findViewById(R.id.receive_item);

            layout = v.findViewById(R.id.receive_layout);






        }

    }
}
