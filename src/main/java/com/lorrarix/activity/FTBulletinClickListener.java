/*
 * Opens the HTML viewer for one bulletin chosen by FTBulletinTask. The title goes in as a plain
 * string extra and the HTML body as a serializable bundle entry, and the viewer is launched from
 * the fragment's host activity.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.bean.HappyBeanBulletin;

final class FTBulletinClickListener implements View.OnClickListener {
	FTBulletinClickListener(FTBulletinTask task,
			HappyBeanBulletin bulletin) {
		this.task = task;
		this.bulletin = bulletin;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(task.fragment.getActivity(),
				HtmlviewActivity.class);
		intent.putExtra("title", bulletin.getTitle());
		Bundle bundle = new Bundle();
		bundle.putSerializable("html", bulletin.getHtml());
		intent.putExtras(bundle);
		// getActivity() is read when the click happens, so the fragment must still be attached
		// when the banner is tapped.
		task.fragment.getActivity().startActivity(intent);
	}

	final FTBulletinTask task;
	final HappyBeanBulletin bulletin;
}
