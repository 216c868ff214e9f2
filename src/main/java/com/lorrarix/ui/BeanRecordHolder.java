/*
 * Caches the child views of one inflated row so getView can rebind them without repeated lookups;
 * the adapter field records the owner.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.widget.WithSideTextView;

final class BeanRecordHolder {
    TextView nameText;
    TextView detailText;
    WithSideTextView sideText;
    ImageView icon;
    ImageView avatar;
    final BeanRecordAdapter adapter;
    
    BeanRecordHolder(BeanRecordAdapter owner){
        adapter = owner;
    }
}
