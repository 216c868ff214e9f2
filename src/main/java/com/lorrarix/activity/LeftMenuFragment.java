/*
 * Drives the side menu: it inflates the menu, shows or hides entries by login state, and swaps the
 * content container between four tagged fragments. Clicks go through onClick, which highlights the
 * tapped entry and then either calls showFragment or starts another activity. showFragment
 * detaches the current fragment and attaches or creates the one for the tag. It uses
 * fragmentClasses as the tag-to-class table and currentFragment as the shared record of what is
 * shown. Both fragmentClasses and handler are built in onCreate, so showFragment and
 * postUserUpdate need onCreate to have run. Three broadcast receivers are registered on the host
 * in onActivityCreated and unregistered in onDestroy.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.User;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LeftMenuFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener{

	/**
	 * Host activity, set in onActivityCreated. Menu closing and receiver registration go through
	 * it.
	 */
	MainActivity mainActivity;

	/**
	 * Fragment now attached to the container. It is null before the first showFragment and after
	 * clearCurrentFragment.
	 */
	Fragment currentFragment;
	/**
	 * Maps each tag to a Fragment class and is filled with four entries in onCreate. showFragment
	 * instantiates from it and removeAllFragments walks its keys.
	 */
	Map fragmentClasses;

	ImageLoader imageLoader;
	TokenStore userManager;
	ImageView avatarView;
	TextView nameText;
	TextView statusText;
	TextView exitText;

	/**
	 * Created in onCreate, so its posts run on the main thread, which lets background callbacks
	 * update views through it.
	 */
	Handler handler;

	View menuView;
	/**
	 * Each receiver is registered at most once in onActivityCreated and is set back to null in
	 * onDestroy after it is unregistered.
	 */
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver lowMemoryReceiver;
	private BroadcastReceiver profileReceiver;

	/**
	 * Static entry that starts the same user-info load as onAttach, for callers that hold only the
	 * fragment.
	 */
	static void runMenuUpdateTask(LeftMenuFragment fragment) {
		new UserInfoTask(fragment, (byte) 0).execute();
	}

	/**
	 * Posts the profile update through handler so it runs on the main thread even when called from
	 * a background task.
	 */
	static void postUserUpdate(LeftMenuFragment fragment, User user) {
		fragment.handler.post(new ProfileUpdateRunnable(fragment, user));
	}
	
	/**
	 * Appends to the existing status text rather than replacing it, so calling it twice appends
	 * the suffix twice. Both ids are checked first because the later single-id branches would
	 * otherwise match a user who has both. With neither id, the text is left unchanged.
	 */
	final void showBindings() {
		if ((userManager.getQqOpenId() != null) && (userManager.getSinaId() != null))
			statusText.setText(statusText.getText() + " \u817e\u8bafQQ/\u65b0\u6d6a\u5fae\u535a");
		else if (userManager.getSinaId() != null)
			statusText.setText(statusText.getText() + " \u65b0\u6d6a\u5fae\u535a");
		else if (userManager.getQqOpenId() != null)
			statusText.setText(statusText.getText() + " \u817e\u8bafQQ");
		 
	}

	/**
	 * Logged out: the avatar goes back to the default picture.
	 */
	final void showAvatarLoginDialog() {
		avatarView.setImageResource(R.drawable.default_user);
	}

	/**
	 * Forgets the shown fragment so the next showFragment skips the detach step; it always returns
	 * null.
	 */
	static Fragment clearCurrentFragment(LeftMenuFragment fragment) {
		fragment.currentFragment = null;
		return null;
	}

	// Removes every menu fragment that has already been added
	static void removeAllFragments(LeftMenuFragment fragment) {
		// Only tags listed in fragmentClasses are looked up, and tags never shown have no fragment
		// and are skipped.
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		try {
			for (String tag : (Set<String>) fragment.fragmentClasses.keySet()) {
				Fragment added = fragment.getFragmentManager().findFragmentByTag(tag);
				if (added != null) {
					transaction.remove(added);
				}
			}
		}
		finally {
			// The commit runs in finally, so the removals queued so far are committed even if the
			// loop throws.
			transaction.commit();
		}
	}

	/**
	 * Shows the fragment for tag in the container. Example: with home shown, a first tap on
	 * settings detaches home, creates SettingFragment and adds it under the tag settings. Tapping
	 * home later detaches settings and re-attaches the existing home fragment found by its tag. If
	 * tag is already shown, no transaction is made, but the refresh post and the menu close still
	 * happen.
	 */
	public final void showFragment(final String tag) {

		Fragment fragment = getFragmentManager().findFragmentByTag(tag);
		// Detached fragments stay in the fragment manager, so findFragmentByTag still returns them
		// and they are attached again rather than rebuilt.
		if (this.currentFragment == null || this.currentFragment != fragment) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			try {
				if (this.currentFragment != null) {
					transaction.detach(this.currentFragment);
				}

				if (fragment == null) 
				{
					// A tag that is not yet in the manager must be a key of fragmentClasses,
					// because its class is looked up here to create the fragment.
					fragment = Fragment.instantiate(this.mainActivity, ((Class) this.fragmentClasses.get(tag)).getName(), null);
					transaction.add(R.id.container, fragment, tag);
				} else {
					transaction.attach(fragment);
				}

				this.currentFragment = fragment;
			}
			finally {
				transaction.commit();
			}
		}

		// Posted rather than run directly, so HomeRefreshRunnable runs after this call returns.
		handler.post(new HomeRefreshRunnable(this));

		if (this.mainActivity != null) {
			this.mainActivity.closeMenu();
		}
	}

	/**
	 * Returns the fragment last shown by showFragment, or null if none is shown.
	 */
	public final Fragment hasTitleBar() {
		return this.currentFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a MainActivity; any other activity makes this cast fail.
		this.mainActivity = (MainActivity) getActivity();
		// Home is shown first, and only then is the binding suffix appended to the status text.
		this.showFragment("home");
		showBindings();
		// The null checks keep a receiver from being registered twice if onActivityCreated runs
		// again on the same instance.
		if(lowMemoryReceiver == null){
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.welrozo.lowmemory.broadcast");
			lowMemoryReceiver = new LeftMenuCleanReceiver(this);
			mainActivity.registerReceiver(lowMemoryReceiver, filter);
		}
		if(loginReceiver == null){
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
			loginReceiver = new LoginReceiver(this);
			mainActivity.registerReceiver(loginReceiver, filter);
		}
		if(profileReceiver == null){
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.welrozo.profilechange.broadcast");
			profileReceiver = new LeftMenuReceiver(this);
			mainActivity.registerReceiver(profileReceiver, filter);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Starts a user-info load on every attach, before the views exist.
		new UserInfoTask(this, (byte) 0).execute();
	}	


	@Override
	public void onClick(View v) {
		// Every entry loses its highlight before the tapped view gets it, so only the tapped entry
		// carries the click highlight.
		menuView.findViewById(R.id.menu_home).setBackgroundDrawable(null);
		menuView.findViewById(R.id.menu_tvwall).setBackgroundDrawable(null);
		menuView.findViewById(R.id.menu_settings).setBackgroundDrawable(null);
		menuView.findViewById(R.id.btn_login).setBackgroundDrawable(null);
		menuView.findViewById(R.id.menu_umxp).setBackgroundDrawable(null);
		menuView.findViewById(R.id.menu_rank).setBackgroundDrawable(null);
		menuView.findViewById(R.id.menu_profile).setBackgroundDrawable(null);
		menuView.findViewById(R.id.menu_verify).setBackgroundDrawable(null);
		menuView.findViewById(R.id.btn_exit).setBackgroundDrawable(null);
		menuView.findViewById(R.id.img_avatar).setBackgroundDrawable(null);		
		// While a new prize waits, the xunbao highlight is left alone, matching the permanent highlight set
		// in onCreateView and onResume.
		if (!AppUtils.hasNewPrize){
			menuView.findViewById(R.id.menu_xunbao).setBackgroundDrawable(null);
		}
		// The highlight is applied before the switch, so entries that open another activity stay
		// highlighted when the user comes back.
		v.setBackgroundResource(R.drawable.transparent_white);
		switch(v.getId()) {
		case R.id.menu_home:
			showFragment("home");
			break;
		case R.id.menu_profile:
		// The avatar and the profile entry lead to the same profile fragment.
		case R.id.img_avatar:
			showFragment("profile");
			break;
		case R.id.menu_tvwall:
			showFragment("epglist");
			break;
		case R.id.menu_settings:
			showFragment("settings");
			break;
		case R.id.btn_login:
			mainActivity.closeMenu();
			startActivity(new Intent(getActivity(), LogonActivity.class));
			break;
		// When logged in, a confirmation dialog appears whose positive button runs
		// LogoutClickListener and whose negative button just dismisses it. When logged out, the
		// exit entry opens the logon screen instead.
		case R.id.btn_exit:
			mainActivity.closeMenu();
			if(userManager.isValid()) {
				final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
				builder.setTitle("\u786e\u5b9a\u9000\u51fa\u6447\u4e50\u6447\uff1f");
				builder.setPositiveButton("\u786e\u5b9a", new LogoutClickListener(LeftMenuFragment.this));
				builder.setNegativeButton("\u53d6\u6d88", null);

				builder.show();
			} else {
				startActivity(new Intent(getActivity(), LogonActivity.class));
			}
			break;
		case R.id.menu_verify:
			mainActivity.closeMenu();
			startActivity(new Intent(this.getActivity(), VerifyVIPActivity.class));
			break;
		case R.id.menu_umxp:
			startActivity(new Intent(this.getActivity(), UMXPTabFragment.class));
			break;
		case R.id.menu_rank:
			// The ranking needs a valid token; without one the logon screen opens instead.
			if(TokenStore.getInstance(getActivity()).isValid()){
				startActivity(new Intent(this.getActivity(), JiFenRankActivity.class));
			}else{
				startActivity(new Intent(getActivity(), LogonActivity.class));
			}
			break;
		case R.id.menu_xunbao:
			startActivity(new Intent(this.getActivity(), XunBaoMyBaoWuActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// getActivity is usable here because onAttach has already run.
		userManager = TokenStore.getInstance(getActivity());		
		imageLoader = getImageLoader();
		
		handler = new Handler();
    	// The keys here must match the tags passed to showFragment: home, profile, epglist and
    	// settings.
    	fragmentClasses = new HashMap();
    	fragmentClasses.put("settings", SettingFragment.class);
    	fragmentClasses.put("epglist", EPGListFragment.class);
    	fragmentClasses.put("profile", UserInfoFragment.class);
    	fragmentClasses.put("home", HomeTabFragment.class);
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		 
		this.menuView = inflater.inflate(R.layout.left_menu, container, false);
		ViewGroup.LayoutParams lp = menuView.getLayoutParams();
		 
		menuView.setLayoutParams(lp);

		menuView.findViewById(R.id.menu_profile).setOnClickListener(this);
		menuView.findViewById(R.id.menu_profile).setFocusable(true);
		menuView.findViewById(R.id.menu_profile).setOnFocusChangeListener(this);
		
		menuView.findViewById(R.id.menu_home).setOnClickListener(this);
		menuView.findViewById(R.id.menu_home).setFocusable(true);
		menuView.findViewById(R.id.menu_home).setOnFocusChangeListener(this);
		menuView.findViewById(R.id.menu_home).setBackgroundResource(R.drawable.transparent_white);
		
		menuView.findViewById(R.id.menu_settings).setOnClickListener(this);
		menuView.findViewById(R.id.menu_settings).setFocusable(true);
		menuView.findViewById(R.id.menu_settings).setOnFocusChangeListener(this);
		
		menuView.findViewById(R.id.menu_tvwall).setOnClickListener(this);
		menuView.findViewById(R.id.menu_tvwall).setFocusable(true);
		menuView.findViewById(R.id.menu_tvwall).setOnFocusChangeListener(this);
		
		menuView.findViewById(R.id.menu_umxp).setOnClickListener(this);
		menuView.findViewById(R.id.menu_umxp).setFocusable(true);
		menuView.findViewById(R.id.menu_umxp).setOnFocusChangeListener(this);
		
		// The umxp entry keeps its listener but is hidden when the feature is off.
		if(!AppUtils.isUmxpEnabled(this.getActivity()))
		{
			menuView.findViewById(R.id.menu_umxp).setVisibility(View.GONE);  
		}
		
		menuView.findViewById(R.id.menu_rank).setOnClickListener(this);
		menuView.findViewById(R.id.menu_rank).setFocusable(true);
		menuView.findViewById(R.id.menu_rank).setOnFocusChangeListener(this);
		
		menuView.findViewById(R.id.menu_xunbao).setOnClickListener(this);
		menuView.findViewById(R.id.menu_xunbao).setFocusable(true);
		menuView.findViewById(R.id.menu_xunbao).setOnFocusChangeListener(this);
		
		avatarView = (ImageView) menuView.findViewById(R.id.img_avatar); 
		avatarView.setOnClickListener(this);
		
		nameText = (TextView) menuView.findViewById(R.id.txt_name);
		statusText = (TextView) menuView.findViewById(R.id.bindstatus);
		
		exitText = (TextView) menuView.findViewById(R.id.btn_exit);
		exitText.setOnClickListener(this);
		
		menuView.findViewById(R.id.btn_login).setOnClickListener(this);
		menuView.findViewById(R.id.btn_login).setOnFocusChangeListener(this);
		menuView.findViewById(R.id.btn_login).setFocusable(true);
		menuView.findViewById(R.id.btn_login).setClickable(true);
		menuView.findViewById(R.id.btn_login).setEnabled(true);
		// Visibility is decided once, from the login state at inflation time; onResume refreshes
		// only the xunbao highlight.
		if (userManager.isValid()) {
			menuView.findViewById(R.id.btn_login).setVisibility(View.GONE);
			
			menuView.findViewById(R.id.menu_profile).setVisibility(View.VISIBLE);
			menuView.findViewById(R.id.menu_xunbao).setVisibility(View.VISIBLE);
			// The new-prize highlight uses a colour, unlike the click highlight drawable, and
			// onClick leaves it in place while hasNewPrize holds.
			if(AppUtils.hasNewPrize){
				menuView.findViewById(R.id.menu_xunbao).setBackgroundResource(R.color.menu_highlight);
			}
			
			exitText.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.VISIBLE);
			// The avatar image is fetched only when a photo URL exists; otherwise the view keeps
			// its layout image.
			if(userManager.getPhotoUrl() != null)
			{
				imageLoader.displayImage(userManager.getPhotoUrl(), avatarView);
			}
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(userManager.getNickname());
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("\u5df2\u7ed1\u5b9a");
			// Unverified users get a clickable verify entry and no VIP label. Verified users get
			// the label, and the entry is hidden with no listener attached.
			if(!userManager.isVerified()) {
				menuView.findViewById(R.id.menu_verify).setVisibility(View.VISIBLE);
				menuView.findViewById(R.id.menu_verify).setOnClickListener(this);
				menuView.findViewById(R.id.menu_verify).setFocusable(true);
				menuView.findViewById(R.id.menu_verify).setOnFocusChangeListener(this);
				menuView.findViewById(R.id.vip_text).setVisibility(View.GONE);
				
			} else {	
				menuView.findViewById(R.id.menu_verify).setVisibility(View.GONE);	
				menuView.findViewById(R.id.vip_text).setVisibility(View.VISIBLE);
			}
		} else {
			menuView.findViewById(R.id.menu_profile).setVisibility(View.GONE);
			menuView.findViewById(R.id.menu_xunbao).setVisibility(View.GONE);
			exitText.setVisibility(View.GONE);
			avatarView.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			statusText.setVisibility(View.INVISIBLE);
		}
		return menuView;
	}

	@Override
	public void onDestroy() {
		// Receivers are unregistered before super.onDestroy and the fields nulled, matching the
		// null checks used at registration.
		if (lowMemoryReceiver != null) {
			mainActivity.unregisterReceiver(lowMemoryReceiver);
			lowMemoryReceiver = null;
		}
		if (loginReceiver != null) {
			mainActivity.unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}
		if (profileReceiver != null) {
			mainActivity.unregisterReceiver(profileReceiver);
			profileReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Focus listeners are attached to menu entries, but this callback does nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The highlight is re-applied on each resume because the static hasNewPrize may change
		// while another screen is open. Logged-out users have no xunbao entry to update.
		if(userManager.isValid()) {
			if (AppUtils.hasNewPrize)
				menuView.findViewById(R.id.menu_xunbao).setBackgroundResource(R.color.menu_highlight);
			else
				menuView.findViewById(R.id.menu_xunbao).setBackgroundDrawable(null);		
		} 
	}
}
