package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.app.YLYApplication;

/**
 * Shares the user's rank for this activity, naming the topic and the current user's nickname.
 */
final class ShareRankClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;
    final JiFenRankActivity activity;

    ShareRankClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public final void onClick(final View view) {
        if (this.activity != null) {
            StringBuilder stringbuilder = (new StringBuilder(
                    "\u6211\u662F*DemoTVDemoApp* @DemoApp\u5B98\u65B9\u8D26\u53F7 \u5149\u8363\u4E00\u5458\uFF0C\u5FEB\u7528\u671B\u8FDC\u955C\u6765\u770B\u770B\u6211("))
                    .append(YLYApplication.currentUser.getNickname()).append(")\u6392\u5728\u82F1\u96C4\u699C\u4EC0\u4E48\u4F4D\u7F6E\u4E86\uFF5E");
            JiFenRankActivity.shareScreenshot(this.activity, view, stringbuilder.toString());
            return;
        }
        // Needs groupInfo and a signed-in currentUser; either being null throws here.
        CircleQuestionActivityFragment.shareScreenshot(
                this.fragment,
                view,
                "\u6211\u53c2\u52a0\u4e86*\u793a\u4f8b\u5e94\u7528* @\u793a\u4f8b\u7528\u6237 #"
                        + this.fragment.groupInfo
                        .getTopicNameText()
                        + "#\u6d3b\u52a8\uff0c\u5feb\u7528\u671b\u8fdc\u955c\u6765\u770b\u770b\u6211("
                        + YLYApplication.currentUser.getNickname()
                        + ")\u6392\u5728\u4ec0\u4e48\u4f4d\u7f6e\u4e86\uFF5E",
                this.fragment.groupInfo
                        .getTopicNameText());
    }
}
