package com.lorrarix.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.lorrarix.R;

public class TVFeedActivity extends BaseFragmentActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_activity_layout);
        showBackButton();
        // The feed is only shown in portrait; in landscape the activity closes itself
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            finish();
            return;
        }

        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            TvFeedFragment tvFeedFragment = new TvFeedFragment();

            // Pass the Intent's extras to the fragment as arguments
            Bundle b = getIntent().getExtras();
            if(b == null) {
                b = new Bundle();
            }
            // Tells the fragment that back should close this activity.
            b.putBoolean("closeActivityOnBack",true);
            tvFeedFragment.setArguments(b);

            // Add the fragment to the container
            getSupportFragmentManager().beginTransaction().add(R.id.main, tvFeedFragment).commit();
        }
    }

}
