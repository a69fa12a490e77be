package com.belviria.SKB.Mobile;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {

	/**
	 * Holds the Setting screen that created this listener.
	 */
	final Setting m_this;

	UpdateClickListener(Setting setting) {
		this.m_this = setting;
	}

	@Override
	public void onClick(View v) {
	}
}
