/*
 * Loads the EPG list for the activity's channel and date range in the background and drops entries
 * without a channel or program. The rest are shown in the activity's list, scrolled to just above
 * the program currently airing. A fresh loading dialog is built in onPreExecute and cancelled in
 * onPostExecute.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.EPG;
import com.lorrarix.bean.ListResult;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.welrozo.restclient.RESTException;

import java.util.List;

final class WeekTVShowLoadTask extends  AsyncTask<Integer, Void, ListResult>
{
	Dialog loadingDialog;
	int errorCode = 0;
	final WeekTVShowActivity activity;

	private WeekTVShowLoadTask(final WeekTVShowActivity weekTVShowactivity) {
		this.activity = weekTVShowactivity;
	}

	// 供同包的类创建任务
	WeekTVShowLoadTask(final WeekTVShowActivity weekTVShowactivity, byte unused) {
		this(weekTVShowactivity);
	}

	private ListResult loadEpgs(Integer... params){
		ListResult result = null;
		ApiClient client = new ApiClient(activity);
		try {
			// execute() must pass at least one Integer; params[0] goes to listEpgByChannel as the
			// last argument, after channelId, startDate and endDate.
			result = client.listEpgByChannel(activity.channelId,activity.startDate,activity.endDate,params[0]);
		} catch (RESTException e) {
			e.printStackTrace();
			errorCode = e.getStatusCode();
		}
		return result;
	}
	@Override
	protected ListResult doInBackground(Integer... params)
	{
		return loadEpgs(params);
	}
	
	@Override
	protected void onPostExecute(ListResult result) {
		super.onPostExecute(result);
		if (errorCode ==0) {
			List<EPG> epgs = result.items;
			// An empty list still goes on to clear the activity's items below.
			if(epgs.size()==0)
				ToastUtils.showToast(activity, "没有找到当前时段的相关节目，请稍后再试...");
			for(int i=0;i<epgs.size();i++){
				if(epgs.get(i).getChannel()==null || epgs.get(i).getProgram()==null){
					epgs.remove(i);//删除单条不合法的节目条目
					// Stepping i back re-checks the index after a removal. For example, with [ok,
					// bad, bad, ok], removing index 1 shifts the second bad entry into index 1,
					// and the next pass removes it.
					i--;
				}
			}
			activity.items.clear();
			activity.items.addAll(epgs);
			for(int i=0;i<activity.items.size();i++){
				EPG epg = activity.items.get(i);
				if(AppUtils.isCurrentTime(epg.getStartTime(), epg.getEndTime()) && i>0){
					// Selects the row before the airing program, so a match at index 5 selects row
					// 4. A match at index 0 changes nothing, and when several rows match, the last
					// one wins.
					activity.listView.setSelection(i-1);
				}
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(activity, errorCode);
		}
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.cancel();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Activity ctx = activity;
		loadingDialog = new Dialog(ctx, R.style.transparent_dialog);
		loadingDialog.requestWindowFeature(1);
		View view = ctx.getLayoutInflater().inflate(R.layout.dialog_loading_simple, null);
		TextView tv = (TextView)view.findViewById(R.id.dialog_loading_tv);
		tv.setText(ctx.getString(R.string.data_loading));
		tv.setTextColor(ctx.getResources().getColor(R.color.app_theme_dark));
		loadingDialog.setContentView(view);
		loadingDialog.show();
	}
}
