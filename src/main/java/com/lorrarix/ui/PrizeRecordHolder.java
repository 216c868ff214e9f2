/*
 * Holds the four views of one prize row, looked up once when the row is inflated and reused
 * through the view tag.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.widget.AlwaysMarqueeTextView;

final class PrizeRecordHolder {
	 	ImageView avatar;
	    TextView userName;
	    TextView detailText;
	    AlwaysMarqueeTextView prizeName;
	    
	    final PrizeRecordAdapter adapter;
	    
	    PrizeRecordHolder(PrizeRecordAdapter owner){
	        adapter = owner;
	    }
}
