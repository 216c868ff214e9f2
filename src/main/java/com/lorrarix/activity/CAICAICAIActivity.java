/*
 * Runs the guessing-game hub screen from a CAICAICAIInfo in the "caicaicai" extra. It loads the
 * background image asynchronously and prepares background music from an asset, playing it when
 * music is enabled. It shows the channel and EPG hints when present and wires four option buttons
 * plus share and back to their listeners.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.CAICAICAIInfo;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class CAICAICAIActivity extends AddressFormActivity {
	private ImageLoader imageLoader;
	CAICAICAIInfo info;
	private Button optionButtonA, optionButtonB, optionButtonC, optionButtonD;
	MediaPlayer bgMusicPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this,"CAICAICAIActivity");
		Intent intent = getIntent();
		// The extra is required, because info is dereferenced right after, so a missing extra
		// throws.
		info = intent.getParcelableExtra("caicaicai");
		setContentView(R.layout.activity_caicaicai);
		imageLoader = getServices();
		if(info.getBackgroundImageUrl()!=null) {
			imageLoader.load(new CaicaicaiBackgroundCallback(this, info.getBackgroundImageUrl()));
		}
		AssetManager am = getAssets();
		try {
			// An IOException from openFd, setDataSource or prepare is caught and ignored, so the
			// screen runs without music.
			AssetFileDescriptor afd = am.openFd("guessgame/background_music.mp3");
			if(afd!=null) {
				bgMusicPlayer = new MediaPlayer();
				bgMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// prepare runs synchronously on the main thread before any start.
				bgMusicPlayer.prepare();
				// Playback starts when isMusicOn() returns true; the player is released in
				// onDestroy.
				if(((YLYApplication)getApplication()).isMusicOn()) bgMusicPlayer.start();
			}
		} catch (IOException e) {
		}
		TextView channelHint = (TextView) findViewById(R.id.id_channel_hint);
		// Each hint keeps its layout visibility unless it has text, so null or empty hints are
		// skipped.
		if(info.getChannelHint()!=null && info.getChannelHint().length()>0) {
			channelHint.setVisibility(View.VISIBLE);
			channelHint.getPaint().setFakeBoldText(true);
			channelHint.setText(info.getChannelHint());
		}
		TextView epgHint = (TextView) findViewById(R.id.id_epg_hint);
		if(info.getEpgHint()!=null && info.getEpgHint().length()>0) {
			epgHint.setVisibility(View.VISIBLE);
			epgHint.getPaint().setFakeBoldText(true);
			epgHint.setText(info.getEpgHint());
		}
		// Field letters do not follow the view ids: A is option 1 with the Guess listener, B is
		// option 4 with the Discuz listener, C is option 2 with the Rank listener and D is option
		// 3 with the Feed listener.
		optionButtonA = (Button) findViewById(R.id.id_btn_option_1);
		optionButtonA.setOnClickListener(new CaicaicaiGuessClickListener(this));
		optionButtonB = (Button) findViewById(R.id.id_btn_option_4);
		optionButtonB.setOnClickListener(new CaicaicaiDiscuzClickListener(this));
		optionButtonC = (Button) findViewById(R.id.id_btn_option_2);
		optionButtonC.setOnClickListener(new CaicaicaiRankClickListener(this));
		optionButtonD = (Button) findViewById(R.id.id_btn_option_3);
		optionButtonD.setOnClickListener(new CaicaicaiFeedClickListener(this));
		findViewById(R.id.id_share).setOnClickListener(new CaicaicaiShareClickListener(this));	
		findViewById(R.id.id_back).setOnClickListener(new ExitButtonListener(this));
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
	protected void onDestroy() {
		// Releasing before super.onDestroy frees the player, and nulling the field keeps a later
		// call from touching a released player.
		if(bgMusicPlayer!=null) {
			bgMusicPlayer.release();
			bgMusicPlayer = null;
		}
		super.onDestroy();
	}
}
