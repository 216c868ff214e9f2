/*
 * Collects items in a list under the key held in a, writes them as one JSON array stored under
 * that key, and reports the whole set valid only when the key is set, the list is non-empty and
 * every item passes its own check.
 */
package com.umeng.analytics.a;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b implements g
{
  public ArrayList b = new ArrayList();
  public String a;

  public final void a(b other)
  {
    // Appends the other set's items after this set's items; duplicates are kept and the key a is
    // left unchanged.
    this.b.addAll(other.b);
  }

  public final void a(JSONObject object)
    throws JSONException
  {
    JSONArray array = new JSONArray();
    Iterator iterator = this.b.iterator();
    while (iterator.hasNext())
    {
      a item = (a)iterator.next();
      // Each item goes into the array wrapped in a c built from this set and the item.
      array.put(new c(this, item));
    }
    object.put(this.a, array);
  }

  public final boolean a()
  {
    // A null key or an empty list fails before any item is checked.
    if ((this.a == null) || (this.b.size() == 0)) {
      return false;
    }
    Iterator iterator = this.b.iterator();
    while (iterator.hasNext())
      if (!((a)iterator.next()).a())
        return false;
    return true;
  }
}
