package com.lorrarix.widget;

import android.widget.AbsListView;

/**
 * Adds no methods to AbsListView.OnScrollListener; it only gives the type its own name.
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener{
}
