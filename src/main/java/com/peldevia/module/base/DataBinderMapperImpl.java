/*
 * Maps this module's six layouts to their binding classes. getDataBinder first translates a layout
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 6. It then checks
 * that the root view's tag equals the expected "layout/<name>_0" string before constructing the
 * matching binding. InnerLayoutIdLookup holds the reverse mapping, from tag to resource id, for
 * getLayoutId. collectDependencies returns three further mappers for other libraries, and
 * convertBrIdToString names BR ids through InnerBrLookup.
 */
package com.peldevia.module.base;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.peldevia.module.base.binding.BlankFragmentBinding;
import com.peldevia.module.base.binding.EmptyStateBinding;
import com.peldevia.module.base.binding.LoadingFooterBinding;
import com.peldevia.module.base.binding.MinHeightEmptyBinding;
import com.peldevia.module.base.binding.RefreshLayoutBinding;
import com.peldevia.module.base.binding.RefreshWithHeaderBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not one of these layouts".
   */
  private static final int LAYOUT_BASEBLANKFRAGMENT = 1;

  private static final int LAYOUT_BASELISTEMPTY = 2;

  private static final int LAYOUT_BASELISTFOOTERLOADING = 3;

  private static final int LAYOUT_BASELISTREFRESHLAYOUT = 4;

  private static final int LAYOUT_BASELISTREFRESHWITHHEADERLAYOUT = 5;

  private static final int LAYOUT_MINHEIGHTEMPTY = 6;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 6 matches the
   * six entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_blank_fragment, LAYOUT_BASEBLANKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_list_empty, LAYOUT_BASELISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_list_footer_loading, LAYOUT_BASELISTFOOTERLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_list_refresh_layout, LAYOUT_BASELISTREFRESHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_list_refresh_with_header_layout, LAYOUT_BASELISTREFRESHWITHHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.min_height_empty, LAYOUT_MINHEIGHTEMPTY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 here and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag throws rather than returning null, because the tag is what the switch
      // below validates.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEBLANKFRAGMENT: {
          // Only the exact "_0" tag is accepted. For example, a base_blank_fragment root tagged
          // "layout/base_blank_fragment_1" throws IllegalArgumentException instead of producing a
          // binding.
          if("layout/base_blank_fragment_0".equals(tag)) {
            return new BlankFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_blank_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BASELISTEMPTY: {
          if("layout/base_list_empty_0".equals(tag)) {
            return new EmptyStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_list_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_BASELISTFOOTERLOADING: {
          if("layout/base_list_footer_loading_0".equals(tag)) {
            return new LoadingFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_list_footer_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_BASELISTREFRESHLAYOUT: {
          if("layout/base_list_refresh_layout_0".equals(tag)) {
            return new RefreshLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_list_refresh_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASELISTREFRESHWITHHEADERLAYOUT: {
          if("layout/base_list_refresh_with_header_layout_0".equals(tag)) {
            return new RefreshWithHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_list_refresh_with_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MINHEIGHTEMPTY: {
          if("layout/min_height_empty_0".equals(tag)) {
            return new MinHeightEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for min_height_empty is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant. It returns null for null or empty views. For a known layout it still
   * requires views[0] to carry a tag, but it then returns null for every layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only when it is present; an absent tag such as
    // "layout/base_list_empty_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds fresh instances of the three dependency mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lannetix.lib_common.DataBinderMapperImpl());
    result.add(new com.lannetix.lib_retrofit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the tag map is built when sKeys is first accessed, which happens on the first
   * getLayoutId call with a non-null tag.
   */
  private static final class InnerLayoutIdLookup {
    private static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/base_blank_fragment_0", R.layout.base_blank_fragment);
      sKeys.put("layout/base_list_empty_0", R.layout.base_list_empty);
      sKeys.put("layout/base_list_footer_loading_0", R.layout.base_list_footer_loading);
      sKeys.put("layout/base_list_refresh_layout_0", R.layout.base_list_refresh_layout);
      sKeys.put("layout/base_list_refresh_with_header_layout_0", R.layout.base_list_refresh_with_header_layout);
      sKeys.put("layout/min_height_empty_0", R.layout.min_height_empty);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * BR ids the bindings here use, by name (0 is "_all").
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
