/*
 * Click listener that opens StarweiboActivity from the tab activity, passing the zone's program id
 * when there is one.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class OpenStarweiboListener
implements android.view.View.OnClickListener
{

 OpenStarweiboListener(VZoneTabActivity vzonetabactivity)
 {
     activity = vzonetabactivity;
 }

 public final void onClick(final View view)
 {
     Intent intent = new Intent(activity, StarweiboActivity.class);
     // Without a program the activity starts with no programid extra.
     if(activity.varietyZone.getProgram() != null)
         intent.putExtra("programid", activity.varietyZone.getProgram().getId());
     activity.startActivity(intent);
 }

 final VZoneTabActivity activity;
}
