/*
 * List adapter for the folder spinner, backed by a FolderItem list. The closed spinner shows the
 * folder name in one layout. The drop-down uses another, where the last entry, the
 * folder-management item added by FolderListCallback, gets a grey background.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belviria.SKB.Mobile.R;

import java.util.ArrayList;

public class FolderSpinnerAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The caller's list is held by reference, so clearing it elsewhere changes what the spinner
     * shows.
     */
    ArrayList<FolderItem> items;

    public FolderSpinnerAdapter(Context context, ArrayList<FolderItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Typed counterpart of getItem, used by FolderSpinnerListener to read the folder id.
     */
    public FolderItem getFolder(int i) {
        return this.items.get(i);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Recycled views are reused as they are, which is why the background is set for every
        // position below.
        if (view == null) {
            view = this.inflater.inflate(R.layout.spinner_dropdown, viewGroup, false);
        }
        String name = this.items.get(i).getFolderName();
        ((TextView) view.findViewById(R.id.spinnerText)).setText(name);
        // The last entry (folder management) is highlighted in grey
        if (i == getCount() - 1) {
            ((TextView) view.findViewById(R.id.spinnerText)).setBackgroundColor(Color.LTGRAY);
        }
        // A recycled view that was last grey is reset to white here. Without this, ordinary
        // folders could appear grey.
        if (i != getCount() - 1) {
            ((TextView) view.findViewById(R.id.spinnerText)).setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * The id is just the position, so ids change when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.spinner_noaml_receive, viewGroup, false);
        }
        // Guards against a null list, but getCount would still fail on one.
        if (this.items != null) {
            ((TextView) view.findViewById(R.id.spinnerText)).setText(this.items.get(i).getFolderName());
        }
        return view;
    }
}
