/*
 * Settings tab that opens help, feedback, ranking, rules, agreement, memory and about screens. It
 * also edits sensitivity, music and vibration preferences, binds or unbinds Weibo and QQ accounts,
 * and handles app updates. onCreateView routes every row to onClick. onActivityCreated builds the
 * two login managers and the shared preferences that onClick needs, and onResume sets the bind
 * labels and states from the token store. For updates, hasTitleBar shows a prompt built from the
 * version fields, checkUpdate starts the download and installApk opens a downloaded file.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.config.WeiboLoginManager;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

public class SettingFragment extends BaseFragment
  implements View.OnClickListener
{
  TextView sinaBindText;
  TextView qqBindText;
  String downloadUrl;
  String versionName;
  String updateContent;
  String updateStatus;
  Dialog settingDialog;
  private Dialog updateDialog;
  private QqLoginManager qqLoginManager;
  private WeiboLoginManager weiboLoginManager;
  String loginType;
  SharedPreferences prefs;
  /**
   * Bind states: 0 means the account is bound and -1 that it is not; onResume sets them and
   * onClick reads them.
   */
  int sinaBindState = -1;
  int qqBindState = -1;
  /**
   * Set to 0 before the music dialog opens and to 1 before the vibration dialog opens; both
   * dialogs share one layout.
   */
  private int dialogType = 0;
  private Handler handler = new Handler();

  /**
   * Opens the file with the package-archive MIME type so the installer handles it, then removes
   * the "guide" preference. prefs is null until onActivityCreated, so before that the removal is
   * skipped.
   */
  protected final void installApk(File apk)
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
    startActivity(intent);
    if (this.prefs != null)
      this.prefs.edit().remove("guide").commit();
  }

  /**
   * When updateStatus equals "stop" in any letter case, the dialog gets only the expired-version
   * title. Any other status, including null or empty, gets the new-version title with versionName
   * and a message listing updateContent.
   */
  protected final void hasTitleBar()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    if ((!TextUtils.isEmpty(this.updateStatus)) && (this.updateStatus.equalsIgnoreCase("stop")))
      builder.setTitle("您当前的版本已过期，如果继续使用有些功能将无法使用，请立即更新!");
      else  { builder.setTitle("发现最新版本，版本号" + this.versionName + ",是否立即更新?");
      builder.setMessage("更新内容:\n" + this.updateContent);
    }
    // Both dialog variants get the same confirm and cancel listeners.
    builder.setPositiveButton("确定", new DialogConfirmListener(this));
    builder.setNegativeButton("取消", new StopCommandClickListener(this));
    this.updateDialog = builder.create();
    this.updateDialog.show();
  }

  /**
   * Dismisses the update dialog if it is showing, then starts the download task on downloadUrl.
   */
  protected final void checkUpdate()
  {
    if ((this.updateDialog != null) && (this.updateDialog.isShowing()))
      this.updateDialog.dismiss();
    new ApkDownloadTask(this, (byte) 0).execute(new String[] { this.downloadUrl });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.qqLoginManager = new QqLoginManager(getActivity());
    this.weiboLoginManager = new WeiboLoginManager(getActivity());
    this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    showNextButton();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // loginType is set in onClick just before a login starts, so the result goes only to the
    // manager that started it; with loginType null, neither manager receives it.
    super.onActivityResult(requestCode, resultCode, data);
    if (("com.lorrarix.login.type.sina".equals(this.loginType)) && (this.weiboLoginManager != null))
      this.weiboLoginManager.onActivityResult(requestCode, resultCode, data);
    if (("com.lorrarix.login.type.qq".equals(this.loginType)) && (this.qqLoginManager != null))
      this.qqLoginManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view)
  {
    // Ids with no case, such as version_info, fall to default and do nothing.
    switch (view.getId())
    {
    default:
      return;
    case R.id.xp:
      startActivity(new Intent(getActivity(), UMXPTabFragment.class));
      return;
    case R.id.rl_phb_top:
      if (TokenStore.getInstance(getActivity()).isLoggedIn())
      {
        startActivity(new Intent(getActivity(), JiFenRankActivity.class));
        return;
      }
      startActivity(new Intent(getActivity(), LogonActivity.class));
      return;
    case R.id.rl_jifen_explain:
      startActivity(new Intent(getActivity(), JiFenRuleActivity.class));
      return;
    case R.id.suggest_tips_modify:
      Activity activity = getActivity();
      View sensorView = activity.getLayoutInflater().inflate(R.layout.sensor_level, null);
      SeekBar seekBar = (SeekBar)sensorView.findViewById(R.id.sens_val_seek);
      seekBar.setMax(50);
      // The stored "sensor" value and the 0..50 bar map both ways: progress = (5 - sensor) * 10
      // and sensor = 5 - progress / 10. A missing key starts the bar at 30 and stores 5 - 3 = 2; a
      // stored 4 shows as 10. Because of integer division, any progress from 30 to 39 maps to 2.
      if (this.prefs.contains("sensor"))
      {
        seekBar.setProgress((5 - this.prefs.getInt("sensor", 0)) * 10);
      }
      else
      {
        seekBar.setProgress(30);
        this.prefs.edit().putInt("sensor", 5 - seekBar.getProgress() / 10).commit();
      }
      seekBar.setOnSeekBarChangeListener(new SensorSeekListener(this, seekBar));
      new AlertDialog.Builder(activity).setView(sensorView).setPositiveButton("确定", new SensorSaveListener(this, seekBar))
        .setNegativeButton("取消", null).show();
      return;
    case R.id.background_music_setting:
      this.dialogType = 0;
      // Each tap builds a new dialog that closes on an outside touch.
      this.settingDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
      this.settingDialog.setCanceledOnTouchOutside(true);
      View musicView = getActivity().getLayoutInflater().inflate(R.layout.music_setting_dialog, null);
      RadioGroup musicGroup = (RadioGroup)musicView.findViewById(R.id.rdg_check);
      RadioButton musicOn = (RadioButton)musicView.findViewById(R.id.rd_on);
      RadioButton musicOff = (RadioButton)musicView.findViewById(R.id.rd_off);
      musicGroup.setOnCheckedChangeListener(new MusicSettingCheckListener(this));
      // Off is shown only when the key exists and holds false, so a missing key shows on; the
      // vibration dialog follows the same rule.
      if ((this.prefs.contains("musicsetting")) && (!this.prefs.getBoolean("musicsetting", false)))
        musicOff.setChecked(true);
      else
        musicOn.setChecked(true);
      this.settingDialog.setContentView(musicView);
      this.settingDialog.show();
      return;
    case R.id.vibrate_setting:
      this.dialogType = 1;
      this.settingDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
      this.settingDialog.setCanceledOnTouchOutside(true);
      View vibrateView = getActivity().getLayoutInflater().inflate(R.layout.music_setting_dialog, null);
      RadioButton vibrateOn = (RadioButton)vibrateView.findViewById(R.id.rd_on);
      RadioButton vibrateOff = (RadioButton)vibrateView.findViewById(R.id.rd_off);
      RadioGroup vibrateGroup = (RadioGroup)vibrateView.findViewById(R.id.rdg_check);
      vibrateGroup.setOnCheckedChangeListener(new VibrationSettingCheckListener(this));
      if ((this.prefs.contains("vibsetting")) && (!this.prefs.getBoolean("vibsetting", false)))
        vibrateOff.setChecked(true);
      else
        vibrateOn.setChecked(true);
      this.settingDialog.setContentView(vibrateView);
      this.settingDialog.show();
      return;
    case R.id.helpinfo:
      startActivity(new Intent(getActivity(), HelpInfoActivity.class));
      return;
    case R.id.j_bind_sina:
      // Unbinding one account is offered only while the other is bound too, so the user is not
      // left without a bound account; when the other is unbound, a toast refuses. An unbound
      // account starts a login instead, recording loginType for onActivityResult.
      if (this.sinaBindState == 0)
      {
        if (this.qqBindState == 0)
        {
          new AlertDialog.Builder(getActivity()).setTitle("解除新浪微博帐号授权后,你将不能再分享到新浪微博,确定解绑？").setPositiveButton("确定", new ConfirmTaskListener(this)).setNegativeButton("取消", null).show();
          return;
        }
        ToastUtils.show(getActivity(), "无法解绑，解绑后将无法登陆摇乐摇");
      } else {
			this.loginType = "com.lorrarix.login.type.sina";
			this.weiboLoginManager.login(new BindCallback(this));
      }
      return;
    case R.id.j_bind_qq:
      // Same rules as the Weibo case, with the two accounts swapped.
      if (this.qqBindState == 0)
      {
        if (this.sinaBindState == 0)
        {
          new AlertDialog.Builder(getActivity()).setTitle("解除腾讯帐号授权后,你将不能再分享到QQ空间和腾讯微博,确定解绑？").setPositiveButton("确定", new ActionConfirmListener(this)).setNegativeButton("取消", null).show();
          return;
        }
        ToastUtils.show(getActivity(), "无法解绑，解绑后将无法登陆摇乐摇");
      } else {
			this.loginType = "com.lorrarix.login.type.qq";
			this.qqLoginManager.login(new SettingCallback(this));
      }
      return;
    case R.id.feedback:
      new FeedbackAgent(getActivity()).startFeedbackActivity();
      return;
    case R.id.update_check:
      new VersionCheckTask(this).execute(new Void[0]);
      return;
    case R.id.agreement:
      startActivity(new Intent(getActivity(), ServiceItemActivity.class));
      return;
    case R.id.about:
      startActivity(new Intent(getActivity(), AboutActivity.class));
      return;
    case R.id.mem_usage:
      startActivity(new Intent(getActivity(), MemoryUsageActivity.class));
      return;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    MobclickAgent.onEvent(getActivity(), "SettingActivity");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Without a container, no view is built and null is returned.
    if (container == null)
      return null;
    View view = inflater.inflate(R.layout.setting_tab, container, false);
    view.findViewById(R.id.helpinfo).setOnClickListener(this);
    view.findViewById(R.id.feedback).setOnClickListener(this);
    view.findViewById(R.id.mem_usage).setOnClickListener(this);
    view.findViewById(R.id.agreement).setOnClickListener(this);
    view.findViewById(R.id.suggest_tips_modify).setOnClickListener(this);
    view.findViewById(R.id.vibrate_setting).setOnClickListener(this);
    view.findViewById(R.id.background_music_setting).setOnClickListener(this);
    view.findViewById(R.id.rl_phb_top).setOnClickListener(this);
    view.findViewById(R.id.rl_jifen_explain).setOnClickListener(this);
    RelativeLayout sL_Sina = (RelativeLayout)view.findViewById(R.id.j_bind_sina);
    sL_Sina.setOnClickListener(this);
    this.sinaBindText = ((TextView)sL_Sina.findViewById(R.id.tv_sina_bind));
    RelativeLayout sL_Qq = (RelativeLayout)view.findViewById(R.id.j_bind_qq);
    sL_Qq.setOnClickListener(this);
    this.qqBindText = ((TextView)sL_Qq.findViewById(R.id.tv_qq_bind));
    view.findViewById(R.id.update_check).setOnClickListener(this);
    view.findViewById(R.id.version_info).setOnClickListener(this);
    view.findViewById(R.id.about).setOnClickListener(this);
    view.findViewById(R.id.xp).setOnClickListener(this);
    if (!AppUtils.shouldShowXp(getActivity()))
      view.findViewById(R.id.xp).setVisibility(View.GONE);
    return view;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(getActivity());
  }

  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(getActivity());
    TokenStore tokenStore = TokenStore.getInstance(getActivity());
    // While logged in, a non-null Weibo id or QQ open id marks that account bound (0) and both
    // rows are shown. When logged out, both rows are hidden and the states keep their last values.
    if (tokenStore.isLoggedIn())
    {
      if (tokenStore.getSinaId() != null)
      {
        this.sinaBindText.setText("新浪微博：已绑定");
        this.sinaBindState = 0;
      }
      else
      {
        this.sinaBindText.setText("新浪微博：未绑定");
        this.sinaBindState = -1;
      }
      if (tokenStore.getQqOpenId() != null)
      {
        this.qqBindText.setText("腾讯QQ ：已绑定");
        this.qqBindState = 0;
      }
      else
      {
        this.qqBindText.setText("腾讯QQ ：未绑定");
        this.qqBindState = -1;
      }
      getView().findViewById(R.id.j_bind_qq).setVisibility(View.VISIBLE);
      getView().findViewById(R.id.j_bind_sina).setVisibility(View.VISIBLE);
      return;
    }
    getView().findViewById(R.id.j_bind_qq).setVisibility(View.GONE);
    getView().findViewById(R.id.j_bind_sina).setVisibility(View.GONE);
  }
}
