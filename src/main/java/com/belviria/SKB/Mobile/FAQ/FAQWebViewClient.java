package com.belviria.SKB.Mobile.FAQ;

import com.belviria.SKB.Mobile.contact.ContactWebViewClient;

/**
 * FAQ pages follow the same link rule as notice pages (see ContactWebViewClient).
 */
class FAQWebViewClient extends ContactWebViewClient {

	FAQWebViewClient(FAQ_contentActivity activity, String url) {
		super(activity, url);
	}
}
