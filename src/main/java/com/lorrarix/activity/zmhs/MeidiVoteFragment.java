/*
 * Shows up to sixteen contestants of a voting phase in eight two-slot rows and turns taps on their
 * images into votes. onCreate reads the phase id, background URL, topic and DynamicObject from the
 * arguments. onCreateView wires the rows, hides them all, loads the background and starts
 * LoadDataTask; showContestants then reveals one row per pair of loaded contestants. A tap votes
 * through VoteTask when TokenStore holds a valid login and otherwise opens a login dialog. Once
 * markGamePlayed has set gamePlayed, taps start MeidiGameActivity instead. The static helpers take
 * the fragment so companion listener, receiver and task classes can reach its shared fields.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.activity.BaseFragment;
import com.lorrarix.api.TokenStore;
import com.lorrarix.api.qq.QQAccount;
import com.lorrarix.api.sina.SinaAccount;
import com.lorrarix.bean.DynamicObject;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.ZMHSContestant;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class MeidiVoteFragment extends BaseFragment
    implements android.view.View.OnClickListener
{

    /**
     * Holds ZMHSContestant items in slot order. While it or its items are null, sharing and
     * display do nothing.
     */
    ListResult contestants;
    ImageLoader imageLoader;
    Button gameButton;
    private LoadDataTask loadContestantsTask;
    private VoteTask voteTask;
    /**
     * Row i holds image and vote slots 2i and 2i+1, so eight rows cap the display at sixteen
     * contestants.
     */
    LinearLayout rowLayouts[];
    ImageView contestantImages[];
    TextView contestantVotes[];
    /**
     * While true, onClick ignores every tap, including the press animation.
     */
    boolean voteLocked;
    /**
     * Once set, taps open the game screen instead of voting; nothing here clears it.
     */
    boolean gamePlayed;
    BroadcastReceiver loginReceiver;
    private DynamicObject dynamicObject;
    private String backgroundUrl;
    private String topic;
    int phaseId;

    public MeidiVoteFragment()
    {
        rowLayouts = new LinearLayout[8];
        contestantImages = new ImageView[16];
        contestantVotes = new TextView[16];
    }

    // Shares the chosen contestant with a screenshot to the bound accounts.
    static void shareVote(MeidiVoteFragment fragment, int index)
    {
        // The index must be a valid position in the loaded list.
        if(fragment.contestants != null && fragment.contestants.items != null)
        {
            ZMHSContestant contestant = (ZMHSContestant)fragment.contestants.items.get(index);
            SinaAccount sinaAccount = SinaAccount.getInstance(fragment.getActivity());
            String shareText;
            if(sinaAccount.isValid())
            {
                TCAgent.onEvent(fragment.getActivity(), "Count_Meidi_Vote_Share_Sina");
                MobclickAgent.onEvent(fragment.getActivity(), "Count_Meidi_Vote_Share_Sina");
                shareText = contestant.getSinaShareText();
            } else
            {
                shareText = null;
            }
            QQAccount qqAccount = QQAccount.getInstance(fragment.getActivity());
            if(qqAccount.isValid())
            {
                TCAgent.onEvent(fragment.getActivity(), "Count_Meidi_Vote_Share_QQ");
                MobclickAgent.onEvent(fragment.getActivity(), "Count_Meidi_Vote_Share_QQ");
                shareText = contestant.getQQShareText();
            }
            // Unlike the game screen, there is no fallback text, so with neither account valid
            // nothing is posted. When both are valid, the QQ text has replaced the Sina one.
            if(shareText != null)
            {
                Map map = new HashMap();
                View decorView = fragment.getActivity().getWindow().getDecorView();
                decorView.isDrawingCacheEnabled();
                decorView.setDrawingCacheEnabled(true);
                Bitmap drawingCache = decorView.getDrawingCache(true);
                byte bytes[];
                if(drawingCache != null)
                {
                    // Width-to-height ratio of the screenshot, with the cast applied before the
                    // division so it stays fractional.
                    map.put("PR", (float)drawingCache.getWidth() / drawingCache.getHeight());
                    bytes = BitmapUtils.encode(drawingCache);
                } else
                {
                    bytes = null;
                }
                new SubmitTopicTask(fragment, (byte)0).execute(null, shareText, bytes, sinaAccount.getAccessToken(), qqAccount.getAccessToken(), qqAccount.getOpenId(), map);
            }
        }
    }

    /**
     * Passes the DynamicObject under "object", the key MeidiGameActivity.onCreate reads. It then
     * finishes the host activity so back does not return to the vote list.
     */
    final void hasTitleBar()
    {
        Intent intent = new Intent(getActivity(), MeidiGameActivity.class);
        intent.putExtra("object", dynamicObject);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    static void registerLoginReceiver(MeidiVoteFragment fragment)
    {
        // The null check means the receiver is registered once per fragment; later calls keep the
        // first one.
        if(fragment.loginReceiver == null)
        {
            fragment.loginReceiver = new UnregisterReceiver(fragment);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
            fragment.getActivity().registerReceiver(fragment.loginReceiver, filter);
        }
    }

    // Fills the rows two contestants at a time; an odd last slot is hidden.
    static void showContestants(MeidiVoteFragment fragment)
    {
        // With 5 contestants, remaining goes 5, 3, 1, so rows 0 to 2 are shown and row 2 puts
        // contestant 4 in slot 4 and hides slot 5. An empty list shows no rows, and rows past the
        // list stay GONE from onCreateView.
        if(fragment.contestants != null && fragment.contestants.items != null)
        {
            int remaining = fragment.contestants.items.size();
            int row = 0;
            while(remaining > 0)
            {
                fragment.rowLayouts[row].setVisibility(View.VISIBLE);
                ZMHSContestant contestant = (ZMHSContestant)fragment.contestants.items.get(row * 2);
                if(!TextUtils.isEmpty(contestant.getImageUrl()))
                    fragment.imageLoader.displayImage(contestant.getImageUrl(), fragment.contestantImages[row * 2]);
                fragment.contestantVotes[row * 2].setText(contestant.getVotes() + " \u7968");
                if(row * 2 + 1 < fragment.contestants.items.size())
                {
                    ZMHSContestant nextContestant = (ZMHSContestant)fragment.contestants.items.get(row * 2 + 1);
                    if(!TextUtils.isEmpty(nextContestant.getImageUrl()))
                        fragment.imageLoader.displayImage(nextContestant.getImageUrl(), fragment.contestantImages[row * 2 + 1]);
                    fragment.contestantVotes[row * 2 + 1].setText(nextContestant.getVotes() + " \u7968");
                } else
                {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the row.
                    fragment.contestantImages[row * 2 + 1].setVisibility(View.INVISIBLE);
                    fragment.contestantVotes[row * 2 + 1].setVisibility(View.INVISIBLE);
                }
                remaining -= 2;
                row++;
            }
        }
    }

    static boolean markGamePlayed(MeidiVoteFragment fragment)
    {
        fragment.gamePlayed = true;
        return true;
    }

    static void showGameDialog(MeidiVoteFragment fragment)
    {
        // The enter button goes to PromotionDialogClickListener and a tap on the content area goes
        // to DialogCancelListener2; both receive the dialog.
        Dialog dialog = new Dialog(fragment.getActivity(), R.style.Actionsheet);
        View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_meidigame_result, null);
        View contentView = dialogView.findViewById(R.id.ll_content);
        ((Button)dialogView.findViewById(R.id.bt_enter)).setOnClickListener(new PromotionDialogClickListener(fragment, dialog));
        contentView.setOnClickListener(new DialogCancelListener2(fragment, dialog));
        dialog.setContentView(dialogView);
        // Back presses do not close it, so it closes only through what its listeners do.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClick(View view)
    {
        if(voteLocked)
            return;
        // The scale and alpha animations run together on the tapped view; false lets each keep its
        // own interpolator.
        Animation scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.list_scale_anim);
        Animation alphaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.list_alpha_anim);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
        if(!gamePlayed)
        {
            TCAgent.onEvent(getActivity(), "Count_Meidi_Vote");
            MobclickAgent.onEvent(getActivity(), "Count_Meidi_Vote_Enter");
            // Without a valid login token, the tap opens a non-cancelable login dialog instead of
            // voting.
            if(!TokenStore.getInstance(getActivity()).isValid())
            {
                Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet);
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_logon, null);
                View contentView = dialogView.findViewById(R.id.ll_content);
                ((Button)dialogView.findViewById(R.id.bt_enter)).setOnClickListener(new LogonDialogClickListener(this, dialog));
                contentView.setOnClickListener(new DialogCancelListener(this, dialog));
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                dialog.show();
            } else
            {
                // The tag is the slot index set in onCreateView (2i or 2i+1 for row i) and goes to
                // VoteTask as the contestant position.
                Integer position = (Integer)view.getTag();
                voteTask = new VoteTask(this, (byte)0);
                voteTask.execute(new Integer[] {
                    position
                });
            }
        } else
        {
            hasTitleBar();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        TCAgent.onEvent(getActivity(), "Count_Meidi_Vote_Enter");
        MobclickAgent.onEvent(getActivity(), "Count_Meidi_Vote_Enter");
        TCAgent.onEvent(getActivity(), "Count_Meidi_Game");
        MobclickAgent.onEvent(getActivity(), "Count_Meidi_Game");
        // Arguments must be supplied when the fragment is created; all four values are read once
        // here.
        phaseId = getArguments().getInt("phaseid");
        backgroundUrl = getArguments().getString("background_url");
        topic = getArguments().getString("topic");
        dynamicObject = (DynamicObject)getArguments().getSerializable("do");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.meidi_vote_layout, container, false);
        // A new loader is made for each view; onDestroyView releases it and sets it to null.
        imageLoader = new ImageLoader(getApp().getDiskCache());
        gameButton = (Button)view.findViewById(R.id.bt_game);
        // The game button has its own listener; only the contestant images route to this onClick.
        gameButton.setOnClickListener(new VoteClickListener(this));
        rowLayouts[0] = (LinearLayout)view.findViewById(R.id.row_0);
        rowLayouts[1] = (LinearLayout)view.findViewById(R.id.row_1);
        rowLayouts[2] = (LinearLayout)view.findViewById(R.id.row_2);
        rowLayouts[3] = (LinearLayout)view.findViewById(R.id.row_3);
        rowLayouts[4] = (LinearLayout)view.findViewById(R.id.row_4);
        rowLayouts[5] = (LinearLayout)view.findViewById(R.id.row_5);
        rowLayouts[6] = (LinearLayout)view.findViewById(R.id.row_6);
        rowLayouts[7] = (LinearLayout)view.findViewById(R.id.row_7);
        for(int i = 0; i < 8; i++)
        {
            rowLayouts[i].setVisibility(View.GONE);
            contestantImages[i * 2] = (ImageView)rowLayouts[i].findViewById(R.id.iv_img1);
            contestantImages[i * 2].setTag(Integer.valueOf(i * 2));
            contestantImages[i * 2].setOnClickListener(this);
            contestantImages[i * 2 + 1] = (ImageView)rowLayouts[i].findViewById(R.id.iv_img2);
            contestantImages[i * 2 + 1].setTag(Integer.valueOf(i * 2 + 1));
            contestantImages[i * 2 + 1].setOnClickListener(this);
            contestantVotes[i * 2] = (TextView)rowLayouts[i].findViewById(R.id.tv_tv1);
            contestantVotes[i * 2 + 1] = (TextView)rowLayouts[i].findViewById(R.id.tv_tv2);
        }

        // The background is fetched only for a non-empty URL, and the callback gets the root view
        // to apply it to.
        if(!TextUtils.isEmpty(backgroundUrl))
            imageLoader.load(new BackgroundImageCallback(this, backgroundUrl, view));
        // The list is requested on every view creation. The task is kept so onDestroyView can
        // cancel it.
        loadContestantsTask = new LoadDataTask(this, (byte)0);
        loadContestantsTask.execute(new Void[0]);
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // Nulling after release means a repeat call skips the release.
        if(imageLoader != null)
        {
            imageLoader.release();
            imageLoader = null;
        }
        if(voteTask != null)
            voteTask.cancel(true);
        if(loadContestantsTask != null)
            loadContestantsTask.cancel(true);
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
