/*
 * Inserts the tapped celebrity's name, wrapped in asterisks, into the post editor at the cursor or
 * over the selected text. Taps on the list header are ignored.
 */
package com.lorrarix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.bean.ProgramCelebrity;

final class CelebrityItemClickListener implements AdapterView.OnItemClickListener {
    final PostMsgActivity activity;

    CelebrityItemClickListener(PostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (view != this.activity.listView.getHeaderView()) {
            // Position 0 is the header, so the index is shifted by one: tapping position 1 reads
            // items.get(0).
            ProgramCelebrity celebrity = (ProgramCelebrity) this.activity.items.get(position - 1);
            String mention = "*" + celebrity.getCelebrity().getName() + "*";
            int selectionStart = this.activity.contentEdit.getSelectionStart();
            int selectionEnd = this.activity.contentEdit.getSelectionEnd();
            // min/max keeps the range ordered when the selection was made backwards, so start 8
            // and end 3 replaces 3 to 8. With no selection both are equal and the name is simply
            // inserted.
            this.activity.contentEdit.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd),
                    mention, 0, mention.length());
        }
    }
}
