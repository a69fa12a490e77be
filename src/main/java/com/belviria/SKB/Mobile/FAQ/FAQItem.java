/*
 * Holds one FAQ entry: its title for display and the seq value sent to the content page as
 * brd_seq.
 */
package com.belviria.SKB.Mobile.FAQ;

public class FAQItem {
	String title;
	String seq;
	
	public FAQItem(String title, String seq) {
		this.title = title;
		this.seq = seq;
	}
	
	public String getSeq() {
		return seq;
	}

	public String getTitle() {
		return title;
	}
}
