/*
 * Shows a group activity as pages in a ViewPager, with previous and next buttons whose visibility
 * follows the selected page. onCreate copies the activity's id, class, images and hint from the
 * arguments. onCreateView builds the view once and caches it in rootView. onViewCreated starts
 * GroupInfoLoadTask, which hasTitleBar also starts on demand.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrarix.R;
import com.lorrarix.bean.GroupActivityInfo;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class GroupActivityFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {
	String activityId;
	String activityClass;
	private String backgroundImage;
	private String hint;
	String resultImage;
	String resultImageRight;
	String resultImageWrong;
	private Button prevButton;
	Button nextButton;
	ViewPager pager;
	GroupPagerAdapter pagerAdapter;
	ImageLoader imageLoader;
	GroupActivityInfo activityInfo;
	View rootView;
	/**
	 * Static, so every instance shares it; it stays true once any instance has built its view, and
	 * nothing here resets it.
	 */
	public static boolean viewCreated;

	public final void hasTitleBar() {
		new GroupInfoLoadTask(this, (byte) 0).execute();
	}

	public final ViewPager getPager() {
		return pager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created, since a null bundle would throw
		// here. Missing keys leave the matching fields null.
		Bundle bundle = getArguments();
		activityId = bundle.getString("group_activity_id");
		activityClass = bundle.getString("group_activity_class");
		backgroundImage = bundle.getString("bgimage");
		hint = bundle.getString("hint");
		resultImage = bundle.getString("resultimage");
		resultImageRight = bundle.getString("resultimageright");
		resultImageWrong = bundle.getString("resultimagewrong");
		imageLoader = getImageLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once per fragment instance and then reused whenever the fragment's
		// view is recreated, which keeps the pager and loaded background.
		if (rootView == null) {
			View view = inflater.inflate(R.layout.activity_view_pager,
					container, false);
			// A remote background loads asynchronously through the callback; otherwise the bundled
			// main background is decoded and set at once.
			if (!TextUtils.isEmpty(backgroundImage)) {
				GroupBackgroundImageCallback groupBackgroundImageCallback = new GroupBackgroundImageCallback(
						this, backgroundImage, view);
				imageLoader.load(groupBackgroundImageCallback);
			} else {
				view.setBackgroundDrawable(new BitmapDrawable(BitmapUtils
						.decodeResource(getResources(), R.drawable.bg_main)));
			}
			// Uses the child fragment manager because the adapter is tied to this fragment's own
			// fragment manager.
			pagerAdapter = new GroupPagerAdapter(this, getChildFragmentManager());
			pager = (ViewPager) view.findViewById(R.id.pager);
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(this);
			prevButton = (Button) view.findViewById(R.id.prev_button);
			// Both arrows start hidden, and onPageSelected is what reveals them.
			prevButton.setVisibility(View.INVISIBLE);
			prevButton
					.setOnClickListener(new GroupPrevPageClickListener(this));
			nextButton = (Button) view.findViewById(R.id.next_button);
			nextButton.setOnClickListener(new GroupNextPageClickListener(this));
			nextButton.setVisibility(View.INVISIBLE);
			viewCreated = true;
			rootView = view;
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The cached rootView has to be detached from its old parent, because a view that still
		// has a parent cannot be added again when onCreateView returns it next time.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// With 3 pages, position 0 hides prev and shows next, position 1 shows both, and position
		// 2 shows prev and hides next. With a single page, position 0 hides both.
		if (position == 0) {
			prevButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
		}
		if (position >= pagerAdapter.getCount() - 1) {
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		// Both analytics agents are tied to the host activity's pause and resume.
		TCAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		TCAgent.onResume(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new GroupInfoLoadTask(this, (byte) 0).execute();
	}
}
