package com.cyvivio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvivio.databinding.FragmentDhHomeBindingImpl;
import com.cyvivio.databinding.FragmentDhInfo24BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTDHHOME = 1;

  private static final int LAYOUT_FRAGMENTDHINFO24 = 2;

  /**
   * Maps a layout resource id to a local constant. SparseIntArray.get yields 0 for a missing key,
   * which is why the local constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvivio.R.layout.fragment_dh_home, LAYOUT_FRAGMENTDHHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvivio.R.layout.fragment_dh_info_24, LAYOUT_FRAGMENTDHINFO24);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_dh_home gives 1. Any other layout id gives 0, and the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDHHOME: {
          // Only the exact tag "layout/fragment_dh_home_0" builds the binding. A view carrying any
          // other tag throws instead of returning null.
          if ("layout/fragment_dh_home_0".equals(tag)) {
            return new FragmentDhHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dh_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDHINFO24: {
          if ("layout/fragment_dh_info_24_0".equals(tag)) {
            return new FragmentDhInfo24BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dh_info_24 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null. For a known layout the first view must carry a tag, yet
    // every path still ends in null.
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
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lookups for layouts not listed here are handed to this base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "homeViewModel");
      sKeys.put(2, "info24viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_dh_home_0", com.cyvivio.R.layout.fragment_dh_home);
      sKeys.put("layout/fragment_dh_info_24_0", com.cyvivio.R.layout.fragment_dh_info_24);
    }
  }
}
