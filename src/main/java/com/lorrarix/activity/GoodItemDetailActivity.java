/*
 * Shows the detail page of one goods item passed in the GoodItem extra: its name, price, poster
 * image and detail HTML. It also shows a button handled by ExchangeEntryClickListener. A count
 * task starts on creation, and disableExchange lets callers clear the exchangeEnabled flag.
 * Without the extra, only the title bar and empty views appear.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.GoodItem;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class GoodItemDetailActivity extends BaseActivity {
	private ImageLoader imageLoader;
	GoodItem goodItem;
	int quantity;
	private ImageView thumbnail;
	private TextView titleView;
	private TextView priceView;
	private WebView webView;
	private final String styleSheet = "<style>"
			+ "a{color:#FFFFFF;}"
			+ "hr {"
			+ "margin-top:20px;"
			+ "margin-bottom:20px;"
			+ "margin-left:-27px;"
			+ "margin-right:-27px;"
			+ "height:1px;"
			+ "border:0;"
			+ "background:-webkit-linear-gradient(left,rgba(255,255,255,0) 0,rgba(0,0,0,1) 50%,rgba(255,255,255,0) 100%);}"
			+ "body{margin:10px;font-size:16px;color:#FFFFFF;background-color:transparent}"
			+ "h3{color:#FFFFFF;margin-bottom:5px}"
			+ "p{margin-top:5px;margin-bottom:5px;" + "color:#FFFFFF;" + "}"
			+ "h2{margin-bottom:5px;font-size:20px;" + "color:#FFFFFF;" + "}"
			+ "h1{margin-bottom:5px;font-size:20px;" + "color:#FFFFFF;" + "}"
			+ "}</style>";
	/**
	 * Starts true; onCreate reads it once, in the availability check.
	 */
	boolean exchangeEnabled = true;
	private Button exchangeButton;

	// Turns the exchange flag off; always returns false.
	static boolean disableExchange(GoodItemDetailActivity activity) {
		activity.exchangeEnabled = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_good_detail);
		MobclickAgent.onEvent(this, "GoodItemDetailActivity");
		imageLoader = getServices();
		// Started asynchronously before the views are bound; onCreate does not wait for it.
		new GoodItemCountTask(this).execute();
		this.setTitleText("商品详情");
		this.bindBackButton();
		thumbnail = (ImageView) this.findViewById(R.id.thumbnail);
		exchangeButton = (Button) this.findViewById(R.id.exchange_button);
		titleView = (TextView) this.findViewById(R.id.title);
		priceView = (TextView) this.findViewById(R.id.price);

		webView = (WebView) findViewById(R.id.web_view);
		webView.setBackgroundColor(0); // 设置背景色
		webView.setVerticalScrollBarEnabled(false);

		goodItem = (GoodItem) this.getIntent().getSerializableExtra("GoodItem");
		if (goodItem != null) {
			// The listener must be set before setClickable(false) below, because setting a click
			// listener makes the view clickable again.
			exchangeButton
					.setOnClickListener(new ExchangeEntryClickListener(this));

			// The whole condition also requires exchangeEnabled, so it reduces to "item
			// unavailable and exchange still enabled". For example, available=false with
			// enabled=true greys the button, while enabled=false leaves it as it is.
			if ((!goodItem.isAvailable() || !exchangeEnabled) && exchangeEnabled) {
				exchangeButton.setBackgroundResource(R.drawable.btn_hasden);
				exchangeButton.setClickable(false);
			}
			priceView.setText(goodItem.getPrice() + "");
			titleView.setText(goodItem.getName());
			imageLoader.displayImage(goodItem.getPosterUrl(), thumbnail);

			// Loads the item's detail HTML, not the exchange HTML used on the check-in screen.
			webView.loadDataWithBaseURL(null, goodItem.getDetailHtml(),
					"text/html", "utf8", null);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
