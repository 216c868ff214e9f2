/*
 * Builds a record that may carry an o built from the device Location, next to the fields kept by
 * its parent l. It writes both into one JSON object and restores both from one.
 */
package com.umeng.analytics.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.umeng.common.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class h extends l
  implements g
{
  o a;

  public h()
  {
  }

  public h(Context context, String value)
  {
    this.e = value;
    o info;
    // Location is captured only while the flag k.d is set and o.a accepts the location with the
    // stored preferences; otherwise a stays null.
    if (com.umeng.analytics.k.d)
    {
      SharedPreferences preferences = com.umeng.analytics.n.c(context);
      Location location = com.umeng.common.b.l(context);
      if (o.a(location, preferences))
        info = new o(location);
      else
        info = null;
    }
    else
    {
      info = null;
    }
    this.a = info;
  }

  public final void a(JSONObject object)
    throws JSONException
  {
    // The o writes first into the same object, then the parent, so any key both use ends with the
    // parent's value.
    if (this.a != null)
      this.a.a(object);
    super.a(object);
  }

  public final boolean a()
  {
    // A missing location only logs a warning; validity is left to the parent.
    if ((this.a == null) && (com.umeng.analytics.k.d))
      a_2.c("MobclickAgent", "missing location info in Launch");
    return super.a();
  }

  public final void b(JSONObject object)
  {
    if (object != null)
    {
      try
      {
        super.b(object);
        o info = new o();
        info.b(object);
        // The restored o replaces the field only if it passes its own check; otherwise the
        // previous value stays.
        if (info.a())
          this.a = info;
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }
}
