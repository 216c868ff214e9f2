/*
 * Click handler that opens HtmlviewActivity with a fixed title extra and, in a Bundle, the
 * groupInfo extension HTML as a serializable "html" extra.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CoverClickListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;

    CoverClickListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), HtmlviewActivity.class);
        intent.putExtra("title", "\u6D3B\u52A8\u89C4\u5219\u548C\u4E2D\u5956\u540D\u5355");
        Bundle bundle = new Bundle();
        // getExtHtml() is read at tap time, so the page shows whatever groupInfo holds at that
        // moment.
        bundle.putSerializable("html", fragment.groupInfo.getExtHtml());
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
