/*
 * Opens the topic detail activity for a tapped row, passing that row's item in the intent as a
 * serializable "topic" extra.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class TopicItemClickListener2 implements AdapterView.OnItemClickListener {

    TopicItemClickListener2(TAStatusListActivity statuslistactivity1) {
        activity = statuslistactivity1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Header and footer rows do not open anything.
        if (view != activity.listView.getHeaderView() && view != activity.listView.getFooterView()) {
            Intent intent = new Intent(activity, TopicDetailActivity.class);
            Bundle bundle = new Bundle();
            // The header takes position 0, so the item is items[i - 1]; it must be Serializable or
            // the cast throws.
            bundle.putSerializable("topic", (Serializable) activity.items.get(i - 1));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    final TAStatusListActivity activity;
}
