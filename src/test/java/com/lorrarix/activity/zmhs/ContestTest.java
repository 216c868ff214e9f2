package com.lorrarix.activity.zmhs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ZMHSContestant;
import com.lorrarix.bean.ZMHSInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import com.lorrarix.activity.LiveTests;

/** Contest voting in the contest hub. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {
	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Opens the vote screen for phase 1. It returns once the contestants have loaded, since
	 * contestants stays null until then.
	 */
	private static MeidiVoteFragment showContest() throws Exception {
		Bundle args = new Bundle();
		args.putInt("phaseid", 1);
		MeidiVoteFragment vote = new MeidiVoteFragment();
		vote.setArguments(args);
		final MeidiVoteFragment shown = LiveTests.show(vote);
		LiveTests.waitFor(() -> shown.contestants != null);
		return shown;
	}

	/**
	 * Returns -1 for a contestant the server does not list, so no real count can match it.
	 */
	private static int votes(int contestantId) throws Exception {
		for (Object c : new ApiClient(RuntimeEnvironment.getApplication()).listMideaContestants(1).items) {
			if (((ZMHSContestant) c).getId() == contestantId) return ((ZMHSContestant) c).getVoteCount();
		}
		return -1;
	}

	@Test
	public void aVoteAddsOneToTheContestant() throws Exception {
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		final MeidiVoteFragment vote = showContest();
		// Contestant 0 is 701, starting at 41. Labels read "N 票".
		assertEquals("41 票", vote.contestantVotes[0].getText().toString());

		vote.contestantImages[0].performClick();
		// gamePlayed is set once the vote has been answered. Only then are the label and server
		// count compared.
		LiveTests.waitFor(() -> vote.gamePlayed);
		assertEquals("42 票", vote.contestantVotes[0].getText().toString());
		assertEquals(42, votes(701));
	}

	@Test
	public void aRefusedVoteFreesTheContestForAnotherTap() throws Exception {
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		final MeidiVoteFragment first = showContest();
		first.contestantImages[0].performClick();
		LiveTests.waitFor(() -> first.gamePlayed);

		// A fresh screen starts unlocked, so the refusal comes from the server, not from the first
		// screen's state.
		final MeidiVoteFragment again = showContest(); // one vote per contest: the server refuses this one
		again.contestantImages[1].performClick();
		// voteLocked is cleared after the refusal, which lets the next tap through.
		LiveTests.waitFor(() -> !again.voteLocked);
		assertEquals("玩游戏赢投票机会", again.gameButton.getText().toString());
		// Contestant 702 stays at its starting 36, so a refused vote counts nothing.
		assertEquals(36, votes(702));
	}

	@Test
	public void withoutLoginATapAsksToLogInAndCountsNothing() throws Exception {
		final MeidiVoteFragment vote = showContest();
		vote.contestantImages[1].performClick();
		// Idling the main looper lets the posted login dialog show.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(36, votes(702));
	}

	@Test
	public void leavingOffersVipToAnUnverifiedUserWithoutAPhone() throws Exception {
		LiveTests.signUpByWeibo(RuntimeEnvironment.getApplication()); // not VIP, no phone
		Parcelable info = (ZMHSInfo) new ApiClient(RuntimeEnvironment.getApplication()).getDynamicObject("zmhs1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZMHSActivity.class).putExtra("zmhs", info);
		ZMHSActivity hub = Robolectric.buildActivity(ZMHSActivity.class, intent).setup().get();
		hub.findViewById(R.id.button_left).performClick();
		// Leaving is held back while the VIP offer is shown.
		assertFalse(hub.isFinishing());
		assertEquals("立即升级为VIP", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok)).getText().toString());
	}
}
