/*
 * Hosts the real-time event fragment in portrait only. Landscape creation finishes at once.
 * Portrait creation sets up the title bar and, on a first launch, adds the fragment with the
 * intent's extras and wires the share button to it. Analytics calls track creation, pause and
 * resume.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.view.View;

import com.lorrarix.R;
import com.umeng.analytics.MobclickAgent;

public class ActivityEventRealTimeActivity extends BaseFragmentActivity
    implements View.OnClickListener
{

    public ActivityEventRealTimeActivity()
    {
    }

    public void onClick(View view)
    {
        // The switch has only a default case, so every click returns without effect.
        switch(view.getId())
        {
        default:
            return;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so the screen closes before any content is
        // set.
        if(getResources().getConfiguration().orientation == 2)
        {
            finish();
        } else
        {
            setContentView(R.layout.webview);
            showBackButton();
            // A non-null bundle means a restore, where the fragment manager re-adds the fragment
            // itself, and adding one here would stack a second copy. The intent must carry extras,
            // because getString is called on them directly.
            if(bundle == null)
            {
                ActivityEventRealTimeFragment activityeventrealtimefragment = new ActivityEventRealTimeFragment();
                Bundle bundle1 = getIntent().getExtras();
                activityId = bundle1.getString("activity_id");
                activityeventrealtimefragment.setArguments(bundle1);
                getSupportFragmentManager().beginTransaction().add(R.id.base_container, activityeventrealtimefragment).commit();
                setRightButton(R.drawable.btn_share, new EventRealTimeClickListener(this, activityeventrealtimefragment));
            }
            MobclickAgent.onEvent(this, "ActivityEventRealTimeActivity");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private String activityId;
}
