/*
 * Data binding mapper whose binding lookup returns null in every case, first throwing only when
 * the layout id maps to a positive entry and the view has no tag. The string lookup turns a tag
 * into an id, or 0. The list method returns two further mapper instances for the caller to
 * consult.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import c.k.d_2;
import c.k.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends d_2 {
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding a(f_2 component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so only a stored positive value leads to the
    // tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int a(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = ViewIdMap.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<d_2> a() {
    ArrayList<d_2> result = new ArrayList<d_2>(2);
    result.add(new c.k.a.a.a_2());
    result.add(new f.f.a.a_2());
    return result;
  }

  private static class ViewIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }
}
