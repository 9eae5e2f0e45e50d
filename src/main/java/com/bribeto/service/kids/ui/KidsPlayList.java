/*
 * Keeps all of KidsPlay's behaviour and changes only which layout, list and view index are used,
 * and how each row is built.
 */
package com.bribeto.service.kids.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List of every animal, a row each with its picture and name. Everything else is KidsPlay's.
 */
public class KidsPlayList extends KidsPlay {

	/**
	 * Runs before onCreate, so KidsPlay.onCreate inflates list_view, finds list1 and stores index
	 * 1.
	 */
	public KidsPlayList() {
		mLayout = R.layout.list_view;
		mListId = R.id.list1;
		mViewIndex = 1;
	}

	@Override
	protected View getAnimalView(int position, ViewGroup parent) {
		// Inflated against the parent without attaching, so the row gets the list's layout params
		// and the list adds the row itself.
		View row = getLayoutInflater().inflate(R.layout.list_item_icon_text, parent, false);
		((ImageView) row.findViewById(R.id.icon)).setImageResource(mConstants.mThumbIds[position]);
		((TextView) row.findViewById(R.id.text)).setText(mName[position]);
		return row;
	}
}
