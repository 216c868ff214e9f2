/*
 * Click handler for one answer option. While no first answer exists, it disables the tapped view,
 * records that option's id as selectedText and starts LoadPollInfoTask2.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorrarix.bean.PollOptions;

final class OptionClickListener
    implements android.view.View.OnClickListener
{

    final OptionsAdapter adapter;

    OptionClickListener(OptionsAdapter optionsadapter)
    {
        super();
        adapter = optionsadapter;
    }

    @Override
    public final void onClick(View view)
    {
        if(TextUtils.isEmpty(adapter.fragment.firstAnswer))
        {
            view.setClickable(false);
            // The view id is the list position set by OptionsAdapter via container.setId(i); for
            // example, tapping row 2 reads options.get(2).
            int i = Integer.valueOf(view.getId()).intValue();
            adapter.fragment.selectedText = (new StringBuilder()).append(((PollOptions)adapter.options.get(i)).getId()).toString();
            (new LoadPollInfoTask2(adapter.fragment, (byte)0)).execute(new Void[0]);
        }
    }
}
