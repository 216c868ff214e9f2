/*
 * Opens a tapped celebrity's mobile microblog page in the in-app web view. It uses the Sina Weibo
 * uid when present and falls back to the Tencent name. If neither value is set, the tap does
 * nothing.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.bean.Celebrity;
import com.lorrarix.bean.ProgramCelebrity;

final class StarweiboItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    StarweiboItemClickListener(StarweiboActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Taps on the list's header or footer rows are ignored.
        if (view == activity.listView.getHeaderView() || view == activity.listView.getFooterView()) {
            return;
        }
        Intent intent = new Intent(activity, WebviewActivity.class);
        // Row positions include the header, so position i maps to items[i - 1]. For example, the
        // first celebrity, at position 1, is items[0].
        Celebrity celebrity = ((ProgramCelebrity) activity.items.get(i - 1)).getCelebrity();
        if (celebrity.getSinaWeiboUid() != null && celebrity.getSinaWeiboUid().length() > 0) {
            intent.putExtra("url", (new StringBuilder()).append("http://weibo.cn/u/")
                    .append(celebrity.getSinaWeiboUid()).toString());
            activity.startActivity(intent);
        } else if (celebrity.getTencentName() != null && celebrity.getTencentName().length() > 0) {
            intent.putExtra("url", (new StringBuilder()).append("http://ti.3g.qq.com/g/s?aid=h&hu=")
                    .append(celebrity.getTencentName()).toString());
            activity.startActivity(intent);
        }
    }

    final StarweiboActivity activity;
}
