/*
 * Runs a timed shake game screen. onCreate shows the first frame of a bundled water GIF, resets
 * the clock and counters, starts a BottleHelper with a ShakeStartListener, and fetches ZMHSInfo
 * for the DynamicObject received under the "object" extra. The static helpers take the activity as
 * a parameter so companion listener, handler and task classes can read and change its fields,
 * including elapsedTime, which advanceElapsedTime moves forward in 100 ms steps. openZmhsActivity
 * hands the loaded info and object on to ZMHSActivity and closes this screen. Pause, resume and
 * stop are forwarded to the timer, and stop also drops queued messages and cancels the load.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.activity.AddressFormActivity;
import com.lorrarix.api.TokenStore;
import com.lorrarix.api.qq.QQAccount;
import com.lorrarix.api.sina.SinaAccount;
import com.lorrarix.bean.DynamicObject;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.helper.BottleHelper;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MeidiGameActivity extends AddressFormActivity
{

    Dialog progressDialog;
    BottleHelper gameTimer;
    int score;
    int frameCount;
    Movie waterMovie;
    ImageView waterImage;
    /**
     * Game clock in milliseconds. It is reset to 0 in onCreate and startGame, and only
     * advanceElapsedTime raises it.
     */
    long elapsedTime;
    private long startTime;
    TextView timerText;
    Handler handler;
    private ZmhsInfoTask loadTask;
    ZMHSInfo zmhsInfo;
    DynamicObject gameObject;

    public MeidiGameActivity()
    {
    }

    /**
     * Cancels only when a dialog has been set and is showing, so a call with no dialog or a closed
     * one does nothing.
     */
    static void dismissProgressDialog(MeidiGameActivity activity)
    {
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.cancel();
    }

    // Shares a screenshot to the bound accounts when the user is logged in, then schedules the game-over message.
    static void onGameFinished(MeidiGameActivity activity)
    {
        Log.i("sponsor", "game finished");
        if(TokenStore.getInstance(activity).isValid())
        {
            SinaAccount sinaAccount = SinaAccount.getInstance(activity);
            String shareText;
            if(sinaAccount.isValid())
            {
                TCAgent.onEvent(activity, "Count_Meidi_Game_Share_Sina");
                MobclickAgent.onEvent(activity, "Count_Meidi_Game_Share_Sina");
                shareText = activity.getString(R.string.game_share_sina, "http://promo.example/game");
            } else
            {
                shareText = null;
            }
            QQAccount qqAccount = QQAccount.getInstance(activity);
            if(qqAccount.isValid())
            {
                TCAgent.onEvent(activity, "Count_Meidi_Game_Share_QQ");
                MobclickAgent.onEvent(activity, "Count_Meidi_Game_Share_QQ");
                shareText = activity.getString(R.string.game_share_qq, "http://promo.example/game");
            }
            // Falls back to the Sina text when neither account is valid. When both are valid, the
            // QQ text set above has already overwritten the Sina text, so QQ wins.
            if(shareText == null)
                shareText = activity.getString(R.string.game_share_sina, "http://promo.example/game");
            Map map = new HashMap();
            View decorView = activity.getWindow().getDecorView();
            decorView.isDrawingCacheEnabled();
            // Enables the drawing cache so getDrawingCache can return a bitmap of the whole window
            // for the shared screenshot.
            decorView.setDrawingCacheEnabled(true);
            Bitmap drawingCache = decorView.getDrawingCache(true);
            byte bytes[];
            if(drawingCache != null)
            {
                // PR holds the screenshot's width-to-height ratio. The float cast happens before
                // the division, so a 720x1280 capture gives 0.5625 rather than an integer 0.
                map.put("PR", (float)drawingCache.getWidth() / drawingCache.getHeight());
                bytes = BitmapUtils.encode(drawingCache);
            } else
            {
                bytes = null;
            }
            // The post gets the text, the encoded screenshot (null when no cache was produced),
            // both accounts' tokens, the QQ open id and the ratio map.
            new TopicPostTask(activity, (byte)0).execute(null, shareText, bytes, sinaAccount.getAccessToken(), qqAccount.getAccessToken(), qqAccount.getOpenId(), map);
        }
        // Queued whether or not anything was shared. onStop removes message 2, so it is dropped if
        // the screen stops within that second.
        activity.handler.sendEmptyMessageDelayed(2, 1000L);
    }

    /**
     * Each call adds 100 ms to the shared elapsed time and returns the new total, so ten calls
     * make one second.
     */
    // The first tick of a game: its clock starts from zero
    final void startGame()
    {
        startTime = System.currentTimeMillis();
        elapsedTime = 0L;
    }

    /**
     * Because the compound assignment yields the updated total, three calls after a reset to 0
     * return 100, 200 and 300.
     */
    static long advanceElapsedTime(MeidiGameActivity activity)
    {
        return activity.elapsedTime += 100L;
    }

    /**
     * ZMHSInfo travels as a Parcelable under "zmhs" and the DynamicObject as an extra under "do".
     * finish() takes this screen off the back stack.
     */
    static void openZmhsActivity(MeidiGameActivity activity)
    {
        Intent intent = new Intent(activity, ZMHSActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("zmhs", activity.zmhsInfo);
        intent.putExtra("do", activity.gameObject);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        TCAgent.onEvent(this, "Count_Meidi_Game_Enter");
        MobclickAgent.onEvent(this, "Count_Meidi_Game_Enter");
        TCAgent.onEvent(this, "Count_Meidi_Game");
        MobclickAgent.onEvent(this, "Count_Meidi_Game");
        // MeidiVoteFragment starts this screen with the DynamicObject under "object". Its id is
        // what the load task below requests, so the extra must be present.
        gameObject = (DynamicObject)getIntent().getSerializableExtra("object");
        setContentView(R.layout.meidi_game_layout);
        bindBackButton();
        resetTitle();
        waterImage = (ImageView)findViewById(R.id.iv_water);
        findViewById(R.id.meijia_link).setOnClickListener(new PromotionLinkClickListener(this));
        AssetManager assets = getApplicationContext().getAssets();
        try
        {
            waterMovie = Movie.decodeStream(assets.open("meidigame/water.gif"));
        }
        catch(IOException e) { }
        score = 0;
        frameCount = 0;
        // Draws the GIF's frame at time 0 into an RGB_565 bitmap the size of the movie, so the
        // image view shows a still first frame.
        Bitmap bitmap = Bitmap.createBitmap(waterMovie.width(), waterMovie.height(), android.graphics.Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        waterMovie.draw(canvas, 0.0F, 0.0F);
        waterImage.setImageBitmap(bitmap);
        elapsedTime = 0L;
        waterMovie.setTime(0);
        startTime = System.currentTimeMillis();
        // frameCount is 1 here, counting the frame just drawn.
        frameCount++;
        timerText = (TextView)findViewById(R.id.tv_game_result);
        handler = new GameTimerHandler(this);
        gameTimer = new BottleHelper(this, new ShakeStartListener(this));
        gameTimer.start();
        // The task is kept in a field so onStop can cancel it.
        loadTask = new ZmhsInfoTask(this, (byte)0);
        loadTask.execute(new String[] {
            gameObject.getId()
        });
    }

    @Override
    public void onPause()
    {
        if(gameTimer != null)
            gameTimer.pause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(gameTimer != null)
            gameTimer.resume();
    }

    @Override
    public void onStop()
    {
        if(gameTimer != null)
            gameTimer.stop();
        if(handler != null)
        {
            // Drops pending messages 1 and 2 so neither reaches a stopped activity; message 2 is
            // the one onGameFinished queues.
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        if(loadTask != null)
            loadTask.cancel(true);
        super.onStop();
    }
}
