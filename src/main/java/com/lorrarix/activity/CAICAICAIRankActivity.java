/*
 * Shows ranking lists for the CAICAICAIInfo passed in the intent and lets the user share a picture
 * of them. onCreate reads that info, hides each ranking selector whose id is not positive, wires
 * the XListView to a RankListAdapter over the shared items list, and starts LoadActivityInfoTask.
 * onRefresh and onLoadMore first adjust the page field, then pick a task by rankType. Types 1 and
 * 2 run LoadRankListTask with an activity id; types 3 and 4 run LoadRankPageTask with a rank group
 * id. onClick dispatches the share buttons and the update dialog's buttons, reading shareBitmap,
 * shareParams and nickname.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.CAICAICAIInfo;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.ui.RankListAdapter;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.welrozo.restclient.RestRequest;
import com.umeng.socialize.controller.a_2;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CAICAICAIRankActivity extends BaseActivity implements OnClickListener, XListViewListener {

    TextView rankTitle;
    TextView rankInfo;
    RankListAdapter adapter;
    XListView listView;
    /**
     * Raw list of rank rows, handed to RankListAdapter in onCreate as the same instance, so
     * changes to it show only after notifyDataSetChanged, as resetRankList does.
     */
    List items = new ArrayList();
    ImageView avatarView;

    /**
     * One-based page number. onRefresh sets it to 1 and onLoadMore increments it before starting a
     * task, whose constructor receives only this activity and an id string.
     */
    int page = 1;
    private final int pageSize = 20;

    CAICAICAIInfo info;
    String nickname;
    /**
     * Selects the ranking source: 1 uses getActivityId, 2 getLastActivityId, 3
     * getLastWeekRankGroupId and 4 getLastMonthRankGroupId. For any other value onRefresh and
     * onLoadMore start no task, though onLoadMore still advances page.
     */
    int rankType = 1;
    private ImageLoader imageLoader;
    Bitmap shareBitmap;
    /**
     * Raw map that captureRootView replaces on each capture, holding the "PR" ratio; it is passed
     * as the last argument to ShareRankTask and stays null until a capture runs.
     */
    Map shareParams;
    /**
     * Cancelled at the start of every onClick and again after a request is sent, so it is never
     * left showing over a share.
     */
    Dialog loadingDialog;

    // 更新微信版本dialog
    private Dialog updateDialog;
    String extraText;

    // Grabs the root view's drawing cache and records its aspect ratio under "PR"
    static Bitmap captureRootView(CAICAICAIRankActivity activity, View view) {
        View rootView = view.getRootView();
        // The drawing cache must be enabled before getDrawingCache, or that call has no cached
        // bitmap of the root view to return.
        rootView.setDrawingCacheEnabled(true);
        Bitmap cache = rootView.getDrawingCache();
        activity.shareParams = new HashMap();
        // The float cast avoids integer division: a 720x1280 root gives 0.5625 rather than 0.
        activity.shareParams.put("PR", (float) rootView.getWidth() / rootView.getHeight());
        return cache;
    }

    /**
     * Encodes bmp as PNG bytes. PNG is lossless, so the quality argument of 100 has no effect. bmp
     * is recycled here, so callers must not draw it afterwards; a failing close is only logged and
     * the bytes are still returned.
     */
    private static byte[] compressToPng(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(CompressFormat.PNG, 100, baos);
        bmp.recycle();
        byte[] arr = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Sets page back to 1 and returns that new value.
     */
    static int resetPage(CAICAICAIRankActivity activity) {
        activity.page = 1;
        return 1;
    }

    /**
     * Empties the rank rows and goes back to the first page before another ranking loads.
     */
    final void resetRankList() {
        resetPage(this);
        items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true when the server-adjusted time from RestRequest.adjustedTime is earlier than the
     * parsed date. An unparsable string falls back to the device's current time in parseDate, so
     * the result then depends on how the adjusted clock differs from the device clock. A null
     * string makes SimpleDateFormat.parse throw NullPointerException, which parseDate does not
     * catch.
     */
    public static boolean isExpired(String dateStr) {

        final Date curDate = parseDate(dateStr);
        final long curtime = curDate.getTime();

        final long systime = RestRequest.adjustedTime(ApiClient.class);

        return systime < curtime;
    }
    /**
     * Appends the current millisecond count to the prefix, so "img" with 12345 gives "img12345"
     * and a null prefix gives "12345". Two calls in the same millisecond return the same string.
     */
    private static String buildImageName(String perfix) {
        if (perfix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return perfix + System.currentTimeMillis();
    }
    // yyyy-MM-dd HH:mm:ss
    private static Date parseDate(String _dateStr) {
        String dateStr = _dateStr;
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as the current time, which is returned unchanged when parsing fails and the
        // ParseException is only logged.
        Date date = new Date();
        try {

            date = myFmt.parse(dateStr);

        } catch (ParseException e) {
            Log.e("Util", e.getMessage());
        }

        return date;
    }
    @Override
    public final void onRefresh() {
        page = 1;
        // The numeric id is turned into a one-element String array with + "" because the tasks
        // take String varargs.
        if (rankType == 1) {
            new LoadRankListTask(this, (byte) 0).execute(new String[] { info.getActivityId() + "" });
        } else if (rankType == 2) {
            new LoadRankListTask(this, (byte) 0).execute(new String[] { info.getLastActivityId() + "" });
        } else if (rankType == 3) {
            new LoadRankPageTask(this, (byte) 0).execute(new String[] { info.getLastWeekRankGroupId() + "" });
        } else if (rankType == 4) {
            new LoadRankPageTask(this, (byte) 0).execute(new String[] { info.getLastMonthRankGroupId() + "" });
        }
    }

    @Override
    public final void onLoadMore() {
        // Incremented before the task starts, so a load-more from page 1 asks for page 2.
        page++;
        if (rankType == 1) {
            new LoadRankListTask(this, (byte) 0).execute(new String[] { info.getActivityId() + "" });
        } else if (rankType == 2) {
            new LoadRankListTask(this, (byte) 0).execute(new String[] { info.getLastActivityId() + "" });
        } else if (rankType == 3) {
            new LoadRankPageTask(this, (byte) 0).execute(new String[] { info.getLastWeekRankGroupId() + "" });
        } else if (rankType == 4) {
            new LoadRankPageTask(this, (byte) 0).execute(new String[] { info.getLastMonthRankGroupId() + "" });
        }
    }

    @Override
    public void onClick(View v) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // Built on every click, including the update dialog's buttons, so
        // YLYApplication.currentUser must be non-null whenever any listened view is tapped.
        String extraText = new StringBuilder().append("我参加了*示例节目* @示例官方账号 #").append(nickname).append("#活动，快用望远镜来看看我(").append(
                YLYApplication.currentUser.getName()).append(")排在英雄榜什么位置了～").toString();
        switch (v.getId()) {
        // These two buttons belong to the update dialog inflated in the WX branches below, which
        // set this activity as their listener.
        case R.id.qq_replace_btn:
            // The browser opens only while the dialog is showing; a click on a dismissed dialog
            // does nothing.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.cancel();
                Uri uri = Uri.parse("http://weixin.qq.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            break;
        case R.id.qq_cancle_btn:
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.cancel();
            }
            break;
        case R.id.share_to_qq_zone:
            TokenStore tokenStore = TokenStore.getInstance(CAICAICAIRankActivity.this);
            String qqOpenId = tokenStore.getQqOpenId();
            // Without a stored open id this branch does nothing and gives the user no message.
            if (qqOpenId != null) {

                QqLoginManager qqManager = new QqLoginManager(CAICAICAIRankActivity.this);
                qqManager.uploadPicture(shareBitmap, new RankShareListener(CAICAICAIRankActivity.this, extraText));
            }
            break;
        case R.id.share_to_sina:

            WeiboOAuthToken sinaTokenStore = WeiboOAuthToken.getInstance(CAICAICAIRankActivity.this);
            QqOAuthToken qqTokenStore = QqOAuthToken.getInstance(CAICAICAIRankActivity.this);
            // The task receives mixed varargs in a fixed order: text, encoded bitmap, the Weibo
            // access token, the QQ access token, the QQ open id and shareParams. Reordering them
            // changes what the task reads.
            new ShareRankTask(CAICAICAIRankActivity.this, (byte) 0).execute(extraText, BitmapUtils.encode(shareBitmap), sinaTokenStore.getAccessToken(),
                qqTokenStore.getAccessToken(), qqTokenStore.getOpenId(), shareParams);
            break;
        case R.id.share_to_weixin_session:
            IWXAPI weixinApi = WXAPIFactory.createWXAPI(CAICAICAIRankActivity.this,
                    AppUtils.WX_APP_ID);
            // A failed registerApp skips the send silently; the loading dialog was already
            // cancelled at the top of onClick.
            if (weixinApi.isWXAppInstalled()) {
                if (weixinApi.registerApp(AppUtils.WX_APP_ID)) {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = "http://app.example/download?utm_medium=qq&utm_source=btv1&utm_campaign=v2";
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = webpage;
                        msg.description = extraText;
                        msg.title = nickname;
                        // StrictMode.setThreadPolicy covers the current thread and setVmPolicy the
                        // whole VM, and both stay in effect after the share. penaltyDeath ends the
                        // process when a leaked SQLite object is detected.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                                .detectDiskWrites().detectNetwork()
                                .penaltyLog().build());

                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                                .penaltyLog().penaltyDeath().build());
                        // The thumbnail is forced to 110x110 whatever the aspect ratio.
                        // createScaledBitmap may return the source itself when no scaling is
                        // needed, so the identity check keeps the bitmap handed to compressToPng
                        // from being recycled first.
                        final Bitmap tempBitmap = Bitmap.createScaledBitmap(shareBitmap, 110, 110, true);
                        if (tempBitmap != shareBitmap) shareBitmap.recycle();
                        msg.thumbData = compressToPng(tempBitmap);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction string identifies this request to the IWXAPI; it is
                        // unique only to the millisecond.
                        req.transaction = buildImageName("img");
                        req.message = msg;
                        // This branch sets req.scene to 0 and the group branch sets it to 1. Apart
                        // from that and the media object type, the two requests are built the same
                        // way.
                        req.scene = 0;
                        weixinApi.sendReq(req);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The bottom-anchored dialog below offers the same replace and cancel buttons,
                // both routed back into onClick.
                ToastUtils.show(this, "您的微信客户端版本太低，请更新客户端！");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // Each failure builds a new dialog and overwrites the field; the previous instance
                // is no longer referenced here.
                updateDialog = new Dialog(this, R.style.share_dialog);
                Window window = updateDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);

                View view = getLayoutInflater().inflate(R.layout.dialog_qq_share_version_replace, null);
                View replace = view.findViewById(R.id.qq_replace_btn);
                View cancle = view.findViewById(R.id.qq_cancle_btn);
                replace.setOnClickListener(this);
                cancle.setOnClickListener(this);
                updateDialog.setContentView(view);
                updateDialog.show();
            }

            break;
        case R.id.share_to_weixin_group:
            IWXAPI weixinApi1 = WXAPIFactory.createWXAPI(CAICAICAIRankActivity.this,
                    AppUtils.WX_APP_ID);
            if (weixinApi1.isWXAppInstalled()) {
                // The group share goes ahead only when getWXAppSupportAPI() reaches this constant. If it does not,
                // the update prompt is shown.
                if (weixinApi1.getWXAppSupportAPI() >= 0x21020001) {
                    if (weixinApi1.registerApp(AppUtils.WX_APP_ID)) {
                        try {
                            // The WXImageObject carries the full picture, built from shareBitmap
                            // before it is recycled. The thumbnail is a scaled copy.
                            WXImageObject img = new WXImageObject(shareBitmap);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.description = extraText;
                            msg.title = nickname;
                            msg.mediaObject = img;
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                                    .detectDiskWrites().detectNetwork()
                                    .penaltyLog().build());

                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                                    .penaltyLog().penaltyDeath().build());

                            final Bitmap tempBitmap = Bitmap.createScaledBitmap(shareBitmap, 110, 110, true);
                            if (tempBitmap != shareBitmap) shareBitmap.recycle();
                            msg.thumbData = compressToPng(tempBitmap);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildImageName("img");
                            req.message = msg;
                            req.scene = 1;
                            weixinApi1.sendReq(req);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                        // Same toast and dialog as the session branch when the version check
                        // fails.
                        ToastUtils.show(this, "您的微信客户端版本太低，请更新客户端！");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                        updateDialog = new Dialog(this, R.style.share_dialog);
                        Window window = updateDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);

                        View view = getLayoutInflater().inflate(R.layout.dialog_qq_share_version_replace, null);
                        View replace = view.findViewById(R.id.qq_replace_btn);
                        View cancle = view.findViewById(R.id.qq_cancle_btn);
                        replace.setOnClickListener(this);
                        cancle.setOnClickListener(this);
                        updateDialog.setContentView(view);
                        updateDialog.show();
                }
            } else {
                // When isWXAppInstalled() is false in the group branch, the update dialog is shown without the
                // toast that the session branch shows.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                updateDialog = new Dialog(this, R.style.share_dialog);
                Window window = updateDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);

                View view = getLayoutInflater().inflate(R.layout.dialog_qq_share_version_replace, null);
                View replace = view.findViewById(R.id.qq_replace_btn);
                View cancle = view.findViewById(R.id.qq_cancle_btn);
                replace.setOnClickListener(this);
                cancle.setOnClickListener(this);
                updateDialog.setContentView(view);
                updateDialog.show();
            }
            break;
        case R.id.share_other_ways:
            // Only the share text is passed here; neither shareBitmap nor shareParams is used.
            a_2.a(CAICAICAIRankActivity.this, extraText);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required extra: the rest of onCreate dereferences info without a null check.
        info = getIntent().getParcelableExtra("caicaicai");

        setContentView(R.layout.activity_caicaicai_rank);
        View selectRankBar = findViewById(R.id.select_rank_bar);
        selectRankBar.setVisibility(View.VISIBLE);
        View rankThisPeriod = findViewById(R.id.select_rank_this_period);
        rankThisPeriod.setOnClickListener(new RankThisPeriodClickListener(this));
        // The this-period selector is hidden when no earlier ranking exists, because it would then
        // be the only choice.
        if (info.getLastActivityId() <= 0 && info.getLastWeekRankGroupId() <= 0 && info.getLastMonthRankGroupId() <= 0) {
            rankThisPeriod.setVisibility(View.GONE);
        }
        View rankLastPeriod = findViewById(R.id.select_rank_last_period);
        rankLastPeriod.setOnClickListener(new RankLastPeriodClickListener(this));
        // Each remaining selector is hidden when its id is zero or negative, matching the id that
        // rankType 2, 3 or 4 would load.
        if (info.getLastActivityId() <= 0) {
            rankLastPeriod.setVisibility(View.GONE);
        }
        View rankLastWeek = findViewById(R.id.select_rank_this_week);
        rankLastWeek.setOnClickListener(new RankLastWeekClickListener(this));
        if (info.getLastWeekRankGroupId() <= 0) {
            rankLastWeek.setVisibility(View.GONE);
        }
        View rankMonth = findViewById(R.id.select_rank_this_month);
        rankMonth.setOnClickListener(new MonthRankClickListener(this));
        if (info.getLastMonthRankGroupId() <= 0) {
            rankMonth.setVisibility(View.GONE);
        }
        setTitleText("本期排行");
        bindBackButton();
        // The share icon's listener opens the share choices whose buttons arrive in onClick.
        setRightIcon(R.drawable.ic_share, new ShowShareDialogListener(CAICAICAIRankActivity.this));
        imageLoader = getServices();
        rankTitle = (TextView) findViewById(R.id.pull_refresh_text);
        rankInfo = (TextView) findViewById(R.id.rank_info);
        avatarView = (ImageView) findViewById(R.id.rank_avatar);
        avatarView.setVisibility(View.VISIBLE);
        // currentUser and its profile must be non-null here; a non-empty URL is loaded through
        // RankImageCallback, otherwise the default avatar drawable is set directly.
        final String avatarUrl = YLYApplication.currentUser.getProfile().getAvatarUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            imageLoader.load(new RankImageCallback(CAICAICAIRankActivity.this, avatarUrl));
        } else {
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
        }
        listView = (XListView) findViewById(R.id.rank_list);
        listView.setXListViewListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // With pull-load disabled, the list does not call onLoadMore until pull-load is enabled
        // again.
        listView.setPullLoadEnable(false);
        listView.setDividerHeight(30);
        listView.setDivider(null);
        listView.setOnItemClickListener(new RankItemClickListener(CAICAICAIRankActivity.this));

        TokenStore tokenStore = TokenStore.getInstance(this);
        // The adapter holds the same items list and the token store.
        adapter = new RankListAdapter(this, items, tokenStore);
        listView.setAdapter(adapter);

        // The first load is LoadActivityInfoTask for the current activity id rather than one of
        // the rank tasks used by refresh and load-more.
        new LoadActivityInfoTask(this, (byte) 0).execute(new String[] { info.getActivityId() + "" });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause calls pair with the resume calls below, so each agent sees every
        // foreground period of this screen.
        com.umeng.analytics.MobclickAgent.onPause(this);
        TCAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        TCAgent.onResume(this);
    }

}
