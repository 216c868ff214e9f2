/*
 * Sets up a vote screen. The constructor starts every text field empty and both lists empty.
 * onCreate loads the default preferences, the image loader from getServices and the activity_id
 * extra, then shows a bare ListView as the whole content.
 */
package com.lorrarix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityEventVoteActivity extends AddressFormActivity
    implements View.OnClickListener
{

	private ListView listView;
    public ActivityEventVoteActivity()
    {
        voteText = "";
        voteItems = new ArrayList();
        resultItems = new ArrayList();
        voteTitle = "";
        voteDescription = "";
        voteStartTime = "";
        voteEndTime = "";
        voteStatus = "";
    }

    public void onClick(View view)
    {
        // Every view id falls to the default case, so clicks do nothing.
        switch(view.getId())
        {
        default:
            return;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        app = getServices();
        // getStringExtra returns null when the intent has no activity_id, so activityId may be
        // null.
        activityId = getIntent().getStringExtra("activity_id");
        
        // listView is created here before it is set as the content view.
        listView = new ListView(this);
        setContentView(listView);
        
        
    }

    private SharedPreferences preferences;
    private ImageLoader app;
    private String voteText;
    private List voteItems;
    private List resultItems;
    private String activityId;
    private String voteTitle;
    private String voteDescription;
    private String voteStartTime;
    private String voteEndTime;
    private String voteStatus;
}
