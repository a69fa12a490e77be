package com.belviria.SKB.Mobile.multisend.chips;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belviria.SKB.Mobile.multisend.Contact;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Recipient field of SendActivity. Each Contact shows as a token with its label; text typed and
 * completed with the keyboard's done key (or a split character) becomes a number token.
 */
public class ContactsCompletionView extends TokenCompleteTextView<Contact> {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Contact contact) {
        TextView token = new TextView(getContext());
        token.setText(contact.toString());
        token.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        token.setTextColor(Color.BLACK);
        token.setBackgroundColor(Color.parseColor("#D6E0FE"));
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        token.setPadding(2 * pad, pad, 2 * pad, pad);
        return token;
    }

    @Override
    protected Contact defaultObject(String completionText) {
        // Same as clickSend does with text left in the field: the typed text is the number.
        return new Contact(completionText);
    }
}
