/*
 * Caches the name and description text views of one celebrity row for CelebrityAdapter2.
 */
package com.lorrarix.ui;

import android.widget.TextView;

final class CelebrityHolder2 {

	TextView nameView;
	TextView descView;
	CelebrityHolder2(CelebrityAdapter2 adapter){
		this.adapter = adapter;
	}
	CelebrityAdapter2 adapter;
}
