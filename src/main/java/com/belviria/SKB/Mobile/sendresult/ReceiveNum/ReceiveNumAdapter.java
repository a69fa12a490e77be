/*
 * Feeds the result screen's expandable list: group i is titled by groupNames[i], and its children
 * are childItems[i]. Both lists are the activity's own, passed by reference. Each child row shows
 * a recipient's name and fax number and gets a ChildClickListener, except the trailing marker row,
 * which gets MoreClickListener instead. startAddressDetail is the exit AddressLookupCallback uses
 * once an address lookup returns.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.address.detail.AddressDetaliActivity;

import java.util.ArrayList;

class ReceiveNumAdapter extends BaseExpandableListAdapter {

    private ArrayList<String> groupNames = null;
    private ArrayList<ArrayList<ReceiveNumItem>> childItems = null;
    private LayoutInflater inflater = null;
    /**
     * Read by the click listeners and callbacks as their Android context. MoreClickListener and
     * startAddressDetail cast it to ReceiveNumActivity, so it must be that activity.
     */
    Context context = null;


    //constructor
    public ReceiveNumAdapter(Context context, ArrayList<String> groupList, ArrayList<ArrayList<ReceiveNumItem>> childItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groupNames = groupList;
        this.childItems = childItems;
    }

    /**
     * Packs the address fields into extras for AddressDetaliActivity and starts that screen from
     * the result activity. groupID travels under the "groupid" key.
     */
    public void startAddressDetail (String groupname, String name, String comname, String faxnum, String tel, String htel, String email, String intid, String groupID) {
        Intent i = new Intent(context, AddressDetaliActivity.class);
        i.putExtra("groupname", groupname);
        i.putExtra("name", name);
        i.putExtra("comname", comname);
        i.putExtra("faxnum", faxnum);
        i.putExtra("tel", tel);
        i.putExtra("htel", htel);
        i.putExtra("email", email);
        i.putExtra("intid", intid);
        i.putExtra("groupid", groupID);
        ((ReceiveNumActivity) context).startActivity(i);
    }

    @Override
    public ReceiveNumItem getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position within the group, so the first child of each group has id 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLast, View convertView, ViewGroup parent) {

        getChild(groupPosition, childPosition);


        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh views and a fresh listener.
        convertView = inflater.inflate(R.layout.receivenum_menu_child, null);

        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.receivenum_child_layout);
        TextView childNameTextView = (TextView) convertView.findViewById(R.id.receivenum_child_name);
        TextView childFaxTextView = (TextView) convertView.findViewById(R.id.receivenum_child_faxnum);

        childNameTextView.setText(getChild(groupPosition, childPosition).getAddrName());
        childFaxTextView.setText(getChild(groupPosition, childPosition).getFaxNum());

        // Set for every row first; the marker branch below replaces it.
        relativeLayout.setOnClickListener(new ChildClickListener(this, childNameTextView, childFaxTextView, groupPosition, childPosition));

        // the empty trailing item opens the full list
        if (getChild(groupPosition, childPosition).getFaxNum() == null) {
            // Only the all-null marker added in ReceiveNumListCallback has a null fax number here.
            // Its fax text becomes the label, and tapping it or the rest of the row opens the full
            // list.
            childFaxTextView.setText("더 보기");
            childFaxTextView.setOnClickListener(new MoreClickListener(this, groupPosition));
            relativeLayout.setOnClickListener(new MoreClickListener(this, groupPosition));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Includes the marker row when ReceiveNumListCallback appended one. For example, 12 rows
        // plus the marker give 13.
        return childItems.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // This title string is also what MoreClickListener sends as the detail screen's "status".
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Inflated against parent without attaching, so the header's layout params come from the
        // list.
        convertView = inflater.inflate(R.layout.receivenum_menu_header, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.receivenum_group_name);

        textView.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

}
