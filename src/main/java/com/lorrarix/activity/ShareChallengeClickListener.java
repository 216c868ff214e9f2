/*
 * Click handler that shares a screenshot of the fragment with a fixed challenge message built
 * around the group's topic name.
 */
package com.lorrarix.activity;

import android.view.View;

final class ShareChallengeClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;

    ShareChallengeClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public final void onClick(final View view) {
        // The topic name is placed between '#' markers inside the message and is also passed on
        // separately; groupInfo must already be loaded or getTopicNameText cannot be called.
        CircleQuestionActivityFragment.shareScreenshot(
                this.fragment,
                view,
                "\u6211\u53c2\u52a0\u4e86*\u793a\u4f8b\u5e94\u7528* @\u793a\u4f8b\u7528\u6237 #"
                        + this.fragment.groupInfo
                        .getTopicNameText()
                        + "#\u6d3b\u52a8\uff0c\u5bfb\u627e\u6bd4\u6211\u66f4\u5f3a\u7684\u7b54\u9898\u738b\uff0c\u4f60\u6562\u6311\u6218\u5417\uff1F\uFF5E",
                this.fragment.groupInfo
                        .getTopicNameText());
    }
}
