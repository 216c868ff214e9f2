/*
 * Adapter behind a waterfall grid of tvFeedInfo items, which also acts as the click handler for
 * the share buttons. getView binds each row through a WaterfallHolder and records the bound feed
 * in currentFeed. The like count and subtitle views carry that feed as their tag for
 * LikeToggleClickListener and FeedMenuClickListener. onClick reads currentFeed to share to QQ,
 * Weibo or one of two WeChat scenes, and it drives a bottom dialog shown when WeChat cannot take
 * the share. The feed list changes only through clear, append and prepend, none of which calls
 * notifyDataSetChanged.
 */
package com.lorrarix.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.activity.BaseFragmentActivity;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.bean.tvFeedInfo;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.dodowaterfall.widget.ScaleImageView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.socialize.controller.a_2;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedWaterfallAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Must be a BaseFragmentActivity, because the constructor casts it to get the shared
	 * ImageLoader. It is also used to inflate rows and dialogs and to start intents.
	 */
	FragmentActivity activity;
	/**
	 * Items in display order; the position in getView and getItem indexes straight into this list.
	 */
	private LinkedList<tvFeedInfo> feeds;
	/**
	 * When showing, this dialog is cancelled at the start of onClick and again inside the WeChat
	 * branches; nothing in this class assigns it.
	 */
	Dialog dialog;
	/**
	 * Bottom dialog built by the WeChat branches when sharing cannot go ahead. Its two buttons
	 * route back into onClick.
	 */
	private Dialog weixinDialog;
	private ImageLoader imageLoader;
	/**
	 * Feed from the latest getView call. The share branches of onClick use whatever it holds at
	 * click time.
	 */
	tvFeedInfo currentFeed;
	Map extras;

	public FeedWaterfallAdapter(FragmentActivity activity2) {
		this.activity = activity2;
		feeds = new LinkedList<tvFeedInfo>();
		imageLoader = ((BaseFragmentActivity) activity).getImageLoader();
	}

	/**
	 * Returns the prefix followed by the current time in milliseconds; for example "img" at time
	 * 1234 gives "img1234", and a null prefix yields only the digits.
	 */
	private static String  buildTransaction(String pre) {
        if (pre == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return pre  + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, where quality 100 has no effect because PNG is lossless, and then
     * recycles it. The caller must not draw or reuse the bitmap afterward.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();            
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        
        // Recycling comes after compress because encoding needs the pixels; by then the encoded
        // bytes already sit in output.
        bmp.recycle();
        
        byte[] result = output.toByteArray();
        try {
        	output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

	public void clear() {
		feeds.clear();
	}

	/**
	 * The raw List is added unchecked, so its elements must be tvFeedInfo or getView will fail
	 * with a ClassCastException. The batch keeps its order at the tail.
	 */
	public void append(List tvFeedInfos) {
		feeds.addAll(tvFeedInfos);
	}

	/**
	 * Each item goes to the head in turn, so the batch ends up reversed at the front: prepending
	 * [a, b] to [x] gives [b, a, x].
	 */
	public void prepend(List tvFeedInfos) {
		for (tvFeedInfo info : (List<tvFeedInfo>)tvFeedInfos) {
			feeds.addFirst(info);
		}
	}
	/**
	 * Logs when the garbage collector reclaims the adapter, then runs the inherited finalizer.
	 */
	protected void finalize() throws Throwable {
		Log.i("TvFeedWaterfallAdapter", "GCed");

		super.finalize();
	};

	/*
	 * 获得数据数量(non-Javadoc)
	 *
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return feeds.size();
	}

	/*
	 * 根据位置得到数据(non-Javadoc)
	 *
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This feed is recorded for onClick's share branches as well as for the binding below.
		currentFeed = feeds.get(position);
		View view;
		// Child views are inflated and cached only for a fresh row. A recycled convertView already
		// carries its WaterfallHolder as its tag.
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.listitem_self_waterfall_item, null);
			WaterfallHolder holder = new WaterfallHolder((byte) 0);

			// 在convertView中设置ViewHolder，并保存每个convertView中的view元素
			holder.imageView = (ScaleImageView) view.findViewById(R.id.id_sif_pic);
			holder.titleView = (TextView) view.findViewById(R.id.id_waterfall_title);
			holder.subtitleView = (TextView) view.findViewById(R.id.id_waterfall_more);
			holder.countView = (TextView) view.findViewById(R.id.txt_waterfall_like);
			view.setTag(holder);
		} else {
			view = convertView;
		}

		WaterfallHolder waterfallHolder = (WaterfallHolder) view.getTag();
		String url = currentFeed.getTitleImageUrl();
		// A row without a title image URL skips this block, and its image view is left as it was.
		if(url != null && url.length() > 0) {
			// Size hints come from the _w and _h digit runs in the URL, matched
			// case-insensitively, and the first match wins. For ".../p_w640_h480.jpg" the width is
			// 640 and the height 480; without hints 290 and 142 are used. Both sizes are handed to
			// the ScaleImageView before displayImage starts the load.
			Pattern pattern = Pattern.compile("_w(\\d+)",Pattern.CASE_INSENSITIVE);
			Matcher matcher =  pattern.matcher(url);
			Pattern pattern2 = Pattern.compile("_h(\\d+)",Pattern.CASE_INSENSITIVE);
			Matcher matcher2 =  pattern2.matcher(url);
			int width = 290;
			int height = 142;
			if(matcher.find()) {
				width = Integer.parseInt(matcher.group(1));
			}

			waterfallHolder.imageView.setImageWidth(width);
			if(matcher2.find()) {
				height = Integer.parseInt(matcher2.group(1));
			}
			waterfallHolder.imageView.setImageHeight(height);
			extras = new HashMap();
			extras.put("PR", (float)height / (float)width);
			imageLoader.displayImage(url, waterfallHolder.imageView);
		}

		waterfallHolder.titleView.setText(currentFeed.getTitle());
		// Appending "" turns the count into text; a bare number passed to setText would be read as
		// a string resource id.
		waterfallHolder.countView.setText(currentFeed.getLikeCount()+"");
		android.graphics.drawable.Drawable drawable= null;
		// Picks the liked icon when the feed is liked and the plain icon otherwise.
		if (currentFeed.getLiked()){
			drawable = activity.getResources().getDrawable(R.drawable.ic_big_topic_liked);
		}else{
			drawable = activity.getResources().getDrawable(R.drawable.ic_big_topic);
		}

		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		waterfallHolder.countView.setCompoundDrawables(drawable,null,null,null);
		// Tags are reset on every bind, so a recycled view always points at the feed it now shows.
		// LikeToggleClickListener reads this tag and toggles that feed.
		waterfallHolder.countView.setTag(currentFeed);
        waterfallHolder.countView.setOnClickListener(new LikeToggleClickListener(this));
        waterfallHolder.subtitleView.setTag(currentFeed);
        waterfallHolder.subtitleView.setOnClickListener(new FeedMenuClickListener(this));
		return view;
	}


	@Override
	public void onClick(View v) {
		// Any showing dialog is cancelled first, whichever button was tapped.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		switch (v.getId()) {
		// Buttons of weixinDialog. This one closes the dialog and opens a web page with
		// ACTION_VIEW, but only while the dialog is showing.
		case R.id.TXTWeChat:
			if (weixinDialog != null && weixinDialog.isShowing()) {
				weixinDialog.cancel();
				Uri uri = Uri.parse("http://weixin.qq.com");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(it);
			}
			break;
		case R.id.TXTCloseDownLoad:
			if (weixinDialog != null && weixinDialog.isShowing()) {
				weixinDialog.cancel();
			}
			break;
		// The QQ share bundle holds the title, image, target link, summary, site and app name. It
		// is sent only when TokenStore has a QQ open id; otherwise the tap does nothing.
		case R.id.btnShareToQQ:
			TokenStore ts = TokenStore.getInstance(activity);
            Bundle params = new Bundle();
            params.putString("title", currentFeed.getProgram().getName());
            params.putString("imageUrl", currentFeed.getTitleImageUrl());
            params.putString("targetUrl", "http://share.example/download?utm_medium=qq&utm_source=partner1&utm_campaign=v2");
            params.putString("summary", currentFeed.getTitle());
            params.putString("site", "http://share.example/download?utm_medium=qq&utm_source=partner1&utm_campaign=v2");
            params.putString("appName", "趣看看");
            if (ts.getQqOpenId() != null) {
            		new QqLoginManager(activity).shareToQq(params);
            }
			break;
		case R.id.btnShareToWeibo:

            // The Weibo share passes a five-element array to TopicPostTask in this order: the
            // prefixed title text, null, the Weibo uid, the QQ access token and the QQ open id.
            String text = "分享//" + currentFeed.getTitle();
            String uid = WeiboOAuthToken.getInstance(activity).getUid();
            QqOAuthToken t = QqOAuthToken.getInstance(activity);
            String accessToken = t.getAccessToken();
            String openId = t.getOpenid();
            new TopicPostTask(this, (byte) 0).execute(new String[] {text, null, uid, accessToken, openId});
			break;
		case R.id.btnShareToWeChat:

			// Shares to WeChat as a web page with scene 0. The thumbnail is downloaded from the
			// title image URL and scaled to 110 by 110.
			IWXAPI api = WXAPIFactory.createWXAPI(activity, AppUtils.WX_APP_ID);

			// If WeChat is missing, a toast and the bottom dialog appear instead. If registerApp
			// returns false, nothing happens.
			if(api.isWXAppInstalled()) {
				if(api.registerApp(AppUtils.WX_APP_ID)) {
					try {
					    WXWebpageObject web = new WXWebpageObject();
					    web.webpageUrl = "http://share.example";
					    WXMediaMessage msg = new WXMediaMessage();
					    msg.mediaObject = web;
					    msg.description = currentFeed.getTitle();
					    msg.title = currentFeed.getProgram().getName();

					    Bitmap bmp = BitmapUtils.decodeStream(new URL(currentFeed.getTitleImageUrl()).openStream());
					    // createScaledBitmap can return the source itself when it is already 110
					    // by 110, so the source is recycled only when a new bitmap was made.
					    // bmpToByteArray then recycles the thumbnail.
					    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 110, 110, true);
					    if (thumbBmp != bmp) bmp.recycle();
					    msg.thumbData = bmpToByteArray(thumbBmp);

					    SendMessageToWX.Req resp = new SendMessageToWX.Req();
					    resp.transaction = buildTransaction("img");
					    resp.message = msg;
					    resp.scene = 0;

					    api.sendReq(resp);
					    if (dialog != null && dialog.isShowing()) {
							dialog.cancel();
						}
					} catch (Exception e) {
						// Any failure while building the URL, downloading, decoding or sending is
						// printed, and the share is dropped.
						e.printStackTrace();
					}
				}
			} else {
				ToastUtils.show(activity, "您的微信客户端版本太低，请更新客户端！");
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				// Bottom-anchored dialog whose two buttons use this adapter as their listener, so
				// their taps come back through the TXTWeChat and TXTCloseDownLoad cases.
				weixinDialog = new Dialog(activity,
						R.style.bottom_dialog_theme);
				android.view.Window window = weixinDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				View dialogView = activity.getLayoutInflater().inflate(
						R.layout.gravity_bottom, null);
				dialogView.findViewById(R.id.TXTWeChat).setOnClickListener(this);
				dialogView.findViewById(R.id.TXTCloseDownLoad).setOnClickListener(this);
				weixinDialog.setContentView(dialogView);
				weixinDialog.show();
			}
			break;
		case R.id.btnShareToWeChatFriend:

			// Same flow as the branch above, but it sends an image object with scene 1 and first
			// checks the support level.
			IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, AppUtils.WX_APP_ID);
			if(wxapi.isWXAppInstalled()) {
				// Sharing to this target only proceeds from this support level on; below it the
				// update prompt is shown.
				if(wxapi.getWXAppSupportAPI() >= 553779201) {
					if(wxapi.registerApp(AppUtils.WX_APP_ID)) {
						try {
						    WXImageObject imgage = new WXImageObject();
						    imgage.imageUrl = currentFeed.getTitleImageUrl();

						    WXMediaMessage media = new WXMediaMessage();
						    media.description = currentFeed.getProgram().getName();
						    media.title = currentFeed.getTitle();
						    media.mediaObject = imgage;

						    Bitmap bmp = BitmapUtils.decodeStream(new URL(currentFeed.getTitleImageUrl()).openStream());
						    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 110, 110, true);
						    if (thumbBmp != bmp) bmp.recycle();
						    media.thumbData = bmpToByteArray(thumbBmp);

						    SendMessageToWX.Req resp = new SendMessageToWX.Req();
						    resp.transaction = buildTransaction("img");
						    resp.message = media;
						    resp.scene = 1;

						    wxapi.sendReq(resp);
						    if (dialog != null && dialog.isShowing()) {
								dialog.cancel();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
						ToastUtils.show(activity, "您的微信客户端版本太低，请更新客户端！");
						if (dialog != null && dialog.isShowing()) {
							dialog.cancel();
						}
						weixinDialog = new Dialog(activity,
								R.style.bottom_dialog_theme);
						android.view.Window window = weixinDialog.getWindow();
						window.setGravity(Gravity.BOTTOM);
						View dialogView = activity.getLayoutInflater().inflate(
								R.layout.gravity_bottom, null);
						dialogView.findViewById(R.id.TXTWeChat).setOnClickListener(this);
						dialogView.findViewById(R.id.TXTCloseDownLoad).setOnClickListener(this);
						weixinDialog.setContentView(dialogView);
						weixinDialog.show();
				}
			} else {
				// When WeChat is not installed at all, the bottom dialog appears without the toast
				// that the too-low-level case shows.
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				weixinDialog = new Dialog(activity,
						R.style.bottom_dialog_theme);
				android.view.Window window = weixinDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				View dialogView = activity.getLayoutInflater().inflate(
						R.layout.gravity_bottom, null);
				dialogView.findViewById(R.id.TXTWeChat).setOnClickListener(this);
				dialogView.findViewById(R.id.TXTCloseDownLoad).setOnClickListener(this);
				weixinDialog.setContentView(dialogView);
				weixinDialog.show();
			}
			break;
		case R.id.btnShareToCopyUrl:
			a_2.a(activity, currentFeed.getDescription());
			break;
		}
	}

}
