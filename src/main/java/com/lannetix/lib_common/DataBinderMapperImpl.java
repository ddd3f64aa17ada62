/*
 * Turns an inflated layout root into the data-binding class for three layouts of this module.
 * getDataBinder maps the layout resource id to a small case index through layoutIds, then checks
 * the root view's tag against the exact tag string for that layout before building the binding.
 * getLayoutId goes the other way, from tag string to layout id, through LayoutTags. Layouts not
 * known here yield null or 0, and collectDependencies supplies the mappers of other modules.
 */
package com.lannetix.lib_common;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lannetix.lib_common.databinding.ButtonTextBindingImpl;
import com.lannetix.lib_common.databinding.LoadingBindingImpl;
import com.lannetix.lib_common.databinding.RelativeLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout resource id. SparseIntArray.get returns 0 for an absent key, which the lookups
   * read as "not handled here", so case indexes start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  /**
   * Maps each data-binding enabled layout id to the index
   * of the binding class created for it.
   */
  static {
    layoutIds.put(ResourceIds.LayoutIds.activity_base, 1);
    layoutIds.put(ResourceIds.LayoutIds.common_error_view, 2);
    layoutIds.put(ResourceIds.LayoutIds.common_loading_view, 3);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: common_loading_view maps to 3, but an id from another module maps to 0 and falls
    // through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the id matches a layout here, a root without a tag is an error and not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly. Any other tag throws even when the layout id is right, so
          // no binding is built for a mismatched view.
          if("layout/activity_base_0".equals(tag)) {
            return new RelativeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/common_error_view_0".equals(tag)) {
            return new ButtonTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_error_view is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/common_loading_view_0".equals(tag)) {
            return new LoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_loading_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. Otherwise only views[0] is checked for
    // a tag, and the result is still null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map gives a null Integer, which is returned as 0 instead of being
    // unboxed.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The returned mappers cover layouts and BR ids that this class does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lannetix.lib_retrofit.DataBinderMapperImpl());
    return result;
  }

  private static final class LayoutTags {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(3);

    static {
      tagToLayoutId.put("layout/activity_base_0", ResourceIds.LayoutIds.activity_base);
      tagToLayoutId.put("layout/common_error_view_0", ResourceIds.LayoutIds.common_error_view);
      tagToLayoutId.put("layout/common_loading_view_0", ResourceIds.LayoutIds.common_loading_view);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0 and 1.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * BR ids the bindings here use, by name (0 is "_all").
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
    }
  }
}
