/*
 * Flattens several child adapters into one list, where each section is one header row from
 * headerAdapter followed by its child's rows. getItem, getItemViewType and getView find a position
 * by walking sections in insertion order and subtracting each section's size, 1 plus the child's
 * count, until the position falls inside one. addSection and clearSections change sections and
 * headerAdapter together, keeping header k paired with the k-th section.
 */
package com.lorrarix.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.lorrarix.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows each added adapter as a section preceded by a header row.
 */
public final class SectionedAdapter extends BaseAdapter {

    public final Map sections = new LinkedHashMap();
    public final ArrayAdapter headerAdapter;

    public SectionedAdapter(Fragment fragment) {
        this.headerAdapter = new ArrayAdapter(fragment.getActivity(), R.layout.header, R.id.headerTitle);
    }

    public final void clearSections() {
        headerAdapter.clear();
        sections.clear();
    }

    @SuppressWarnings("unchecked")
    public final void addSection(String s, Adapter adapter1) {
        headerAdapter.add(s);
        sections.put(s, adapter1);
    }

    @Override
    public final Object getItem(int i) {
        // Example with sections A (2 rows) and B (3 rows): position 4 passes A's size 3 leaving 1,
        // then lands on B's row 0; positions past the end return null.
        int j = i;
        for (Iterator iterator = sections.keySet().iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            Adapter adapter1 = (Adapter) sections.get(s);
            int l = 1 + adapter1.getCount();
            if (j == 0)
                return s;
            if (j < l)
                return adapter1.getItem(j - 1);
            j -= l;
        }
        return null;
    }

    // Type 0 is the header; each section's own types follow after the previous sections' types.
    @Override
    public final int getItemViewType(int i) {
        int j = 1;
        int k = i;
        Iterator iterator = sections.keySet().iterator();
        do {
            if (!iterator.hasNext())
                break;
            String s = (String) iterator.next();
            Adapter adapter1 = (Adapter) sections.get(s);
            int l = 1 + adapter1.getCount();
            if (k == 0)
                return 0;
            if (k < l)
                return j + adapter1.getItemViewType(k - 1);
            k -= l;
            // With A having 1 type and B 2 types, position 5 gives 1 + 1 + B's type for its row 1,
            // which stays within 0..3 from getViewTypeCount; past the end gives -1.
            j += adapter1.getViewTypeCount();
        } while (true);
        return -1;
    }

    @Override
    public final int getViewTypeCount() {
        int i = 1;
        for (Iterator iterator = sections.values().iterator(); iterator.hasNext();)
            i += ((Adapter) iterator.next()).getViewTypeCount();

        return i;
    }

    @Override
    public final boolean isEnabled(int i) {
        // Header rows are not clickable; child rows always are, since the child's own isEnabled is
        // not consulted.
        return getItemViewType(i) != 0;
    }

    @Override
    public final int getCount() {
        int j = 0;
        for (Iterator iterator = sections.values().iterator(); iterator.hasNext();)
            j += 1 + ((Adapter) iterator.next()).getCount();

        return j;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        int j = i;
        int k = 0;
        Iterator iterator = sections.keySet().iterator();
        do {
            if (!iterator.hasNext())
                break;
            String s = (String) iterator.next();
            Adapter adapter1 = (Adapter) sections.get(s);
            int l = 1 + adapter1.getCount();
            if (j == 0)
                return headerAdapter.getView(k, null, viewgroup);
            if (j < l)
                return adapter1.getView(j - 1, view, viewgroup);
            j -= l;
            k++;
        } while (true);
        return null;
    }
}
