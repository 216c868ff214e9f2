/*
 * Shows one redeemed store coupon passed in the intent as a serializable extra, and handles the
 * share buttons. onCreate fills the views from the coupon: the validity text comes from the
 * exchanged flag and the clock from RestRequest.adjustedTime. The views also show a QR image
 * requested for the coupon code, the item's name, price, logo and poster, and its redeem HTML.
 * onClick serves both the share-dialog buttons and the buttons of an update dialog it builds
 * itself, sharing to a WX chat or timeline, to QQ, or by message. goodName is set in onCreate and
 * read by onClick for the share text.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.GoodItem;
import com.lorrarix.bean.UserHappyBeanStockCoupon;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.welrozo.image.ImageLoader;
import com.welrozo.restclient.RestRequest;
import com.umeng.socialize.controller.a_2;

import java.util.Date;

public class MyGoodItemDetailActivity extends AddressFormActivity implements View.OnClickListener {

	private ImageView thumbnailView;
	private ImageView bannerView;
	private ImageView qrCodeView;
	private TextView titleView;
	private TextView beanCostView;
	private TextView validityView;
	private TextView exchangeCodeView;
	private WebView webView;
	private ImageLoader imageLoader;
	private UserHappyBeanStockCoupon coupon;
	
	private Dialog shareDialog;
	/**
	 * Rebuilt each time a share finds the client missing or too old; its two buttons are wired
	 * back into onClick, which dismisses it.
	 */
	private Dialog updateDialog;
	/**
	 * Stays null when no coupon was passed, and string concatenation then puts "null" into the
	 * share text.
	 */
	private String goodName;

	private final String htmlStyle = "<style>"
			+ "a{color:#FFFFFF;}" 
			+ "hr {margin-top:20px;margin-bottom:20px;margin-left:-27px;margin-right:-27px;height:1px;border:0;background:-webkit-linear-gradient(left,rgba(255,255,255,0) 0,rgba(0,0,0,1) 50%,rgba(255,255,255,0) 100%);}"
			+ "body{margin:10px;font-size:16px;color:#FFFFFF;background-color:transparent}"
			+ "h3{color:#FFFFFF;margin-bottom:5px}" + "p{margin-top:5px;margin-bottom:5px;color:#FFFFFF;}"
			+ "h2{margin-bottom:5px;font-size:20px;color:#FFFFFF;}" 
			+ "h1{margin-bottom:5px;font-size:20px;color:#FFFFFF;}"+ "}</style>";

	private boolean loaded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_good_item_detail);

		com.umeng.analytics.MobclickAgent.onEvent(this, "MyGoodItemDetailActivity");
		
		this.imageLoader = getServices();

		bindBackButton();

		this.thumbnailView = (ImageView) findViewById(R.id.bean_pic);
		this.titleView = (TextView) findViewById(R.id.omg_title);
		this.beanCostView = (TextView) findViewById(R.id.bean_cost);
		this.qrCodeView = (ImageView) findViewById(R.id.coupon_qrcode);
		this.bannerView = (ImageView) findViewById(R.id.bean_bannner);
		this.validityView = (TextView) findViewById(R.id.validity);
		this.exchangeCodeView = (TextView) findViewById(R.id.exchange_code);
		this.webView = (WebView) findViewById(R.id.desc_webview);
		this.webView.setBackgroundColor(Color.TRANSPARENT);
		this.webView.setVerticalScrollBarEnabled(false);

		// A missing extra leaves coupon null, so every view keeps its layout default.
		coupon = (UserHappyBeanStockCoupon) getIntent().getSerializableExtra("UserHappyBeanStockCoupon");

		if (coupon != null) {

			GoodItem vGoodItem = coupon.getHappyBeanStoreItem();

			// Exchanged 0 means not yet claimed: the expiry time t is compared with the adjusted
			// clock. A clock value below t shows the claim-before text; any equal or later value
			// shows the expired text.
			if (coupon.getExchanged() == 0) {

				Date vDate = AppUtils.parseDate(coupon.getValidUntil());
				long t = vDate.getTime();
				boolean b = RestRequest.adjustedTime(ApiClient.class) < t;

				if (b) {

					this.validityView.setText("请于" + coupon.getValidUntil() + "前领取");

				} else {

					this.validityView.setText("已过期");

				}
			} else {

				// Any non-zero exchanged value shows when the coupon was claimed instead.
				this.validityView.setText("已于" + coupon.getExchangeAt() + "领取");

			}

			// The QR image is requested with the coupon code as the text query parameter, and the
			// same code is shown as plain text below it.
			this.imageLoader.displayImage("http://yly.example" + "/qr_code?text=" + coupon.getCode(), this.qrCodeView);

			this.exchangeCodeView.setText("兑换码：" + coupon.getCode());

			goodName = vGoodItem.getName();
			
			this.titleView.setText(goodName);

			setTitleText(goodName);

			// The price is shown as a deduction; for example, a price of 50 becomes "-50快乐豆".
			String bean = "-" + vGoodItem.getPrice() + "快乐豆";

			this.beanCostView.setText(bean);

			this.imageLoader.displayImage(vGoodItem.getLogoUrl(), this.thumbnailView);

			this.imageLoader.displayImage(vGoodItem.getPosterUrl(), this.bannerView);

			// Loaded with no base URL over the transparent background set above, so the page text
			// draws directly on the activity's layout.
			this.webView.loadDataWithBaseURL(null, vGoodItem.getRedeemHtml(), "text/html", "utf8", null);
		}
	}

	/**
	 * Builds a share transaction id by appending the current epoch milliseconds to the prefix;
	 * "img" at 1700 ms gives "img1700", and a null prefix yields only the digits.
	 */
	private static String appendTimestamp(String k) {
		if (k == null)
			return String.valueOf(System.currentTimeMillis());
		return k + String.valueOf(System.currentTimeMillis());
	}

	@Override
	public void onClick(View v) {
		// Every click first closes a showing share dialog, so the later cancel checks in each
		// branch find it already dismissed.
		if (shareDialog != null) {
			if (shareDialog.isShowing())
				shareDialog.cancel();
		}

		TokenStore.getInstance(this);

		// Built on every click, including update-dialog clicks that do not use it.
		String inviteCode = "小伙伴们，我参加了@示例台示例应用 #@示例台积分游戏#，人品大爆发，获得"
				+ goodName + "，我感到很幸福，来采访我吧！";

		switch (v.getId()) {
		case R.id.share_btn_wechat_dialog:
				
				// A chat share needs the client installed and registration to succeed; if
				// registration fails, nothing visible happens.
				IWXAPI api = WXAPIFactory.createWXAPI(this, AppUtils.wechatAppId);
				
				if(api.isWXAppInstalled()){
					if(api.registerApp(AppUtils.wechatAppId))
					{
						try {
							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = "http://app.example";
							
							 WXMediaMessage msg = new WXMediaMessage();
							 msg.mediaObject = webpage;
							 msg.description = inviteCode;
							 msg.title = "示例台积分游戏";
		
							 // These set process-wide StrictMode policies just before sending;
							 // with penaltyDeath in the VM policy, any later leaked SQLite object
							 // detection ends the process.
							 StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy
								        .Builder()
								        .detectDiskReads()
								        .detectDiskWrites()
								        .detectNetwork()   // or .detectAll() for all detectable problems
								        .penaltyLog()
								        .build());
							 StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
								        .detectLeakedSqlLiteObjects()
								        .penaltyLog()
								        .penaltyDeath()
								        .build());
		
							 SendMessageToWX.Req req = new SendMessageToWX.Req();
							 req.transaction = appendTimestamp("img");
							 req.message = msg;
							 // Scene 0 here and scene 1 in the timeline branch are the only
							 // difference in the request between the two share targets.
							 req.scene = 0;
		
							 api.sendReq(req);
		
							 if(shareDialog!=null)
							 {
								 if(shareDialog.isShowing())
									 shareDialog.cancel();
							 }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				else{
					// Reached when the client is not installed, and leads to the same update
					// dialog as the timeline branch.
					ToastUtils.show(this,"您的微信客户端版本太低，请更新客户端！");
					if (shareDialog != null) {
						if (shareDialog.isShowing())
							shareDialog.cancel();
					}
					
					// Generate the update dialog
					updateDialog = new Dialog(this, R.style.MyDialogStyle);
					// The dialog sits at the bottom of the screen; both inflated buttons report to
					// this activity, so their clicks come back through onClick's update cases.
					updateDialog.getWindow().setGravity(Gravity.BOTTOM);
					View updateDialogView = getLayoutInflater().inflate(
							R.layout.activity_wechat_update_dialog, null);
					updateDialogView.findViewById(R.id.update_btn_wechat_dialog)
							.setOnClickListener(this);
					updateDialogView.findViewById(R.id.update_btn_wechat_dialog2)
							.setOnClickListener(this);
					updateDialog.setContentView(updateDialogView);
					updateDialog.show();
				}
				break;
		case R.id.share_btn_wechat_circle_dialog:

			// api is the variable declared in the chat case, because all switch cases share one
			// scope; here it is only reassigned.
			api = WXAPIFactory.createWXAPI(this, AppUtils.wechatAppId);

			if (api.isWXAppInstalled()) {
				// Timeline posting requires a client API level of at least this threshold; below it
				// the update prompt is shown.
				if (api.getWXAppSupportAPI() >= 553779201) {
					// The timeline share posts the item's poster image by URL, with the invite
					// text as the description.
					if (api.registerApp(AppUtils.wechatAppId)) {
						try {
							WXImageObject imageObj = new WXImageObject();
							// With no coupon passed this line throws NullPointerException; the
							// catch below prints it, so nothing is sent.
							imageObj.imageUrl = coupon.getHappyBeanStoreItem().getPosterUrl();
							WXMediaMessage msg = new WXMediaMessage();
							msg.description = inviteCode;
							 msg.title = "示例台积分游戏";
							msg.mediaObject = imageObj;
							
							 StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy
								        .Builder()
								        .detectDiskReads()
								        .detectDiskWrites()
								        .detectNetwork()   // or .detectAll() for all detectable problems
								        .penaltyLog()
								        .build());
							 StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
								        .detectLeakedSqlLiteObjects()
								        .penaltyLog()
								        .penaltyDeath()
								        .build());
							 
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = appendTimestamp("img");
							req.message = msg;
							req.scene = 1;
							api.sendReq(req);

							if (shareDialog != null) {
								if (shareDialog.isShowing())
									shareDialog.cancel();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
						// Reached when the client is installed but its reported API level is below
						// the threshold.
						ToastUtils.show(this,
								"您的微信客户端版本太低，请更新客户端！");
						if (shareDialog != null) {
							if (shareDialog.isShowing())
								shareDialog.cancel();
						}
						
						// Generate the update dialog
						updateDialog = new Dialog(this,
								R.style.MyDialogStyle);
						updateDialog.getWindow().setGravity(Gravity.BOTTOM);
						View updateDialogView = getLayoutInflater().inflate(
								R.layout.activity_wechat_update_dialog, null);
						updateDialogView
								.findViewById(R.id.update_btn_wechat_dialog)
								.setOnClickListener(this);
						updateDialogView
								.findViewById(R.id.update_btn_wechat_dialog2)
								.setOnClickListener(this);
						updateDialog.setContentView(updateDialogView);
						updateDialog.show();
				}
			} else {
				// Client not installed: unlike the chat case, no toast is shown here, only the
				// update dialog.
				if (shareDialog != null) {
					if (shareDialog.isShowing())
						shareDialog.cancel();
				}
				
				// Generate the update dialog
				updateDialog = new Dialog(this, R.style.MyDialogStyle);
				updateDialog.getWindow().setGravity(Gravity.BOTTOM);
				View updateDialogView = getLayoutInflater().inflate(
						R.layout.activity_wechat_update_dialog, null);
				updateDialogView.findViewById(R.id.update_btn_wechat_dialog)
						.setOnClickListener(this);
				updateDialogView.findViewById(R.id.update_btn_wechat_dialog2)
						.setOnClickListener(this);
				updateDialog.setContentView(updateDialogView);
				updateDialog.show();
			}
			break;
		case R.id.update_btn_wechat_dialog2:
			// Dismiss-only button of the update dialog.
			if (updateDialog != null) {
				if (updateDialog.isShowing())
					updateDialog.cancel();
			}
			break;
		case R.id.update_btn_wechat_dialog:
			// The browser is opened only when the dialog was still showing, so a click after it
			// was dismissed does nothing.
			if (updateDialog != null) {
				if (updateDialog.isShowing()) {
					updateDialog.cancel();
					Uri uri = Uri.parse("http://weixin.qq.com");
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			}
			break;
		case R.id.share_btn_directqqweibo_dialog:
			// Both tokens are loaded from storage, but only the QQ token then starts
			// authorization.
			WeiboOAuthToken wbtoken = WeiboOAuthToken.getInstance(this);
			wbtoken.load();

			QqOAuthToken qqToken = QqOAuthToken.getInstance(this);
			qqToken.load();
			qqToken.authorize();
			break;
		case R.id.share_btn_qq_dialog:
			Bundle params = new Bundle();

			TokenStore token = TokenStore.getInstance(this);

			params.putString("title", "示例台积分游戏");
			params.putString("summary", inviteCode);
			params.putString("appName", "示例应用");

			// The QQ share runs only when an open id is stored; otherwise the click only closes
			// the share dialog.
			if (token.getQqOpenId() != null) {
				new QqLoginManager(this).shareToQq(params);
			}

			break;
		case R.id.social_share_item_msg:
			a_2.a(this, inviteCode);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume below so the analytics session covers the time this screen is
		// visible.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
