package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.app.YLYApplication;

final class ShareRankClickListener implements View.OnClickListener {
    final JiFenRankActivity activity;

    ShareRankClickListener(JiFenRankActivity jifenrankactivity1) {
        activity = jifenrankactivity1;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder stringbuilder = (new StringBuilder(
                "\u6211\u662F*DemoTVDemoApp* @DemoApp\u5B98\u65B9\u8D26\u53F7 \u5149\u8363\u4E00\u5458\uFF0C\u5FEB\u7528\u671B\u8FDC\u955C\u6765\u770B\u770B\u6211("))
                .append(YLYApplication.currentUser.getNickname()).append(")\u6392\u5728\u82F1\u96C4\u699C\u4EC0\u4E48\u4F4D\u7F6E\u4E86\uFF5E");
        JiFenRankActivity jifenrankactivity = activity;
        String s = stringbuilder.toString();
        JiFenRankActivity.shareRankMessage(jifenrankactivity, view, s);
    }
}
