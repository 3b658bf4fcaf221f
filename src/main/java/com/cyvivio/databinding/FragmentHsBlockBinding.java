/*
 * Binds the fragment_hs_block layout. Its SwipeRefreshLayout root holds three RecyclerViews, five
 * plain divider Views and six TextViews. inflate builds the tree and passes it to bind, which
 * searches the fourteen child ids one after another and builds the binding only when all of them
 * exist. The root is exposed twice, as rootView through getRoot and as srlHsBlock, and both name
 * the same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentHsBlockBinding implements ViewBinding {
  /**
   * The root of the tree. getRoot returns it, and srlHsBlock refers to the same instance.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts a view of any type at area_title_divider; only its
   * presence is checked.
   */
  @NonNull
  public final View areaTitleDivider;

  @NonNull
  public final View blConceptDivider;

  @NonNull
  public final View blIndustryDivider;

  @NonNull
  public final View conceptTitleDivider;

  @NonNull
  public final View industryTitleDivider;

  @NonNull
  public final RecyclerView rvHsArea;

  @NonNull
  public final RecyclerView rvHsConcept;

  @NonNull
  public final RecyclerView rvHsIndustry;

  /**
   * Never searched by id. bind assigns the root itself here, so this field can never cause a
   * missing-view failure.
   */
  @NonNull
  public final SwipeRefreshLayout srlHsBlock;

  @NonNull
  public final TextView tvHsAreaMore;

  @NonNull
  public final TextView tvHsAreaTitle;

  @NonNull
  public final TextView tvHsConceptMore;

  @NonNull
  public final TextView tvHsConceptTitle;

  @NonNull
  public final TextView tvHsIndustryMore;

  @NonNull
  public final TextView tvHsIndustryTitle;

  private FragmentHsBlockBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull View areaTitleDivider, @NonNull View blConceptDivider,
      @NonNull View blIndustryDivider, @NonNull View conceptTitleDivider,
      @NonNull View industryTitleDivider, @NonNull RecyclerView rvHsArea,
      @NonNull RecyclerView rvHsConcept, @NonNull RecyclerView rvHsIndustry,
      @NonNull SwipeRefreshLayout srlHsBlock, @NonNull TextView tvHsAreaMore,
      @NonNull TextView tvHsAreaTitle, @NonNull TextView tvHsConceptMore,
      @NonNull TextView tvHsConceptTitle, @NonNull TextView tvHsIndustryMore,
      @NonNull TextView tvHsIndustryTitle) {
    this.rootView = rootView;
    this.areaTitleDivider = areaTitleDivider;
    this.blConceptDivider = blConceptDivider;
    this.blIndustryDivider = blIndustryDivider;
    this.conceptTitleDivider = conceptTitleDivider;
    this.industryTitleDivider = industryTitleDivider;
    this.rvHsArea = rvHsArea;
    this.rvHsConcept = rvHsConcept;
    this.rvHsIndustry = rvHsIndustry;
    this.srlHsBlock = srlHsBlock;
    this.tvHsAreaMore = tvHsAreaMore;
    this.tvHsAreaTitle = tvHsAreaTitle;
    this.tvHsConceptMore = tvHsConceptMore;
    this.tvHsConceptTitle = tvHsConceptTitle;
    this.tvHsIndustryMore = tvHsIndustryMore;
    this.tvHsIndustryTitle = tvHsIndustryTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. When attachToParent is true, addView below
    // attaches the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_hs_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHsBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so a break leaves it on the first missing view. For
    // example, if rv_hs_concept is absent, the five divider checks and rv_hs_area pass, and the
    // break fires with id set to rv_hs_concept. rv_hs_industry and all six TextViews are never
    // searched.
    missingId: {
      id = R.id.area_title_divider;
      View areaTitleDivider = rootView.findViewById(id);
      if (areaTitleDivider == null) {
        break missingId;
      }

      id = R.id.bl_concept_divider;
      View blConceptDivider = rootView.findViewById(id);
      if (blConceptDivider == null) {
        break missingId;
      }

      id = R.id.bl_industry_divider;
      View blIndustryDivider = rootView.findViewById(id);
      if (blIndustryDivider == null) {
        break missingId;
      }

      id = R.id.concept_title_divider;
      View conceptTitleDivider = rootView.findViewById(id);
      if (conceptTitleDivider == null) {
        break missingId;
      }

      id = R.id.industry_title_divider;
      View industryTitleDivider = rootView.findViewById(id);
      if (industryTitleDivider == null) {
        break missingId;
      }

      id = R.id.rv_hs_area;
      RecyclerView rvHsArea = rootView.findViewById(id);
      if (rvHsArea == null) {
        break missingId;
      }

      id = R.id.rv_hs_concept;
      RecyclerView rvHsConcept = rootView.findViewById(id);
      if (rvHsConcept == null) {
        break missingId;
      }

      id = R.id.rv_hs_industry;
      RecyclerView rvHsIndustry = rootView.findViewById(id);
      if (rvHsIndustry == null) {
        break missingId;
      }

      // Sits between lookups but leaves id unchanged, so a later break still reports the view that
      // failed. The cast throws ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout srlHsBlock = (SwipeRefreshLayout) rootView;

      id = R.id.tv_hs_area_more;
      TextView tvHsAreaMore = rootView.findViewById(id);
      if (tvHsAreaMore == null) {
        break missingId;
      }

      id = R.id.tv_hs_area_title;
      TextView tvHsAreaTitle = rootView.findViewById(id);
      if (tvHsAreaTitle == null) {
        break missingId;
      }

      id = R.id.tv_hs_concept_more;
      TextView tvHsConceptMore = rootView.findViewById(id);
      if (tvHsConceptMore == null) {
        break missingId;
      }

      id = R.id.tv_hs_concept_title;
      TextView tvHsConceptTitle = rootView.findViewById(id);
      if (tvHsConceptTitle == null) {
        break missingId;
      }

      id = R.id.tv_hs_industry_more;
      TextView tvHsIndustryMore = rootView.findViewById(id);
      if (tvHsIndustryMore == null) {
        break missingId;
      }

      // The final check. Getting past it means all fourteen children were found.
      id = R.id.tv_hs_industry_title;
      TextView tvHsIndustryTitle = rootView.findViewById(id);
      if (tvHsIndustryTitle == null) {
        break missingId;
      }

      // The root goes in twice, cast again for rootView and already held as srlHsBlock, so both
      // fields point to the same view.
      return new FragmentHsBlockBinding((SwipeRefreshLayout) rootView, areaTitleDivider,
          blConceptDivider, blIndustryDivider, conceptTitleDivider, industryTitleDivider, rvHsArea,
          rvHsConcept, rvHsIndustry, srlHsBlock, tvHsAreaMore, tvHsAreaTitle, tvHsConceptMore,
          tvHsConceptTitle, tvHsIndustryMore, tvHsIndustryTitle);
    }
    // getResourceName maps id to its package:type/entry name, so the message names the resource
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
