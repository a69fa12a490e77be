/*
 * Adapts a list of AddressGroupItem to a spinner that shows each group's name. The adapter keeps
 * the list it is given rather than a copy, so positions map straight onto the caller's list.
 * findPosition turns a group id into a position for preselection, and getGroupIdAt turns a
 * selected position back into an id.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.address.group.AddressGroupItem;

import java.util.ArrayList;

public class GroupSpinnerAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<AddressGroupItem> groups;

    public GroupSpinnerAdapter(Context context, ArrayList<AddressGroupItem> groups) {
        this.context = context;
        this.groups=groups;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the index of the first group whose id equals id, by reference or by equals, or 0
     * when none matches.
     */
    public int findPosition(String id){
        int result = 0;
        for(int i=0;i<groups.size(); i++) {

            if ((groups.get(i).getGroupId() == id) || (groups.get(i).getGroupId().equals(id))) {
                result = i;
                break;
            }
        }
        return result;
    }

    public String getGroupIdAt(int position) {

        return groups.get(position).getGroupId();
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the spinner shows no rows instead of failing.
        return groups!=null?groups.size():0;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View view = null;
        // 각 항목에 보여질 view 설정
        if (convertView == null) {
            view = inflater.inflate(R.layout.spinner_dropdown, parent, false);
        } else {
            view = convertView;
        }

        String name = groups.get(position).getGroupName();
        TextView tv = (TextView)view.findViewById(R.id.spinnerText);
        tv.setText(name);

        return view;
    }
    @Override
    public Object getItem(int position) {

        return groups.get(position);
    }
    @Override
    public long getItemId(int position) {

        // The position doubles as the item id, since groups carry only string ids.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // 각 항목에 보여질 view 설정
        if (convertView == null) {
            view = inflater.inflate(R.layout.spinner_noaml, parent, false);
        } else {
            view = convertView;
        }

        if(groups!=null){
            String name = groups.get(position).getGroupName();
            TextView tv = (TextView)view.findViewById(R.id.spinnerText);
            tv.setText(name);

        }

        return view;
    }
}
