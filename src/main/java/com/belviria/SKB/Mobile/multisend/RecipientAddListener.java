/*
 * Click handler for a dialog list of numbers. The clicked index picks the matching entry in
 * numbers, which is added to the contacts view as a new Contact; the index must lie within
 * numbers.
 */
package com.belviria.SKB.Mobile.multisend;

import android.content.DialogInterface;

class RecipientAddListener implements DialogInterface.OnClickListener {
    final SendActivity activity;
    final String[] numbers;

    RecipientAddListener(SendActivity sendActivity, String[] numbers) {
        activity = sendActivity;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.contactsView.addObject(new Contact(numbers[i]));
    }
}
