/*
 * Click handler that opens HtmlviewActivity with a fixed title and the group's extra HTML so the
 * activity rules can be shown.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ShowRulesClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;

    ShowRulesClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.fragment.getActivity(),
                HtmlviewActivity.class);
        // The screen title is fixed text sent under the "title" extra.
        intent.putExtra("title", "\u6d3b\u52a8\u89c4\u5219\u548c\u4e2d\u5956\u540d\u5355");
        final Bundle bundle = new Bundle();
        // The HTML from groupInfo.getExtHtml goes into a Bundle as a Serializable under "html", so
        // groupInfo must be loaded before the click.
        bundle.putSerializable("html", this.fragment.groupInfo.getExtHtml());
        intent.putExtras(bundle);
        // The fragment starts the activity, so the launch is tied to the fragment's host.
        this.fragment.startActivity(intent);
    }
}
