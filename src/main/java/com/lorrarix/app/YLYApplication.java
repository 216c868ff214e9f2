/*
 * Sets up process-wide resources when the application starts: preferences, a memory manager, a
 * low-memory receiver, storage directories, image caches, two sound pools and cookie acceptance.
 * Static fields give the rest of the app the storage paths, the current user and the main
 * activity. playSound and isMusicOn share one rule: sound is allowed only in normal ringer mode,
 * and only when "musicsetting" is absent or true. The directory paths stay null until onCreate has
 * run.
 */
package com.lorrarix.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.android.pushservice.PushManager;
import com.lorrarix.R;
import com.lorrarix.activity.MainActivity;
import com.lorrarix.bean.User;
import com.lorrarix.util.MemoryManager;
import com.welrozo.image.DiskCache;
import com.welrozo.image.ImageLoader;
import com.welrozo.image.LruMemoryCache;

import java.io.File;

public class YLYApplication extends Application {
	private SharedPreferences preferences;
	ImageLoader imageLoader;
	private SoundPool soundPool;
	private SoundPool effectPool;
	/**
	 * Holds the five pool ids in the order onCreate loads them, so playSound accepts indexes 0 to
	 * 4 only.
	 */
	private int[] soundIds = new int[5];
	private int[] effectIds = new int[2];
	/**
	 * Passed as SoundPool's loop count: 0 plays once, -1 repeats until stopSound is called.
	 */
	private int loop = 0;
	private DiskCache diskCache;

	public static String rootDir;
	public static String databaseDir;

	public static String getDatabaseDir() {
		return databaseDir;
	}

	public static String getRootDir() {
		return rootDir;
	}

	public static String screenShotDir;

	public static User currentUser;
	public static MainActivity mainActivity;

	private MemoryManager cacheManager;

	public final void initPushService() {
		/**
		 * 设置push开发对象信息， 开发人员请在下面添加api_key
		 */
		PushManager.startWork(getApplicationContext(), "YOUR_BAIDU_PUSH_API_KEY");

	}

	public final void setLoop(int loop) {
		this.loop = loop;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Preferences must be loaded before playSound or isMusicOn can be called, since both
		// dereference this field.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		cacheManager = new MemoryManager(this);
		cacheManager.init();

		// 注册系统内存过低广播
		IntentFilter filter = new IntentFilter();
		// The receiver reacts only to broadcasts that carry this custom action string.
		filter.addAction("com.welrozo.lowmemory.broadcast");
		registerReceiver(new LowMemoryReceiver(this), filter);

		File diskDir = null;

		// 得到SD卡的路径：
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			diskDir = android.os.Environment.getExternalStorageDirectory();
		} else { // 如果SD卡不存在或无法使用，则使用内部存储路径
			diskDir = getCacheDir();
		}

		diskDir = new File(diskDir, "YAOLEYAO");

		if (!diskDir.exists()) {// 判断文件目录是否存在
			diskDir.mkdirs();
		}
		// rootDir has to be set before the subfolders below, because each of them is built from
		// it.
		rootDir = diskDir.getPath();

		diskDir = new File(rootDir, "/ScreenShot/");

		if (!diskDir.exists()) {// 判断文件目录是否存在
			diskDir.mkdirs();
		}

		screenShotDir = diskDir.getPath();

		diskDir = new File(rootDir, "DATABASE");

		if (!diskDir.exists()) {// 判断文件目录是否存在
			diskDir.mkdirs();
		}

		// The field is static, so DistrictDatabase builds its file path from the value set here.
		this.databaseDir = diskDir.getPath();

		diskDir = new File(rootDir, "/Thumbnail/");

		if (!diskDir.exists()) {// 判断文件目录是否存在
			diskDir.mkdirs();
		}

		// The Thumbnail folder backs the disk cache that the image loader uses.
		diskCache = new DiskCache(diskDir.getPath(), DiskCache.DEFAULT_SIZE);

		final int memClass = this.cacheManager.getMemoryClass();
		// The memory cache gets a fifth of getMemoryClass(), truncated; for example, 64 gives 12.
		LruMemoryCache memoryCache = new LruMemoryCache((int) (0.2 * memClass));

		imageLoader = new ImageLoader(memoryCache, diskCache);
		imageLoader.init();

		// initialize sound pool

		this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// load returns at once and decodes in the background, so a play call made too early may
		// produce no sound.
		soundIds[0] = this.soundPool.load(this, R.raw.gift_countdown, 1);
		soundIds[1] = this.soundPool.load(this, R.raw.huafei, 1);
		soundIds[2] = this.soundPool.load(this, R.raw.wushuang, 1);
		soundIds[3] = this.soundPool.load(this, R.raw.click, 1);
		soundIds[4] = this.soundPool.load(this, R.raw.vote, 1);

		this.effectPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		this.effectIds[0] = effectPool.load(this, R.raw.capture_click, 1);

		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
	}

	public final void registerPushToken(String token) {
		PushTokenTask tokenRegistTask = new PushTokenTask(this);
		// execute returns immediately; the token is sent off the main thread.
		tokenRegistTask.execute(token);
	}

	/**
	 * Returns the SoundPool stream id, or -1 when the ringer is not normal or "musicsetting" is
	 * stored as false. An index outside 0 to 4 throws.
	 */
	public final int playSound(int soundIndex) {
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

			// Index 1 plays at 0.3 volume and every other index at full volume; for example,
			// playSound(3) with no stored setting plays the sound at 1.0.
			if (soundIndex == 1) {
				if (!this.preferences.contains("musicsetting"))
					return this.soundPool.play(soundIds[soundIndex], 0.3f,
							0.3f, 0, loop, 1.0f);
				if (this.preferences.getBoolean("musicsetting", false))
					return this.soundPool.play(soundIds[soundIndex], 0.3f,
							0.3f, 0, loop, 1.0f);
			} else {
				if (!this.preferences.contains("musicsetting"))
					return this.soundPool.play(soundIds[soundIndex], 1.0f,
							1.0f, 0, loop, 1.0f);
				if (this.preferences.getBoolean("musicsetting", false))
					return this.soundPool.play(soundIds[soundIndex], 1.0f,
							1.0f, 0, loop, 1.0f);
			}
		}

		return -1;
	}

	public final ImageLoader getImageLoader() {
		return imageLoader;
	}

	public final void stopSound(int streamId) {
		// Takes the stream id that playSound returned, not the index into soundIds.
		this.soundPool.stop(streamId);
	}

	public final DiskCache getDiskCache() {
		return diskCache;
	}

	/**
	 * True when sound may play: the ringer is normal and "musicsetting" is unset or stored as
	 * true.
	 */
	public final boolean isMusicOn() {
		AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			if (!this.preferences.contains("musicsetting"))
				return true;
			else if (this.preferences.getBoolean("musicsetting", false))
				return true;
			else
				return false;
		} else
			return false;

	}
}
