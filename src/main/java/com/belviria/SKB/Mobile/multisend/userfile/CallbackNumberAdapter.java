package com.belviria.SKB.Mobile.multisend.userfile;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter over the sender (callback) numbers of SendActivity.
 */
public class CallbackNumberAdapter extends ArrayAdapter<String> {

    public CallbackNumberAdapter(Context context, ArrayList<String> numbers) {
        super(context, android.R.layout.simple_spinner_item, numbers);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public String getItemAt(int position) {
        return getItem(position);
    }
}
