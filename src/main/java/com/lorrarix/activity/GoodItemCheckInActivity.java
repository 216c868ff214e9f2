/*
 * Shows one exchangeable goods item with a form for the user's name, phone and ID-card number,
 * prefilled from stored user data. onCreate binds the views, starts a background count task and
 * fills the form. It then reads the GoodItem extra to show the item's title, price, logo and
 * exchange HTML, and attaches the exchange click handler. The static validators read the
 * activity's input fields, so onCreate must have run before they are called. Focus changes on the
 * fields and on the exchange button toggle the HTML view's visibility.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.GoodItem;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class GoodItemCheckInActivity extends BaseActivity implements
		View.OnFocusChangeListener {
	ImageLoader imageLoader;
	GoodItem goodItem;
	int quantity;
	private ImageView thumbnail;
	private TextView titleView;
	private TextView priceView;
	ImageView coverImage;
	WebView webView;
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
	 * Starts true and disableExchange clears it; onCreate reads it only once, when deciding
	 * whether to grey out the button.
	 */
	boolean exchangeEnabled = true;
	Button exchangeButton;
	EditText nameInput;
	EditText phoneInput;
	EditText idCardInput;
	TextView statusView;

	static boolean isNameValid(GoodItemCheckInActivity activity) {
		String name = activity.nameInput.getText().toString().trim();
		return Pattern.compile("^[A-Z0-9a-z_\u4e00-\u9fa5]{2,30}$").matcher(name).matches();
	}

	/**
	 * After trimming, the value must be exactly 18 characters: 17 digits and then a digit, x or X.
	 * No checksum is computed.
	 */
	static boolean isIdCardValid(GoodItemCheckInActivity activity) {
		String idCard = activity.idCardInput.getText().toString().trim();
		return Pattern.compile("^[0-9]{17}[0-9xX]$").matcher(idCard).matches();
	}

	/**
	 * After trimming, the value must be 11 digits: one of the listed three-digit prefixes followed
	 * by exactly 8 digits. For example, 13812345678 passes and a number starting 170 fails.
	 */
	static boolean isPhoneValid(GoodItemCheckInActivity activity) {
		String phone = activity.phoneInput.getText().toString().trim();
		return Pattern.compile("^(130|131|132|133|134|135|136|137|138|139|145|147|150|151|152|153|155|156|157|158|159|180|181|182|183|184|185|186|187|188|189)\\d{8,8}$")
				.matcher(phone).matches();
	}

	// Turns the exchange flag off; always returns false.
	static boolean disableExchange(GoodItemCheckInActivity activity) {
		activity.exchangeEnabled = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_good_item_info);
		MobclickAgent.onEvent(this, "GoodItemCheckInActivity");
		imageLoader = getServices();
		// The task runs asynchronously, and onCreate does not wait for its result.
		new HappyBeanCountTask(this).execute();
		this.setTitleText("兑换商品");
		this.bindBackButton();

		thumbnail = (ImageView) this.findViewById(R.id.thumbnail);
		exchangeButton = (Button) this.findViewById(R.id.exchange_button);
		titleView = (TextView) this.findViewById(R.id.title);
		priceView = (TextView) this.findViewById(R.id.price);
		coverImage = (ImageView) this.findViewById(R.id.cover);
		webView = (WebView) findViewById(R.id.web_view);
		// A colour of 0 is fully transparent ARGB, so the activity background shows behind the
		// HTML.
		webView.setBackgroundColor(0); // 设置背景色
		webView.setVerticalScrollBarEnabled(false);
		nameInput = (EditText) this.findViewById(R.id.input_name);
		// All three inputs and the exchange button use this activity as their focus listener; see
		// onFocusChange.
		nameInput.setOnFocusChangeListener(this);
		phoneInput = (EditText) this.findViewById(R.id.input_phone);
		phoneInput.setOnFocusChangeListener(this);
		idCardInput = (EditText) this.findViewById(R.id.input_idno);
		idCardInput.setOnFocusChangeListener(this);
		statusView = (TextView) this.findViewById(R.id.error_status);
		exchangeButton.setOnFocusChangeListener(this);
		// A VIP user is prefilled from the token store; otherwise the values come from the
		// current user object and its account, and the ID-card field stays empty.
		if (YLYApplication.currentUser.isVerified()) {
			// YLYApplication.currentUser is dereferenced without a check here and in the else
			// branch, so it must already be set.
			TokenStore store = TokenStore.getInstance(this);
			nameInput.setText(store.getName());
			phoneInput.setText(store.getPhone());
			idCardInput.setText(store.getIdCardNumber());
		} else {
			nameInput.setText(YLYApplication.currentUser.getName());
			// Both the user and its account object must be non-null for the phone prefill.
			phoneInput.setText(YLYApplication.currentUser.getAccount()
					.getPhone());
		}

		// Without a GoodItem extra the form stays prefilled, but no item details are shown and the
		// exchange button gets no click handler.
		goodItem = (GoodItem) this.getIntent().getSerializableExtra("GoodItem");
		if (goodItem != null) {
			// Order matters: setOnClickListener makes the view clickable again, so
			// setClickable(false) below must come after it.
			exchangeButton.setOnClickListener(new ExchangeClickListener(this));

			// exchangeEnabled is read as it stands at this moment; clearing it later does not
			// re-run this check.
			if (!goodItem.isAvailable() && exchangeEnabled) {
				exchangeButton.setBackgroundResource(R.drawable.btn_hasden);
				exchangeButton.setClickable(false);
			}
			titleView.setText(goodItem.getName());
			// A price of 200, for example, is shown as "-200" followed by the bean unit text.
			priceView.setText("-" + goodItem.getPrice() + "快乐豆");
			imageLoader.displayImage(goodItem.getLogoUrl(), thumbnail);

			webView.loadDataWithBaseURL(null, goodItem.getExchangeHtml(),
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

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A view losing focus shows the HTML, and the exchange button gaining focus also shows it.
		// Only a text field gaining focus hides it, and GONE releases its layout space.
		if (!hasFocus) {
			webView.setVisibility(View.VISIBLE);
			return;
		}
		if (v.getId() == R.id.exchange_button) {
			webView.setVisibility(View.VISIBLE);
			return;
		}
		webView.setVisibility(View.GONE);
	}
}
