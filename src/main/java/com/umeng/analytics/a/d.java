/*
 * Holds stack-trace text together with the inherited date and time fields f and g. It writes these
 * three to JSON under "date", "time" and "context" and reads them back from the same keys, and it
 * rejects the record while the text is unset.
 */
package com.umeng.analytics.a;

import com.umeng.common.a_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public final class d extends n
  implements g
{
  private final String b = "context";
  public String a;

  public d()
  {
  }

  public d(Throwable throwable)
  {
    this.a = a(throwable);
  }

  /**
   * Prints each link of the cause chain in turn into one string writer, so each cause's trace
   * follows its parent's; null input, or an exception while printing, returns null.
   */
  private static String a(Throwable throwable)
  {
    String result = null;
    try
    {
      if (throwable != null)
      {
        Writer stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        do
        {
          throwable.printStackTrace(printWriter);
          throwable = throwable.getCause();
        }
        while (throwable != null);
        result = stringWriter.toString();
        printWriter.close();
        stringWriter.close();
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return result;
  }

  public final void a(JSONObject object)
    throws JSONException
  {
    object.put("date", this.f);
    object.put("time", this.g);
    object.put("context", this.a);
  }

  public final boolean a()
  {
    // Unset text fails with a log message; otherwise the parent's check decides.
    if (this.a == null)
    {
      a_2.b("MobclickAgent", "mContent is not initialized");
      return false;
    }
    return super.a();
  }

  public final void b(JSONObject object)
  {
    if (object != null)
    {
      try
      {
        // getString throws on a missing key, so fields read before the failure keep their new
        // values and later ones keep their old values.
        this.f = object.getString("date");
        this.g = object.getString("time");
        this.a = object.getString("context");
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }
}
