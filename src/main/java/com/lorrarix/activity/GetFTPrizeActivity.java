package com.lorrarix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.Prize;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.ui.ImageWheelAdapter2;
import com.lorrarix.util.SoundPlayer;
import com.lorrarix.util.ToastUtils;

import kankan.wheel.widget.WheelView;

/**
 * The VIP "feitengzy" slot machine: opens a lottery round (or closes the round it was given),
 * rolls three five-symbol wheels to the drawn prize and then shows the prize's details.
 */
public class GetFTPrizeActivity extends BaseActivity {

	/** the symbol one reel stops on */
	static final class Reel {
		/**
		 * Reduced modulo the wheel's item count in setReelImage, so any non-negative value lands
		 * on a symbol.
		 */
		int value;
	}

	/** the slot sound, played through the app's sound player */
	static final class WheelController {
		private final SoundPlayer soundPlayer;

		WheelController(SoundPlayer soundPlayer) {
			this.soundPlayer = soundPlayer;
			// The beep is loaded when the controller is built, ahead of the first spin.
			soundPlayer.load(R.raw.beep, 0);
		}

		final void play(int slot, int defaultId) {
			soundPlayer.play(soundPlayer.getSoundId(slot, defaultId));
		}
	}

	/**
	 * Index i here matches reels[i], wheels[i] and wheelInfos[i].
	 */
	private static final int[] SLOT_IDS = { R.id.slot_1, R.id.slot_2, R.id.slot_3 };

	TextView accountText;
	TextView passwordText;
	TextView exchangeAddressView;
	TextView exchangeCodeView;
	TextView prizeNameView;
	UserPrize currentPrize;
	int prizeType;
	final Reel[] reels = { new Reel(), new Reel(), new Reel() };
	String lotteryRoundId;
	String lotteryToken;
	String resultMessage;
	String extraParams;
	GetFTPrizeHandler handler;
	int spinCount;
	boolean spinning;
	boolean redirectPending;
	boolean startRequested;
	ImageView toggleImage;
	View tipView;
	WheelController wheelController;
	final WheelView[] wheels = new WheelView[3];
	final PositionInfo[] wheelInfos = { new PositionInfo(), new PositionInfo(), new PositionInfo() };
	private int stoppedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_ft_prize);
		handler = new GetFTPrizeHandler(this);
		wheelController = new WheelController(new SoundPlayer(this));
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < 3; i++) {
			wheels[i] = (WheelView) findViewById(SLOT_IDS[i]);
			// Each item is 60 by 36 dp in pixels. At density 2.0 that is 120 by 72 px.
			wheels[i].setViewAdapter(new ImageWheelAdapter2(this, (int) (60 * density), (int) (36 * density)));
			wheels[i].setVisibleItems(3);
			// Cyclic, so a run of more than one turn wraps past the last symbol.
			wheels[i].setCyclic(true);
		}
		toggleImage = (ImageView) findViewById(R.id.ft_toggle);
		tipView = findViewById(R.id.tip);
		prizeNameView = (TextView) findViewById(R.id.ft_prize_name);
		accountText = (TextView) findViewById(R.id.ft_account);
		passwordText = (TextView) findViewById(R.id.ft_password);
		exchangeAddressView = (TextView) findViewById(R.id.ft_exchange_address);
		exchangeCodeView = (TextView) findViewById(R.id.ft_exchange_code);
		String name = getIntent().getStringExtra("Name");
		if (name != null)
			((TextView) findViewById(R.id.title)).setText(name);
		toggleImage.setOnClickListener(new GetFTPrizeResetListener(this));
		tipView.setOnClickListener(new GetFTPrizeStartListener(this));
		findViewById(R.id.ft_hero_list).setOnClickListener(new GetFTPrizeHeroListListener(this));
		findViewById(R.id.ft_mybaowu).setOnClickListener(new GetFTPrizeMyBaoWuListener(this));
		findViewById(R.id.ft_discuss).setOnClickListener(new GetFTPrizeTaskClickListener(this));
		findViewById(R.id.close).setOnClickListener(new GetFTPrizeVipClickListener(this));
		// The token fetch starts on every open, before a round is closed or started.
		new FetchTokenTask(this, (byte) 0).execute();
		// A round opened elsewhere (the invitation lottery) is closed at once; otherwise the
		// toggle opens a new round.
		lotteryRoundId = getIntent().getStringExtra("lottery_round_id");
		if (!TextUtils.isEmpty(lotteryRoundId)) {
			// The result fields are cleared before PrizeResultLoader fills them.
			startWheels(this);
			new PrizeResultLoader(this, (byte) 0).execute();
		}
	}

	/** sets the symbol the wheel with this view id is to stop on */
	static void setReelImage(GetFTPrizeActivity activity, int viewId, int index) {
		WheelView wheel = (WheelView) activity.findViewById(viewId);
		// For example, value 7 on a five-symbol wheel stops at symbol 2.
		activity.wheelInfos[index].startX = activity.reels[index].value % wheel.getViewAdapter().getItemsCount();
	}

	/** lets one wheel run down: a few more rounds, slower for each later wheel, then its symbol */
	static void stopReel(GetFTPrizeActivity activity, int index) {
		PositionInfo info = activity.wheelInfos[index];
		info.height = 0;
		// Wheel 0 gets 10 and 60, wheel 1 gets 15 and 80, wheel 2 gets 20 and 100, so each later
		// wheel runs longer.
		info.width = 10 + 5 * index;
		info.scale = 60 + 20 * index;
		// Adding the index gives each wheel its own message code for the handler.
		activity.handler.sendEmptyMessage(0xabcd0000 + index);
	}

	/** a new round: the result fields are cleared and the wheels wait for the draw */
	static void startWheels(GetFTPrizeActivity activity) {
		activity.currentPrize = null;
		activity.prizeType = 0;
		activity.resultMessage = null;
		// Reset here so that onWheelsStopped does its work once per round.
		activity.stoppedCount = 0;
		for (PositionInfo info : activity.wheelInfos) {
			info.height = 0;
			info.width = -1;
		}
		activity.prizeNameView.setText("");
		activity.accountText.setText("");
		activity.passwordText.setText("");
		activity.exchangeAddressView.setText("");
		activity.exchangeCodeView.setText("");
	}

	/** the other buttons stay off while the wheels turn */
	static void updateControls(GetFTPrizeActivity activity) {
		// The toggle's clickable state serves as the idle flag, so set it before calling this.
		boolean idle = activity.toggleImage.isClickable();
		activity.findViewById(R.id.ft_hero_list).setEnabled(idle);
		activity.findViewById(R.id.ft_mybaowu).setEnabled(idle);
		activity.findViewById(R.id.ft_discuss).setEnabled(idle);
	}

	/** all three wheels stand: shows the prize or the miss, and lets the toggle blink again */
	final void onWheelsStopped() {
		// the handler calls this once per finishing wheel when the others already stand
		if (++stoppedCount > 1)
			return;
		// Set before updateControls, which reads it to re-enable the other buttons.
		toggleImage.setClickable(true);
		tipView.setVisibility(View.VISIBLE);
		spinning = true;
		// With spinning true, message 0 starts the toggle blinking again; onDestroy clears both.
		handler.sendEmptyMessage(0);
		updateControls(this);
		if (currentPrize == null) {
			// No prize: the server's message is shown, or the default miss text when it is empty.
			ToastUtils.showToast(this, TextUtils.isEmpty(resultMessage) ? "很遗憾，没有中奖" : resultMessage);
			return;
		}
		Prize prize = currentPrize.getPrize();
		String id = String.valueOf(currentPrize.getId());
		// The prize type picks the follow-up. jcode fetches the code, jquan fetches the account,
		// and any other type points the user to my treasures.
		if ("jcode".equals(prize.getType()))
			new FetchPrizeTask(this, (byte) 0).execute(new String[] { id });
		else if ("jquan".equals(prize.getType()))
			new PrizeAccountLoader(this, (byte) 0).execute(new String[] { id });
		else
			showConfirmDialog("恭喜您获得" + prize.getName() + "，请到我的宝物中领取",
					new GetFTPrizeMyBaoWuListener(this));
	}

	final void showPrizeName(String name) {
		prizeNameView.setText("恭喜您获得" + name);
	}

	/** the jcode details are in: names the prize, its lottery value when it has no name */
	final void updateDetail(int value) {
		String name = currentPrize.getPrize().getName();
		// A null or empty prize name falls back to the lottery value.
		showPrizeName(TextUtils.isEmpty(name) ? String.valueOf(value) : name);
	}

	final void showConfirmDialog(String msg, View.OnClickListener listener) {
		View contentView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
		((TextView) contentView.findViewById(R.id.dcText)).setText(msg);
		Dialog dialog = new Dialog(this, R.style.unSelectableDialog);
		dialog.setContentView(contentView);
		((Button) contentView.findViewById(R.id.dcConfirm))
				.setOnClickListener(new GetFTPrizeDialogListener(this, dialog, listener));
		((Button) contentView.findViewById(R.id.dcCancel))
				.setOnClickListener(new GetFTPrizeDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		spinning = false;
		// A null token removes every pending message, so no wheel or blink step runs after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
