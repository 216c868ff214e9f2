/*
 * Calls listProgramEpgs for the activity's programId off the UI thread, then writes programid,
 * topicname and five channel keys into the activity's tabBundle. The channel keys come from the
 * first EPG entry whose start and end times contain the current moment; with no such entry, an
 * empty list or an error they get -1, empty strings and false.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.EPG;
import com.lorrarix.util.AppUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

/**
 * Fills tabBundle with the program and the channel airing now, from the programme's EPG entries.
 */
final class LoadEpgTask extends AsyncTask {

	final VZoneTabActivity activity;
	int errorCode = 0;

	LoadEpgTask(VZoneTabActivity activity) {
		this.activity = activity;
	}

	private List loadEpgs() {
		try {
			return new ApiClient(activity).listProgramEpgs(activity.programId);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadEpgs();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// programid and topicname are written before the outcome is checked, so they are set even
		// after a failed request.
		activity.tabBundle.putInt("programid", Integer.valueOf(activity.programId));
		List epgs = (List) result;
		
		activity.tabBundle.putString("topicname", activity.varietyZone.getName());
		
		// Example: entries 18:00–19:00 and 20:00–21:00 checked at 20:30 stop the loop at the
		// second entry, whose channel fills the keys.
		if (errorCode == 0 && epgs.size() > 0) {
			EPG epg = null;
			// The flag is needed because epg still holds the last entry when the loop finds no
			// match.
			boolean hasCurrentEpg = false;
			for (int i = 0; i < epgs.size(); i++) {
				epg = (EPG) epgs.get(i);
				if (AppUtils.isNowBetween(epg.getStartTime(), epg.getEndTime())) {
					hasCurrentEpg = true;
					break;
				}
			}

			if (hasCurrentEpg) {
				activity.tabBundle.putInt("channelid", epg.getChannel().getId());
				activity.tabBundle.putString("channelname", epg.getChannel().getName());
				activity.tabBundle.putBoolean("cancapture",epg.getChannel().canCapture());
				activity.tabBundle.putString("capture_method",epg.getChannel().getCaptureMethod());
				activity.tabBundle.putString("capture_url",epg.getChannel().getCaptureUrl());
			} else {
				activity.tabBundle.putInt("channelid", -1);
				activity.tabBundle.putString("channelname", "");
				activity.tabBundle.putBoolean("cancapture",false);
				activity.tabBundle.putString("capture_method","");
				activity.tabBundle.putString("capture_url","");
			}
		} else {
			// Same fallback as the no-match case, used when the request failed or returned no
			// entries.
			activity.tabBundle.putInt("channelid", -1);
			activity.tabBundle.putString("channelname", "");
			activity.tabBundle.putBoolean("cancapture",false);
			activity.tabBundle.putString("capture_method","");
			activity.tabBundle.putString("capture_url","");
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
