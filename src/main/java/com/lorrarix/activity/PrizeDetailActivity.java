/*
 * Shows one prize won by the user, taken from the serializable "userprize" extra. The exchange
 * button is set up according to the prize status, and a detail task is started by prize type and
 * fed the user prize id. The prize HTML is drawn in a transparent WebView. onPause and onResume
 * keep isVisible current, and a resume with pendingRefresh set starts a PrizeStatusPoller thread.
 */
package com.lorrarix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.Prize;
import com.lorrarix.bean.UserPrize;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class PrizeDetailActivity extends AddressFormActivity {
	/**
	 * True from creation until the first pause; each resume sets it again.
	 */
	boolean isVisible = true;
	private ImageLoader imageLoader;
	private ImageView prizeImage;
	private TextView prizeNameView;
	private TextView descriptionView;
	TextView tipView;
	Button exchangeButton;
	Button actionButton;
	Handler handler;
	/**
	 * Checked on every resume, so each resume while it is true starts one more poller thread.
	 */
	boolean pendingRefresh = false;
	private WebView webView;
	private final String htmlStyle = "<style>" +
			"a{color:#FFFFFF;}" +
			"hr {margin-top:20px;margin-bottom:20px;margin-left:-27px;margin-right:-27px;height:1px;border:0;background:-webkit-linear-gradient(left,rgba(255,255,255,0) 0,rgba(0,0,0,1) 50%,rgba(255,255,255,0) 100%);}" +
			"body{margin:10px;font-size:16px;color:#FFFFFF;background-color:transparent}"+
		    "h3{color:#FFFFFF;margin-bottom:5px}" +
		    "p{margin-top:5px;margin-bottom:5px;color:#FFFFFF;}" +
		    "h2{margin-bottom:5px;font-size:20px;color:#FFFFFF;}" +
		    "h1{margin-bottom:5px;font-size:20px;color:#FFFFFF;}}</style>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_activity);
		MobclickAgent.onEvent(PrizeDetailActivity.this,"PrizeDetailActivity");
		imageLoader = getServices();
		handler = new PrizeDetailHandler(this);
		prizeImage = (ImageView) findViewById(R.id.prize_image);
		exchangeButton = (Button) findViewById(R.id.prize_action_button);
		descriptionView = (TextView) findViewById(R.id.description);
		tipView = (TextView) findViewById(R.id.tip);
		actionButton = (Button) findViewById(R.id.confirm_exchange);
		prizeNameView = (TextView) findViewById(R.id.prize_name);
		View closeButton = findViewById(com.lorrarix.R.id.btn_close);
		closeButton.setOnClickListener(new CloseClickListener3(this));
		webView = (WebView) findViewById(R.id.webview);
		// A zero colour is fully transparent, so the layout behind shows through the page.
		webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(false);
		UserPrize userPrize = (UserPrize) this.getIntent().getSerializableExtra("userprize");
		// Without the extra, every view keeps its layout defaults.
		if (userPrize != null) {
				// Only "not_apply" leaves the button active for an exchange. An applied physical
				// prize shows a disabled label, and other applied prizes hide the button.
				if ("not_apply".equals(userPrize
						.getStatus())) {
					exchangeButton.setText("立即兑换");
					exchangeButton.setTextColor(Color.WHITE);
					exchangeButton.setOnClickListener(new ExchangeClickListener2(
							this, userPrize));

				} else {
					Prize prize = userPrize.getPrize();
					if (prize != null
							&& "physical".equals(prize
									.getType())) {
						exchangeButton.setBackgroundDrawable(null);
						exchangeButton.setTextColor(Color
								.parseColor("#8db544"));
						exchangeButton.setText("已兑换");
						exchangeButton.setEnabled(false);
					} else {
						exchangeButton.setVisibility(View.GONE);
					}
				}
				Prize prize = userPrize.getPrize();
				if (prize != null) {
					// Physical prizes load their details only once applied, "jquan" and "jcode"
					// always load, and other types start no task.
					if ("physical".equals(prize.getType())) {
						if (!"not_apply".equals(userPrize
								.getStatus())) {
							new PhysicalPrizeTask(this, (byte) 0).execute(String
									.valueOf(userPrize.getId()));
						}
					} else if ("jquan".equals(prize.getType())) {
						new JquanPrizeTask2(this, (byte) 0).execute(String
								.valueOf(userPrize.getId()));
					} else if ("jcode".equals(prize.getType())) {
						new JcodePrizeTask2(this, (byte) 0).execute(String
								.valueOf(userPrize.getId()));
					}
					descriptionView.setText(this.getString(
							R.string.fast_jquan_tip, prize.getName(),
							"http://app.example/download?utm_medium=weibo&utm_sourc=source1&utm_campaign=v2"));
					// A placeholder is shown first, and the image loader then replaces it with the
					// picture from the prize URL.
					prizeImage.setImageResource(R.drawable.defaultpic);
					prizeNameView.setText(prize.getName());
					imageLoader.displayImage(prize.getPictureUrl(), prizeImage);
					// The HTML comes straight from the prize and is loaded with no base URL.
					webView.loadDataWithBaseURL(null,prize.getHtml(),"text/html","utf8", null);
				}
			}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(PrizeDetailActivity.this);
		isVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(PrizeDetailActivity.this);
		isVisible = true;
		if (pendingRefresh) {
			new Thread(new PrizeStatusPoller(this)).start();
		}
	}

}
