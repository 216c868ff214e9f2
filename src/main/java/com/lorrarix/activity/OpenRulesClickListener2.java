/*
 * Click handler that opens HtmlviewActivity with a fixed rules-and-winners title and the group's
 * extra HTML. The title is put under "title", and the HTML goes into a Bundle under "html" through
 * putSerializable.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenRulesClickListener2 implements View.OnClickListener {
    final PollActivityFragment fragment;

    OpenRulesClickListener2(PollActivityFragment activityFragment1) {
        super();
        this.fragment = activityFragment1;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), HtmlviewActivity.class);
        intent.putExtra("title", "活动规则和中奖名单");
        Bundle bundle = new Bundle();
        bundle.putSerializable("html", this.fragment.groupInfo.getExtHtml());
        intent.putExtras(bundle);
        this.fragment.startActivity(intent);
    }
}
