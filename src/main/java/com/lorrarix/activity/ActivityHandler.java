/*
 * Handler that holds the tab activity passed in; it overrides no message handling.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class ActivityHandler extends Handler
{

 ActivityHandler(VZoneTabActivity vzonetabactivity)
 {
     activity = vzonetabactivity;
 }

 final VZoneTabActivity activity;
}
