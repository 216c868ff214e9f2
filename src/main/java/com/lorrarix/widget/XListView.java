package com.lorrarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.lorrarix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with pull-to-refresh: pulling the first row down past the header's height and letting
 * go calls {@link XListViewListener#onRefresh()}; pulling the last row up (or tapping the footer)
 * calls {@link XListViewListener#onLoadMore()}. The owner ends each with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/**
	 * Footer bottom margin, in px, past which letting go starts a load.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger travel is divided by this to give resistance: a 90 px drag moves the header or footer
	 * by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * A value of -1 means no gesture is being tracked; onTouchEvent then starts from the first
	 * event's Y.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private XListViewListener listViewListener;

	private LinearLayout headerView;
	/** the header row that getHeaderView reports: the pull-to-refresh one, or the owner's own */
	private View header;
	View headerViewContent;
	int headerViewHeight;
	private View headerArrow;
	private View headerProgress;
	private TextView headerHint;
	private TextView headerTime;
	private int headerState = STATE_NORMAL;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing;

	private XListViewFooter footerView;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerReady;
	private int totalItemCount;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list listens to itself to keep totalItemCount; an owner's listener goes through the
		// overridden setOnScrollListener and is forwarded.
		super.setOnScrollListener(this);

		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// Height 0 keeps the header hidden until pulled; getHeaderHeight reads this height, not
		// the measured one.
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerViewContent = headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);
		header = headerView;

		footerView = new XListViewFooter(context);
		footerView.hide();

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, last, so it stays below every row the owner adds
		if (!footerReady) {
			footerReady = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	public void setListViewListener(XListViewListener listener) {
		setXListViewListener(listener);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Only the content is hidden; the header can still be pulled, but it never turns ready or
		// refreshes.
		headerViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Clears a load that was never stopped, so the next pull can start one.
			pullLoading = false;
			footerView.show();
			footerView.setState(STATE_NORMAL);
			footerView.setOnClickListener(new FooterClickListener(this));
		}
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setPullLoadEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setHasMore(boolean hasMore) {
		setPullLoadEnable(hasMore);
	}

	public boolean hasMore() {
		return enablePullLoad;
	}

	/** Ends a refresh: the header slides back and shows the time of this refresh. */
	public void stopRefresh() {
		// Calling this when no refresh is running does nothing, and the time is not updated.
		if (pullRefreshing) {
			pullRefreshing = false;
			headerTime.setText(new SimpleDateFormat("HH:mm").format(new Date()));
			resetHeaderHeight();
		}
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	public void finishRefresh() {
		stopRefresh();
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(STATE_NORMAL);
		}
	}

	public void onLoadMoreComplete() {
		stopLoadMore();
	}

	public void onLoadComplete() {
		stopLoadMore();
	}

	public void finishLoadMore() {
		stopLoadMore();
	}

	public View getHeaderView() {
		return header;
	}

	public View getFooterView() {
		return footerView;
	}

	/**
	 * Makes the owner's row, already added, the list's only header: the pull-to-refresh header leaves,
	 * so the owner's rows start at position 1.
	 */
	public void setHeaderView(View view) {
		removeHeaderView(headerView);
		header = view;
	}

	public void bindHeader(View view) {
		setHeaderView(view);
	}

	/**
	 * Loading is marked before the callback, so no new load starts until stopLoadMore.
	 */
	final void startLoadMore() {
		pullLoading = true;
		footerView.setState(STATE_LOADING);
		if (listViewListener != null)
			listViewListener.onLoadMore();
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// Clamped at 0: pushing up past hidden leaves the header at 0 instead of a negative
		// height.
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		// A repeated state returns at once, so the hint is not set again on every move.
		if (state == headerState)
			return;
		headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		if (state == STATE_READY) {
			headerHint.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_LOADING) {
			headerHint.setText(R.string.progress_loading);
		} else {
			headerHint.setText(R.string.xlistview_header_hint_normal);
		}
		headerState = state;
	}

	private void updateHeaderHeight(float delta) {
		setHeaderHeight((int) delta + getHeaderHeight());
		if (enablePullRefresh && !pullRefreshing) {
			// During a refresh the header stays in the loading state however far it is pulled.
			setHeaderState(getHeaderHeight() > headerViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned at its top while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		if (height == 0)
			return;
		// while refreshing, a header pulled no further than its own height stays as it is
		if (pullRefreshing && height <= headerViewHeight)
			return;
		int finalHeight = pullRefreshing ? headerViewHeight : 0;
		// One scroller serves both header and footer; starting one animation takes over from the
		// other.
		scrollBack = SCROLLBACK_HEADER;
		// Animates from the current height to the target: a header at 200 px with headerViewHeight
		// 120 during a refresh moves by -80.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer's bottom margin is its pull distance.
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			footerView.setState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture may reach here without ACTION_DOWN, so its first event seeds lastY.
		if (lastY == -1)
			lastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header moves only at the top, and only when the finger moves down or the header
			// already shows; once shown, moving up shrinks it.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// Negated because moving the finger up pulls the footer.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Covers ACTION_UP, ACTION_CANCEL and any other action. Letting go ends the pull.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only when the header is pulled past its full height and none is
				// running.
				if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > headerViewHeight) {
					pullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (listViewListener != null)
						listViewListener.onRefresh();
				}
				// This runs after pullRefreshing is set, so a refreshing header settles at
				// headerViewHeight, not 0.
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad && !pullLoading
						&& footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event still reaches ListView, so the list scrolls as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				setHeaderHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			// Asks for another frame so computeScroll runs until the scroller finishes.
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Kept for the last-row check in onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
