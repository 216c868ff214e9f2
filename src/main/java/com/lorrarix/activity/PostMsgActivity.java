/*
 * Composes a new status, a comment, a reply to a comment or a repost, depending on the "postType"
 * extra, and starts the matching upload task from the static submit method. The text box is
 * limited by countChars, in which ASCII counts half, to 140 units, and the remaining count is
 * shown live. onActivityResult takes images under request codes 1, 0 and 100, and each one is
 * shown in the preview and saved to cameraTmp.png. Any other request code is passed to the Weibo
 * or QQ login manager, chosen by the loginType that loginSina or loginQq set before the login
 * started.
 */
package com.lorrarix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboLoginManager;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.screenshot.AdMetaRequest;
import com.lorrarix.ui.CelebrityAdapter2;
import com.lorrarix.util.ToastUtils;
import com.lorrarix.widget.XListView;
import com.welrozo.image.BitmapUtils;
import com.welrozo.widget.SoftKeyBoardAwareRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostMsgActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	EditText contentEdit;

	/**
	 * Measured in countChars units rather than Java chars, so 140 ASCII letters use only 70 of it.
	 */
	private final int maxLength = 140;

	private Button photoButton;
	private Button listToggleButton;
	ImageView rightButton;

	private ImageView previewImage;
	// for sync weibo post
	CheckBox syncWeiboBox;
	CheckBox syncQqBox;

	private TextView wordCountView;

	QqLoginManager qqLogin;
	WeiboLoginManager sinaLogin;

	/**
	 * A snapshot of the cursor taken in afterTextChanged; the trimming loop deletes backwards from
	 * it.
	 */
	private int selectionStart;
	private int selectionEnd;

	// ************** parameters
	String postType;
	private String previewScreenshotUrl;
	String imagePath;
	String topicName;
	int programId;
	int statusId;
	int commentId;
	private String defaultTopicName;

	// ************ for activity result
	String loginType;
	CheckBox alsoForwardBox;

	private InputMethodManager inputMethodManager;

	TokenStore accountInfo;

	// **************list
	boolean listShowing;
	XListView listView;
	CelebrityAdapter2 listAdapter;
	/**
	 * Shared with listAdapter; it is created empty the first time the list is opened and filled by
	 * CelebrityListTask.
	 */
	List items;

	// ************** current selectedBitmap
	Bitmap selectedBitmap = null;
	/**
	 * Width divided by height of the current image, for example 640x480 gives 1.333.
	 */
	float aspectRatio;
	boolean topicOnly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		qqLogin = new QqLoginManager(this);
		sinaLogin = new WeiboLoginManager(this);
		accountInfo = TokenStore.getInstance(this);
		// get parameter
		postType = getIntent().getStringExtra("postType");
		previewScreenshotUrl = getIntent().getStringExtra(
				"previewscreenshoturl");
		imagePath = getIntent().getStringExtra("screenshoturl");
		topicName = getIntent().getStringExtra("topicname");
		programId = getIntent().getIntExtra("programid", -1);
		statusId = getIntent().getIntExtra("StatusId.extra", -1);
		commentId = getIntent().getIntExtra("CommentId.extra", -1);
		defaultTopicName = getIntent().getStringExtra("def_topicname");
		setContentView(R.layout.post_msg);
		// The submit button lives inside the title bar; onPause and a rejected submit both
		// re-enable it.
		rightButton = (ImageView) findViewById(R.id.title_bar).findViewById(R.id.btn_title_plus);
		bindBackButton();
		setRightButton(R.drawable.enter_post, new SubmitClickListener(this));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		SoftKeyBoardAwareRelativeLayout keyboardRL = (SoftKeyBoardAwareRelativeLayout) findViewById(R.id.post_msg_rl);
		keyboardRL
				.setListener(new KeyboardVisibilityListener(PostMsgActivity.this));
		photoButton = (Button) findViewById(R.id.btn_add_image);
		photoButton.setOnClickListener(PostMsgActivity.this);
		// find views
		listToggleButton = (Button) findViewById(R.id.btn_add_topic);
		listToggleButton.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.post_msg_list);
		listView.setCacheColorHint(0);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new CelebrityItemClickListener(this));
		listView.setXListViewListener(new CelebrityListCallback(this));
		wordCountView = (TextView) findViewById(R.id.word_remain);
		wordCountView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.content);
		// The listener is added before setText below, so the preset text also passes through
		// afterTextChanged and the remaining-count label starts out correct.
		contentEdit.addTextChangedListener(this);
		contentEdit.setOnTouchListener(new TouchHideListener(this));
		// init selection
		if (!TextUtils.isEmpty(defaultTopicName)) {
			contentEdit.setText(defaultTopicName);
			contentEdit.setSelection(0);
		} else if (!TextUtils.isEmpty(topicName)) {
			contentEdit.setText("#" + topicName + "#");
			contentEdit.setSelection(contentEdit.getText().toString().length());
		}
		alsoForwardBox = (CheckBox) findViewById(R.id.also_forward);
		syncQqBox = (CheckBox) findViewById(R.id.qqCheckBox);
		syncWeiboBox = (CheckBox) findViewById(R.id.sinaCheckBox);
		// The sync boxes stay hidden unless the post is a plain status.
		syncQqBox.setVisibility(View.GONE);
		syncWeiboBox.setVisibility(View.GONE);
		// get view title
		if ((postType == null) || "PostStatus".equals(postType)) {// normal post
			if (!TextUtils.isEmpty(topicName)) {
				setTitleText(topicName);
			} else {
				setTitleText("发帖");
			}
			alsoForwardBox.setVisibility(View.INVISIBLE);
			photoButton.setVisibility(View.VISIBLE);
			photoButton.setOnClickListener(PostMsgActivity.this);
			syncQqBox.setVisibility(View.VISIBLE);
			syncWeiboBox.setVisibility(View.VISIBLE);
			// init weibo and qq check
			initQqCheckBox();
			initWeiboCheckBox();
		} else if ("PostComment".equals(postType)) {// comment
			setTitleText("评论");
			alsoForwardBox.setVisibility(View.VISIBLE);
			alsoForwardBox.setText("同时转发");
			photoButton.setVisibility(View.GONE);
		} else if ("ReplyToComment".equals(postType)) {// reply
			setTitleText("回复评论");
			alsoForwardBox.setVisibility(View.VISIBLE);
			alsoForwardBox.setText("同时发贴");
			photoButton.setVisibility(View.GONE);
		} else {
			setTitleText("转发");
			alsoForwardBox.setVisibility(View.VISIBLE);
			alsoForwardBox.setText("同时发评论");
			photoButton.setVisibility(View.GONE);
		}

		// preview image
		previewImage = (ImageView) findViewById(R.id.preview_image);
		if (!TextUtils.isEmpty(previewScreenshotUrl)) {
			getServices().load(new AdMetaRequest(
					previewScreenshotUrl, previewImage));
		}
		
		MobclickAgent.onEvent(PostMsgActivity.this,"PostMsgActivity");
	}

	// ASCII characters count as half a character
	private static long countChars(CharSequence str) {
		// Character codes 1 to 126 add 0.5 and every other code adds 1, and the sum is rounded, so
		// "abc" is 1.5, which rounds to 2.
		double len = 0;
		for (int i = 0; i < str.length(); i++) {
			int tmp = (int) str.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = contentEdit.getSelectionStart();
		selectionEnd = contentEdit.getSelectionEnd();
		// The listener is removed while trimming, so the deletes below don't call this method
		// again.
		contentEdit.removeTextChangedListener(this);
		boolean tipShowing = true;
		// Each pass removes the character before the cursor. A paste that reaches 142 units loses
		// characters from behind the cursor until the total is 140 or less, and the toast shows
		// once per edit.
		while (countChars(s.toString()) > maxLength) {
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
			if (tipShowing) {
				tipShowing = false;
				ToastUtils.show(this, "最多支持140个字哦亲～");
			}
		}
		contentEdit.setSelection(selectionStart);
		contentEdit.addTextChangedListener(this);
		// Shows the units left, for example 140 minus 2 for "ab中".
		wordCountView.setText(String.valueOf(maxLength
				- countChars(contentEdit.getText().toString())));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The keyboard is reshown for every result, even a cancelled one.
		inputMethodManager.showSoftInput(contentEdit, 0);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// With storage mounted, the image is read back from cameraTmp.png under the app
				// root; otherwise the bitmap comes from the result's "data" extra.
				if(PostMsgActivity.hasExternalStorage()){
					imagePath = YLYApplication.getRootDir()+"/cameraTmp.png";
					selectedBitmap = loadRotatedBitmap(imagePath);
					if (selectedBitmap != null) {
						previewImage.setImageBitmap(selectedBitmap);
						previewImage.setVisibility(View.VISIBLE);
						saveTempBitmap(selectedBitmap);
					}
				}else{
					selectedBitmap = (Bitmap)data.getExtras().get("data");
					if (selectedBitmap != null) {
						// loadRotatedBitmap is not used on this path, so the aspect ratio is
						// computed here.
						aspectRatio = (float)selectedBitmap.getWidth()/(float)selectedBitmap.getHeight();
						previewImage.setImageBitmap(selectedBitmap);
						previewImage.setVisibility(View.VISIBLE);
						saveTempBitmap(selectedBitmap);
					}
				}
				
			} else if (requestCode == 0) {
				// The content URI is resolved to a file path through the MediaStore DATA column,
				// and the raw URI path is used when no cursor comes back. Any exception is printed
				// and leaves the previous image in place.
				try {
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = managedQuery(uri, proj, null,
							null, null);
					String fileSrc;
					if (actualimagecursor == null) {
						fileSrc = uri.getPath();
					} else {
						int actual_image_column_index = actualimagecursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						actualimagecursor.moveToFirst();
						fileSrc = actualimagecursor
								.getString(actual_image_column_index);
					}
					selectedBitmap = loadRotatedBitmap(fileSrc);
					if (selectedBitmap != null) {
						previewImage.setImageBitmap(selectedBitmap);
						previewImage.setVisibility(View.VISIBLE);
						saveTempBitmap(selectedBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == 100) {
				// The bitmap sits in the "img" bundle under "result", the same keys PuzzleActivity
				// uses when it returns its grid.
				Bundle bd = data.getBundleExtra("img");
				if (bd != null) {
					selectedBitmap = (Bitmap) bd.get("result");
					if (selectedBitmap != null) {
						aspectRatio = (float)selectedBitmap.getWidth()/(float)selectedBitmap.getHeight();
						previewImage.setImageBitmap(selectedBitmap);
						previewImage.setVisibility(View.VISIBLE);
						saveTempBitmap(selectedBitmap);
					}
				}
			} else {
				// Any other code is a login result and goes to the manager that matches loginType.
				if (loginType.equals("com.lorrarix.login.type.sina")
						&& (sinaLogin != null)) {
					sinaLogin.onActivityResult(requestCode, resultCode, data);
				}
				if (loginType.equals("com.lorrarix.login.type.qq")
						&& (qqLogin != null)) {
					qqLogin.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 70 over cameraTmp.png in the app root dir, so each
	 * new image replaces the last one. IO errors are ignored.
	 */
	private static void saveTempBitmap(Bitmap bitmap) {
		File imageFile = new File(YLYApplication.rootDir
				+ File.separator + "cameraTmp.png");
		FileOutputStream out = null;
		try {
			if(!imageFile.exists()){
				imageFile.createNewFile();
			}
			out=new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
		} catch (IOException e) {
			// ignored
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// ignored
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_add_image:
			// PhotoSourceDialogListener handles the choice among the three items in this order.
			new AlertDialog.Builder(this).setItems(new String[]{"相机拍照", "从图库取", "四格拼图"}, new PhotoSourceDialogListener(this)).show();
			break;
		case R.id.btn_add_topic:
			if (listView.getVisibility() == View.GONE) {
				// hide input method
				inputMethodManager.hideSoftInputFromWindow(
						listView.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				listShowing = true;
				// Only the first opening builds the adapter and starts a load; later openings
				// reuse what was loaded.
				if (listView.getAdapter() == null) {
					items = new ArrayList();
					listAdapter = new CelebrityAdapter2(this, items);
					listView.setAdapter(listAdapter);
					new CelebrityListTask(this, (byte) 0).execute();
				}
			} else {
				// show input method
				inputMethodManager.showSoftInput(contentEdit, 0);
			}
			break;
		case R.id.word_remain:
			// Clearing the text runs afterTextChanged, which resets the count label to 140.
			contentEdit.setText(null);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps EXIF orientation 6, 3 and 8 to 90, 180 and 270 degrees, and any other value to 0. It
	 * then decodes through BitmapUtils, rotates, and sets aspectRatio from the rotated size, so a
	 * decoded 400x300 image with orientation 6 gives 300/400 = 0.75. Any exception or failed
	 * decode returns null.
	 */
	private Bitmap loadRotatedBitmap(String imagePath) {
		// set rotate
		Bitmap originalBitmap = null;
		try {
			File f = new File(imagePath);
			int rotation = 0;
			ExifInterface e = new ExifInterface(f.getAbsolutePath());
			switch (e.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
			case 8:
				rotation = 270;
				break;
			case 3:
				rotation = 180;
				break;
			case 6:
				rotation = 90;
				break;
			}
			Bitmap b = BitmapUtils.decodeFile(imagePath, 1320000);
			if (b != null) {
				Matrix m = new Matrix();
				m.setRotate(rotation);
				originalBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
						b.getHeight(), m, false);
				aspectRatio = (float)originalBitmap.getWidth()/(float)originalBitmap.getHeight();
			}
		} catch (Exception ex) {

		}
		return originalBitmap;
	}

	/**
	 * True only for the MEDIA_MOUNTED state; a read-only mount returns false.
	 */
	protected static boolean hasExternalStorage() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(PostMsgActivity.this);
		// Re-enables submit so the button can be used again when the screen comes back.
		rightButton.setEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(PostMsgActivity.this);
	}

	// Validates the content and starts the task that fits the post type
	static void submit(PostMsgActivity activity) {
		String qqOpenId = null;
		String content = activity.contentEdit.getText().toString();
		// The comparison ignores case; with no topicName the text is compared against "#null#".
		activity.topicOnly = content.equalsIgnoreCase("#" + activity.topicName + "#");
		// The text must be non-empty and, for a plain status, more than the bare "#topic#" unless
		// an image is attached. For example, "#abc#" alone with no image shows the toast.
		if (!TextUtils.isEmpty(content)
				&& (!activity.topicOnly || (activity.postType != null
						&& !"PostStatus".equals(activity.postType)) || activity.selectedBitmap != null
						|| activity.imagePath != null)) {
			// Comments and replies post a comment unless the box is checked, in which case they
			// forward; a repost always forwards. A postType that matches none of these starts no
			// task.
			if (activity.postType != null && !"PostStatus".equals(activity.postType)) {
				if ("PostComment".equals(activity.postType)) {
					if (!activity.alsoForwardBox.isChecked()) {
						new PostCommentTask2(activity, (byte) 0).execute(new String[]{content});
					} else {
						// ForwardTopicTask arguments are content, two "0"/"1" flags, and a null slot.
						// Only a plain repost without the checkbox passes "0" as the first flag.
						new ForwardTopicTask(activity, (byte) 0).execute(new String[]{content, "1", "1", null});
					}
				} else if ("ReplyToComment".equals(activity.postType)) {
					if (!activity.alsoForwardBox.isChecked()) {
						new PostCommentTask2(activity, (byte) 0).execute(new String[]{content});
					} else {
						new ForwardTopicTask(activity, (byte) 0).execute(new String[]{content, "1", "1", null});
					}
				} else if ("Repost".equals(activity.postType)) {
					if (!activity.alsoForwardBox.isChecked()) {
						new ForwardTopicTask(activity, (byte) 0).execute(new String[]{content, "0", "1", null});
					} else {
						new ForwardTopicTask(activity, (byte) 0).execute(new String[]{content, "1", "1", null});
					}
				}
			} else {
				// A token is read only for a checked box, and each unchecked service sends null in
				// its slot, in the order content, Weibo token, QQ token, QQ open id.
				String weiboToken = activity.syncWeiboBox.isChecked()
						? WeiboOAuthToken.getInstance(activity).getAccessToken() : null;
				String qqToken;
				if (activity.syncQqBox.isChecked()) {
					QqOAuthToken qqOAuthToken = QqOAuthToken.getInstance(activity);
					qqToken = qqOAuthToken.getAccessToken();
					qqOpenId = qqOAuthToken.getOpenId();
				} else {
					qqToken = null;
				}
				new PostStatusTask(activity, (byte) 0).execute(new String[]{content, weiboToken, qqToken, qqOpenId});
			}
		} else {
			ToastUtils.show(activity, "亲，多少留下点墨宝吧");
			activity.rightButton.setEnabled(true);
		}
	}

	static void hideKeyboard(PostMsgActivity activity) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
	}

	/**
	 * loginType must be set before login begins so that onActivityResult can route the result.
	 */
	static void loginSina(PostMsgActivity activity) {
		activity.loginType = "com.lorrarix.login.type.sina";
		activity.sinaLogin.login(new LoginCallback(activity));
	}

	static void loginQq(PostMsgActivity activity) {
		activity.loginType = "com.lorrarix.login.type.qq";
		activity.qqLogin.login(new AuthCallback(activity));
	}

	final void initQqCheckBox() {
		// The box starts checked only when a QQ open id is stored and the saved session is still
		// valid.
		if (accountInfo.getQqOpenId() != null) {// qq exists
			if (QqOAuthToken.getInstance(this).isSessionValid()) {
				syncQqBox.setChecked(true);
			}else{
				syncQqBox.setChecked(false);
			}
		} else {
			syncQqBox.setChecked(false);
		}
		syncQqBox.setOnClickListener(new QqCheckClickListener(this));
	}

	final void initWeiboCheckBox() {
		// The same rule as the QQ box, keyed on the stored Sina id and the Weibo session.
		if (accountInfo.getSinaId() != null) {// sina exists
			if (WeiboOAuthToken.getInstance(this).isSessionValid()) {
				syncWeiboBox.setChecked(true);
			}else{
				syncWeiboBox.setChecked(false);
			}
		} else {
			syncWeiboBox.setChecked(false);
		}
		syncWeiboBox.setOnClickListener(new WeiboBindClickListener(this));
	}

}
