/*
 * Draws ten falling coins from a seven-frame sprite strip and plays a coin sound. Callers must use
 * loadFrames, setBounds and spawnCoins in that order. onDraw skips all drawing until spawnCoins
 * has filled the array. Each draw moves every coin down 5 to 14 px, often with a small sideways
 * step.
 */
package com.lorrarix.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.util.SoundPlayer;

import java.util.Random;

public class CoinView extends View {
	private static final Random random = new Random();
	Bitmap[] frames = new Bitmap[7];
	private final Paint paint = new Paint();
	private CoinCoordinate[] coins = new CoinCoordinate[10];
	int floorY = 0, spreadX = 0;
	private SoundPlayer soundPlayer;
	private int soundId;

	public CoinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void loadFrames() {
		Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.gold_49);
		// The strip is split into seven equal horizontal bands. Example: a 700 px tall image gives
		// seven 100 px frames, frame i starting at y = i * 100.
		int width = bmp.getWidth(), height = bmp.getHeight() / 7;
		for (int i = 0; i < 7; i++)
			frames[i] = Bitmap.createBitmap(bmp, 0, i * height, width, height);
		soundPlayer = new SoundPlayer(getContext());
		soundPlayer.load(R.raw.coin, 0);
		if (soundPlayer != null)
			soundId = soundPlayer.getSoundId(0, -1);
	}

	public final void setBounds(int height, int width) {
		// spreadX must be positive, because nextInt throws for a width of 10 or less.
		this.floorY = height - 2;
		this.spreadX = width - 10;
	}

	public final void spawnCoins() {
		coins[0] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[1] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[2] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[3] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[4] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[5] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[6] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[7] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[8] = new CoinCoordinate(this, random.nextInt(spreadX));
		coins[9] = new CoinCoordinate(this, random.nextInt(spreadX));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (coins[0] != null) {
			for (int i = 0; i < 10; i++) {
				// Coins at or past floorY play the sound on every draw while they stay there.
				if (coins[i].y >= floorY)
					if (soundPlayer != null) {
						soundPlayer.play(soundId);
					}
				coins[i].y += random.nextInt(10) + 5;
				if (random.nextBoolean())
					coins[i].x += 2 - random.nextInt(4);
				// i / 7 is 0 for coins 0 to 6 and 1 for coins 7 to 9, so only the first two frames
				// are drawn.
				canvas.drawBitmap(frames[i / 7], coins[i].x, coins[i].y, paint);
			}
		}
	}
}
