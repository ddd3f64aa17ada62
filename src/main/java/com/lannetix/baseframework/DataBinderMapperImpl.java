/*
 * Resolves data-binding classes for this module's layouts. A layout resource id is mapped through
 * LAYOUT_IDS to a local number; the root view's tag is then checked and the matching binding class
 * is constructed. getLayoutId runs the reverse lookup from tag to resource id. Layouts not listed
 * here give null or 0, and collectDependencies supplies the other modules' mappers for those.
 * convertBrIdToString names binding variable ids, including the ids UpdateBinding compares in its
 * change callbacks.
 */
package com.lannetix.baseframework;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lannetix.baseframework.binding.ActivityMainBinding;
import com.lannetix.baseframework.binding.ActivitySplashBinding;
import com.lannetix.baseframework.binding.EmptyStateBinding;
import com.lannetix.baseframework.binding.NameResultBinding;
import com.lannetix.baseframework.binding.NumberInputBinding;
import com.lannetix.baseframework.binding.NumberResultBindingImpl;
import com.lannetix.baseframework.binding.PhoneNumberBindingImpl;
import com.lannetix.baseframework.binding.QqNumberBindingImpl;
import com.lannetix.baseframework.binding.UpdateBinding;
import com.lannetix.baseframework.binding.VersionInfoBinding;
import com.mmm.divination.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands
   * for a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_ACTVITYUPDATE = 3;

  private static final int LAYOUT_EMPTYLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTABOUTUS = 5;

  private static final int LAYOUT_FRAGMENTCAR = 6;

  private static final int LAYOUT_FRAGMENTNAME = 7;

  private static final int LAYOUT_FRAGMENTPHONE = 8;

  private static final int LAYOUT_FRAGMENTQQ = 9;

  private static final int LAYOUT_LAYOUTNUMBER = 10;

  /**
   * Each of the ten layout resources maps to one local number, and the switch in getDataBinder has
   * a case for each value stored here.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(10);

  static {
    LAYOUT_IDS.put(R.layout.a2, LAYOUT_ACTIVITYMAIN);
    LAYOUT_IDS.put(R.layout.a3, LAYOUT_ACTIVITYSPLASH);
    LAYOUT_IDS.put(R.layout.a4, LAYOUT_ACTVITYUPDATE);
    LAYOUT_IDS.put(R.layout.av, LAYOUT_EMPTYLAYOUT);
    LAYOUT_IDS.put(R.layout.b2, LAYOUT_FRAGMENTABOUTUS);
    LAYOUT_IDS.put(R.layout.b3, LAYOUT_FRAGMENTCAR);
    LAYOUT_IDS.put(R.layout.b4, LAYOUT_FRAGMENTNAME);
    LAYOUT_IDS.put(R.layout.b5, LAYOUT_FRAGMENTPHONE);
    LAYOUT_IDS.put(R.layout.b6, LAYOUT_FRAGMENTQQ);
    LAYOUT_IDS.put(R.layout.ba, LAYOUT_LAYOUTNUMBER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.a4 gives 3, so only a root tagged "layout/actvity_update_0" yields an
    // UpdateBinding and any other tag throws IllegalArgumentException. An unlisted layout skips
    // the switch and returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag throws rather than returning null, because the tag is what validates the
      // chosen binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVITYUPDATE: {
          if ("layout/actvity_update_0".equals(tag)) {
            return new UpdateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for actvity_update is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYLAYOUT: {
          if ("layout/empty_layout_0".equals(tag)) {
            return new EmptyStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTUS: {
          if ("layout/fragment_about_us_0".equals(tag)) {
            return new VersionInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAR: {
          if ("layout/fragment_car_0".equals(tag)) {
            return new NumberInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAME: {
          if ("layout/fragment_name_0".equals(tag)) {
            return new NameResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONE: {
          if ("layout/fragment_phone_0".equals(tag)) {
            return new PhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQQ: {
          if ("layout/fragment_qq_0".equals(tag)) {
            return new QqNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qq is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNUMBER: {
          if ("layout/layout_number_0".equals(tag)) {
            // Each case compares one exact tag string, including its "_0" suffix, so a tag with
            // any other suffix is rejected.
            return new NumberResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_number is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant only validates the first view's tag. Past that check every path
    // returns null, so none of these layouts is bound from several roots.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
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
    // Null or unknown tags give 0, the same no-layout value that LAYOUT_IDS uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lannetix.lib_common.DataBinderMapperImpl());
    result.add(new com.lannetix.lib_retrofit.DataBinderMapperImpl());
    result.add(new com.peldevia.module.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the map is built on first use of getLayoutId, not when DataBinderMapperImpl
   * loads. Its ten entries invert the tag checks in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    private static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_main_0", R.layout.a2);
      sKeys.put("layout/activity_splash_0", R.layout.a3);
      sKeys.put("layout/actvity_update_0", R.layout.a4);
      sKeys.put("layout/empty_layout_0", R.layout.av);
      sKeys.put("layout/fragment_about_us_0", R.layout.b2);
      sKeys.put("layout/fragment_car_0", R.layout.b3);
      sKeys.put("layout/fragment_name_0", R.layout.b4);
      sKeys.put("layout/fragment_phone_0", R.layout.b5);
      sKeys.put("layout/fragment_qq_0", R.layout.b6);
      sKeys.put("layout/layout_number_0", R.layout.ba);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids with no entry.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * BR ids the bindings here use, by name (0 is "_all").
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      // Ids 1, 21 and 36 are the ones UpdateBinding uses. It uses 1 in setVariable and
      // notifyPropertyChanged, and 21 and 36 when its Update object reports a des or version
      // change.
      sKeys.put(1, "viewModel");
      sKeys.put(9, "numberType");
      sKeys.put(10, "sha256");
      sKeys.put(21, "des");
      sKeys.put(26, "download_url");
      sKeys.put(36, "version");
    }
  }
}
