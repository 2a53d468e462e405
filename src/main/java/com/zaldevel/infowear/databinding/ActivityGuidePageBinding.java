/*
 * Binds the guide page screen: a ConstraintLayout root holding a finish button, a PageIndicator, a
 * plain top view and a ViewPager. inflate builds the layout and hands its root to bind. bind
 * resolves four ids in field order and throws naming the first missing one, so only a complete set
 * yields an instance. No field here is a nested binding; each is a view found directly under the
 * root.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.PageIndicator;

/**
 * Typed references to the views of R.layout.activity_guide_page.
 */
public final class ActivityGuidePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final PageIndicator pageIndicator;

  /**
   * Typed only as View, so any widget under R.id.topView passes the lookup.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final ViewPager vpGuide;

  /**
   * Private; bind passes only views that passed their null checks.
   */
  private ActivityGuidePageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFinish,
      @NonNull PageIndicator pageIndicator, @NonNull View topView, @NonNull ViewPager vpGuide) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.pageIndicator = pageIndicator;
    this.topView = topView;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. addView below attaches it,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidePageBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      // The lookup result is assigned to PageIndicator, so a different view type under this id
      // fails with ClassCastException.
      id = R.id.pageIndicator;
      PageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.vpGuide;
      ViewPager vpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ActivityGuidePageBinding((ConstraintLayout) rootView, btnFinish, pageIndicator,
          topView, vpGuide);
    }
    // For example, vpGuide is looked up last, so its absence is reported only if the other three
    // were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
