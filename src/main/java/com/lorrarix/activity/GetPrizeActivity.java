package com.lorrarix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.Prize;
import com.lorrarix.ui.ImageWheelAdapter;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.util.SoundPlayer;
import com.lorrarix.util.ToastUtils;

import kankan.wheel.widget.WheelView;

/**
 * The slot machine after the link game: closes the game's lottery round, rolls three
 * 24-symbol wheels to the drawn prize and shows it; a physical prize asks for the address.
 */
public class GetPrizeActivity extends AddressFormActivity {

	/** the symbol one reel stops on */
	static final class PrizeSlot {
		int value;
	}

	/** where the first wheel stands, the point the next spin starts from */
	final class Selector {
		final int getSelection() {
			// Only the first wheel is read; the others are not consulted.
			return wheelViews[0].getCurrentItem();
		}
	}

	/** the slot sound, played through the app's sound player */
	static final class Spinner {
		private final SoundPlayer soundPlayer;

		Spinner(SoundPlayer soundPlayer) {
			this.soundPlayer = soundPlayer;
			soundPlayer.load(R.raw.beep, 0);
		}

		final void spin(int slot, int defaultId) {
			soundPlayer.play(soundPlayer.getSoundId(slot, defaultId));
		}
	}

	private static final int[] SLOT_IDS = { R.id.slot_1, R.id.slot_2, R.id.slot_3 };

	/** the lottery round the link game opened; "0" means no round */
	String jcode;
	/** the game score, sent as the round's token */
	String page;
	String lastMessage;
	String activityName;
	final PrizeSlot[] prizeSlots = { new PrizeSlot(), new PrizeSlot(), new PrizeSlot() };
	UserPrize currentPrize;
	View actionView;
	View resultView;
	TextView infoLine1;
	TextView infoLine2;
	TextView prizeNameView;
	WheelSpinHandler handler;
	ImageView indicatorView;
	ImageView rollButton;
	boolean spinning;
	boolean running;
	boolean waitingResult;
	int spinFrame;
	int layoutWidth;
	final WheelView[] wheelViews = new WheelView[3];
	final PositionInfo[] wheelStates = { new PositionInfo(), new PositionInfo(), new PositionInfo() };
	Selector selector;
	Spinner spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_prize);
		handler = new WheelSpinHandler(this);
		spinner = new Spinner(new SoundPlayer(this));
		selector = new Selector();
		jcode = getIntent().getStringExtra("lottery_round_id");
		page = getIntent().getStringExtra("score");
		activityName = getIntent().getStringExtra("Name");
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < 3; i++) {
			wheelViews[i] = (WheelView) findViewById(SLOT_IDS[i]);
			wheelViews[i].setViewAdapter(new ImageWheelAdapter(this, (int) (60 * density), (int) (36 * density)));
			wheelViews[i].setVisibleItems(3);
			wheelViews[i].setCyclic(true);
		}
		RelativeLayout frame = (RelativeLayout) findViewById(R.id.get_prize_frame);
		// The frame's width is known only after layout, so the listener records it then.
		frame.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWidthListener(this, frame));
		actionView = findViewById(R.id.get_prize_action);
		resultView = findViewById(R.id.get_prize_result);
		indicatorView = (ImageView) findViewById(R.id.get_prize_indicator);
		rollButton = (ImageView) findViewById(R.id.get_prize_roll);
		infoLine1 = (TextView) findViewById(R.id.get_prize_info1);
		infoLine2 = (TextView) findViewById(R.id.get_prize_info2);
		prizeNameView = (TextView) findViewById(R.id.get_prize_name);
		rollButton.setOnClickListener(new PrizeStartListener(this));
		findViewById(R.id.get_prize_retry).setOnClickListener(new RetryClickListener(this));
		findViewById(R.id.get_prize_mybaowu).setOnClickListener(new MyBaoWuClickListener(this));
		findViewById(R.id.get_prize_secret).setOnClickListener(new SecretClickListener(this));
		findViewById(R.id.close).setOnClickListener(new PrizeCloseListener(this));
		refreshPrizes(this);
	}

	/** draws the round's prize again (the result decides where the wheels stop) */
	static void refreshPrizes(GetPrizeActivity activity) {
		new PrizeListTask(activity, (byte) 0).execute();
	}

	/** a wheel back to its first symbol, with its run cleared */
	static void resetPrizeSlot(GetPrizeActivity activity, int index) {
		activity.wheelStates[index].height = 0;
		activity.wheelStates[index].width = -1;
		// false jumps to the symbol without animating.
		activity.wheelViews[index].setCurrentItem(0, false);
	}

	/** rolls each wheel a full turn or more from the given symbol to its drawn symbol */
	final void startSpin(String from) {
		spinning = true;
		running = false;
		// The static result shared with AddressFormActivity is cleared for each new spin.
		AddressFormActivity.submitResult = 0;
		// Message 0 is removed so the idle animation stops before the wheels start.
		handler.removeMessages(0);
		rollButton.setClickable(false);
		actionView.setVisibility(View.INVISIBLE);
		// from must be a decimal number, or parseInt throws NumberFormatException.
		int start = Integer.parseInt(from);
		for (int i = 0; i < 3; i++) {
			PositionInfo state = wheelStates[i];
			state.startX = prizeSlots[i].value;
			state.height = 0;
			// One full turn plus the forward distance to the target, plus 8 per later wheel. With
			// start 20 and value 5: (24+5-20)%24 = 9, giving 33, 41 and 49. Values must be 0..23
			// to keep the remainder non-negative.
			state.width = 24 + (24 + prizeSlots[i].value - start) % 24 + 8 * i;
			// 40, 50 and 60 for the three wheels.
			state.scale = 40 + 10 * i;
			handler.sendEmptyMessage(0xabcd0000 + i);
		}
	}

	/** all wheels stand: shows the prize (details, or the address form for a physical one) */
	final void onSpinFinished() {
		// Only the first call after a spin goes on; later calls in the same round return here.
		if (!spinning)
			return;
		spinning = false;
		running = true;
		handler.sendEmptyMessage(0);
		resultView.setVisibility(View.VISIBLE);
		if (currentPrize == null) {
			ToastUtils.showToast(this, TextUtils.isEmpty(lastMessage) ? "很遗憾，没有中奖" : lastMessage);
			return;
		}
		Prize prize = currentPrize.getPrize();
		String id = String.valueOf(currentPrize.getId());
		if ("jcode".equals(prize.getType())) {
			new JcodePrizeTask(this, (byte) 0).execute(new String[] { id });
		} else if ("jquan".equals(prize.getType())) {
			new JquanPrizeTask(this, (byte) 0).execute(new String[] { id });
		} else {
			showPrizeDetail(this, prize.getPrizeId());
			// Cleared again just before the address dialog, so PrizeWaitRunnable2 starts from 0.
			AddressFormActivity.submitResult = 0;
			showAddressDialog(id);
			new Thread(new PrizeWaitRunnable2(this)).start();
		}
	}

	/** names the prize won */
	static void showPrizeDetail(GetPrizeActivity activity, String prizeId) {
		// Requires currentPrize to be set.
		activity.prizeNameView.setText("恭喜您获得" + activity.currentPrize.getPrize().getName());
		activity.prizeNameView.setTag(prizeId);
	}

	@Override
	protected void onDestroy() {
		spinning = false;
		running = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
