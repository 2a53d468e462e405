/*
 * Gives typed access to the dial type layout: a banner with its container, a finish button, an
 * empty-state container, the offline block, a refresh container, a list and the title. inflate
 * builds the tree and hands it to bind, which checks the ids one by one and throws naming the
 * first one absent. The offline block and the title are kept as nested bindings of their included
 * layouts, so their inner views are reached through those fields.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshLayout;

/**
 * Typed references to the views of R.layout.activity_dial_type.
 */
public final class ActivityDialTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A widget from the com.youth.banner library, found through the same generic lookup as the
   * platform views.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final LinearLayout llCollectNoData;

  /**
   * The binding of the included offline layout, created in bind by
   * LayoutDialCenterOfflineBinding.bind.
   */
  @NonNull
  public final LayoutDialCenterOfflineBinding llNoNet;

  @NonNull
  public final CustomizeRefreshLayout lyRefresh;

  /**
   * The banner and its RelativeLayout container are looked up separately, so both ids must exist
   * in the layout.
   */
  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Private, so only bind, after its null checks, creates instances; the argument order in that
   * call must follow this parameter order.
   */
  private ActivityDialTypeBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull Button btnFinish, @NonNull LinearLayout llCollectNoData,
          @NonNull LayoutDialCenterOfflineBinding llNoNet,
              @NonNull CustomizeRefreshLayout lyRefresh, @NonNull RelativeLayout rlBanner,
                  @NonNull RecyclerView rvList, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnFinish = btnFinish;
    this.llCollectNoData = llCollectNoData;
    this.llNoNet = llNoNet;
    this.lyRefresh = lyRefresh;
    this.rlBanner = rlBanner;
    this.rvList = rvList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; when attachment is requested, addView does it and
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_dial_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialTypeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.banner;
      // Example: if the layout lacks rlBanner, the lookups up to lyRefresh succeed, id stays at
      // R.id.rlBanner and the exception names it; rvList and title are not searched.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.llCollectNoData;
      LinearLayout llCollectNoData = ViewBindings.findChildViewById(rootView, id);
      if (llCollectNoData == null) {
        break missingId;
      }

      id = R.id.llNoNet;
      View llNoNet = ViewBindings.findChildViewById(rootView, id);
      if (llNoNet == null) {
        break missingId;
      }
      // The offline view is wrapped before lyRefresh is looked up, so the checks keep their listed
      // order.
      LayoutDialCenterOfflineBinding binding_llNoNet = LayoutDialCenterOfflineBinding.bind(llNoNet);

      id = R.id.lyRefresh;
      CustomizeRefreshLayout lyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.rlBanner;
      RelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view is wrapped the same way, just before construction.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The cast expects a ConstraintLayout root and throws ClassCastException otherwise.
      return new ActivityDialTypeBinding((ConstraintLayout) rootView, banner, btnFinish,
          llCollectNoData, binding_llNoNet, lyRefresh, rlBanner, rvList, binding_title);
    }
    // Reached only through a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
