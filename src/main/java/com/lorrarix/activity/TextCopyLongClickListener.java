/*
 * On a long press, copies the pressed view's text to the clipboard and shows a confirmation. The
 * view is cast to TextView, so the listener belongs only on text views.
 */
package com.lorrarix.activity;

import android.view.View;
import android.widget.TextView;

import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;

final class TextCopyLongClickListener implements View.OnLongClickListener
{
	final TopicDetailFragment fragment;

	TextCopyLongClickListener(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View view) {
		TextView commentView = ((TextView) view);
		AppUtils.copyToClipboard(fragment.getActivity(),
				commentView.getText());
		ToastUtils.showMessage(fragment.getActivity(), "文本已复制到剪贴板");
		// Returning true consumes the long press.
		return true;
	}
}
