/*
 * Builds an editable form from FieldInfo descriptions, creating a widget per field type (text,
 * radio, image, boolean toggle, check boxes) and caching each row by position so edits survive
 * scrolling. Listener classes write user choices back into the same FieldInfo objects.
 * validateField later reads text and images back from the cached rows and checks them against each
 * field's rule. For image fields, StorageClickListener records pendingPosition and pendingView,
 * and setPendingBitmap consumes them when a picture returns.
 */
package com.lorrarix.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.FieldInfo;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FieldInfoAdapter extends BaseAdapter {

	/**
	 * The image view and list position awaiting a captured or picked photo; pendingPosition is -1
	 * when nothing is pending.
	 */
	View pendingView;
	int pendingPosition;
	Fragment fragment;
	private ImageLoader imageLoader;
	/**
	 * Maps position to a fully built row; getView returns these rows, and validateField finds
	 * widgets in them.
	 */
	private SparseArray viewCache = new SparseArray();
	ArrayList fieldInfos;

	public FieldInfoAdapter(Fragment fragment, ArrayList fieldInfos) {
		this.fragment = fragment;
		this.fieldInfos = fieldInfos;
		this.imageLoader = ((YLYApplication) fragment.getActivity()
				.getApplication()).getImageLoader();
		this.pendingView = null;
		this.pendingPosition = -1;
	}

	/**
	 * PhotoSourceListener calls this to decide whether to request a camera output file.
	 */
	protected static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public final int getCount() {
		return fieldInfos.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each position gets one row, built once, so its widgets and
		// listeners stay bound to that field.
		View v = (View) viewCache.get(position);
		if (v == null) {

			v = fragment.getLayoutInflater(fragment.getArguments()).inflate(
					R.layout.fieldinfo_item, null);
			TextView name = (TextView) v.findViewById(R.id.field_info_name);
			FieldInfo fi = (FieldInfo) fieldInfos.get(position);
			name.setText(fi.getName());
			name.setTextColor(Color.parseColor("#666666"));
			if (fi.getType().equalsIgnoreCase("String")) {
				LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
				EditText text = new EditText(fragment.getActivity());
				text.setImeOptions(EditorInfo.IME_ACTION_DONE);
				// Id 1 is how validateField finds this EditText again in the cached row.
				text.setId(1);
				((LinearLayout) v).addView(text, pm);
				if (fi.getHint() != null && fi.getHint().length() > 0) {
					text.setHint(fi.getHint());
				}
				if (fi.getValue() != null && fi.getValue().length() > 0) {
					text.setText(fi.getValue());
				}
				fi.getRule();
			} else if (fi.getType().equalsIgnoreCase("Radio")) {
				LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
				RadioGroup radio = new RadioGroup(fragment.getActivity());
				radio.setOrientation(LinearLayout.VERTICAL);
				// The tag carries the field position to RadioCheckListener.
				radio.setTag(position);
				((LinearLayout) v).addView(radio, pm);
				// Options come from a "|"-separated string: "A|B|C" gives three buttons with ids
				// 0, 1 and 2, matching the option indices RadioCheckListener uses.
				String[] options = fi.getOption().split("\\|");
				RadioButton[] radioButtons = new RadioButton[options.length];
				for (int i = 0; i < radioButtons.length; i++) {
					radioButtons[i] = new RadioButton(fragment.getActivity());

					radio.addView(radioButtons[i]);
					radioButtons[i].setText(options[i]);
					radioButtons[i].setTextColor(Color.parseColor("#666666"));
					radioButtons[i].setId(i);
					if (fi.getValue() != null
							&& fi.getValue().equalsIgnoreCase(options[i])) {
						radioButtons[i].setChecked(true);
					} else if (fi.getValue() == null && i == 0) {
						radioButtons[i].setChecked(true);
						fi.setValue(options[0]);
					}
				}
				radio.setOnCheckedChangeListener(new RadioCheckListener(this,
						radioButtons));
			} else if (fi.getType().equalsIgnoreCase("Storage")) {
				LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
						100, 100);
				ImageView button = new ImageView(fragment.getActivity());
				// Id 2 is how validateField finds this image in the cached row, and the tag gives
				// StorageClickListener the position.
				button.setId(2);
				if (fi.getValue() != null && fi.getValue().length() > 0) {
					imageLoader.displayImage(fi.getValue(), button);
				} else {
					button.setImageResource(R.drawable.ylyplus100);
				}
				((LinearLayout) v).addView(button, pm);
				button.setTag(position);
				button.setOnClickListener(new StorageClickListener(this));
			} else if (fi.getType().equalsIgnoreCase("boolean")) {
				ImageButton ib = new ImageButton(fragment.getActivity());
				Resources r = fragment.getResources();
				if (fi.getValue() != null
						&& fi.getValue().equalsIgnoreCase("1")) {
					ib.setImageDrawable(r.getDrawable(R.drawable.select));
				} else {
					ib.setImageDrawable(r.getDrawable(R.drawable.unselect));
					// Any value other than "1" is normalised to "0" for BooleanToggleListener's
					// comparison.
					fi.setValue("0");
				}
				ib.setOnClickListener(new BooleanToggleListener(this, fi));
				((LinearLayout) v).addView(ib);
			}else if(fi.getType().equalsIgnoreCase("checkbox")){
				LinearLayout lay = new LinearLayout(fragment.getActivity());
				lay.setOrientation(LinearLayout.VERTICAL);
				lay.setTag(position);

				((LinearLayout) v).addView(lay);
				String[] options = fi.getOption().split("\\|");
				CheckBox[] checkBoxes = new CheckBox[options.length];
				String value = fi.getValue();
				for (int i = 0; i < checkBoxes.length; i++) {
					checkBoxes[i] = new CheckBox(fragment.getActivity());
					checkBoxes[i].setText(options[i]);
					checkBoxes[i].setTextColor(Color.parseColor("#666666"));
					// The tag is the option index CheckBoxListener uses to look up the option
					// text.
					checkBoxes[i].setTag(i);
					// A box starts checked when the stored value contains its option text as a
					// substring.
					if (value != null && value.contains(options[i])) {
						checkBoxes[i].setChecked(true);
					} else {
						checkBoxes[i].setChecked(false);
					}
					LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
					lay.addView(checkBoxes[i],pm);
					checkBoxes[i].setOnCheckedChangeListener(new CheckBoxListener(this,fi,options));
				}
			}
			viewCache.put(position, v);
		}
		return v;
	}

	/**
	 * Returns a message for the first problem found, or null when the field passes or its type has
	 * no check. String and Storage fields read widgets from viewCache, so getView must already
	 * have built the row at keyPosition.
	 */
	public final String validateField(int keyPosition) {
		FieldInfo fi = (FieldInfo) fieldInfos.get(keyPosition);
		if (fi.getType().equalsIgnoreCase("String")) {
			View view = (View) viewCache.get(keyPosition);
			TextView v = (TextView) view.findViewById(1);
			// The typed text is copied into the FieldInfo before matching, so the value is saved
			// even when the rule fails.
			fi.setValue(v.getText().toString());
			String rule = fi.getRule();
			if (rule != null && rule.length() > 0) {
				// matches() requires the whole value to fit the rule: rule "[0-9]+" accepts "123"
				// but not "12a".
				Pattern pattern = Pattern.compile(rule);
				Matcher m = pattern.matcher(fi.getValue());
				if (!m.matches()) {
					return fi.getName() + "好像不太对喔~";
				}
			}
		} else if (fi.getType().equalsIgnoreCase("Storage")) {
			View view = (View) viewCache.get(keyPosition);
			ImageView iv = (ImageView) view.findViewById(2);
			if (iv != null) {
				// The current drawable, whether placeholder or chosen picture, is encoded to bytes
				// and stored on the field; it is cast to BitmapDrawable.
				BitmapDrawable ddl = (BitmapDrawable) iv.getDrawable();
				Bitmap bitmap = ddl.getBitmap();
				byte[] data = BitmapUtils.encode(bitmap);
				fi.setBytes(data);
			}
		} else if(fi.getType().equalsIgnoreCase("checkbox")){
			String rule = fi.getRule();
			// For check boxes the rule is "min|max". With "1|3", value "a|b" splits into 2 parts
			// and passes, "a|b|c|d" fails the maximum with 4, and a null value counts as 0 and
			// fails the minimum.
			String[] range = rule.split("\\|");
			String value = fi.getValue();
			String[] vs = value == null ? new String[0] : value.split("\\|");
			if(vs.length < Integer.valueOf(range[0])){
				return fi.getName() + "至少要选择" + Integer.valueOf(range[0]) + "个";
			}
			if(vs.length > Integer.valueOf(range[1])){
				return fi.getName() + "至多能选择" + Integer.valueOf(range[1]) + "个";
			}
		}
		return null;
	}

	/**
	 * Shows a returned bitmap in the image view recorded by StorageClickListener, then clears the
	 * pending state so a later result cannot land in the same view. It does nothing when no
	 * position is pending or the pending field is not an image field.
	 */
	public final void setPendingBitmap(Bitmap bitmap) {
		if (pendingPosition < 0) {
			return;
		}
		FieldInfo fi = (FieldInfo) fieldInfos.get(pendingPosition);
		if (fi.getType().equalsIgnoreCase("Storage")) {
			if (this.pendingView != null) {
				ImageView iv = (ImageView) this.pendingView;
				iv.setImageBitmap(bitmap);
				this.pendingView = null;
				this.pendingPosition = -1;
			}
		}
	}
}
