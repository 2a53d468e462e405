/*
 * Exposes three CheckBox views, three ConstraintLayout containers and the TextView tvTitleBar from
 * R.layout.activity_chance_theme, under a ConstraintLayout root. Unlike the other holders here, it
 * has no PublicTitleBinding, so bind has no nested binding step. Either inflate overload builds
 * the tree and calls bind. bind checks all seven ids in field order and constructs the holder only
 * when every one resolves. Otherwise it throws a NullPointerException carrying the resource name
 * of the first missing id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_chance_theme.
 */
public final class ActivityChanceThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAutoTheme;

  @NonNull
  public final CheckBox cbDarkTheme;

  @NonNull
  public final CheckBox cbLightTheme;

  /**
   * Looked up beneath the root by findChildViewById, which never returns the root itself, so this
   * field and rootView are always different views.
   */
  @NonNull
  public final ConstraintLayout layoutAutoTheme;

  @NonNull
  public final ConstraintLayout layoutDarkTheme;

  @NonNull
  public final ConstraintLayout layoutLightTheme;

  /**
   * A plain TextView rather than a PublicTitleBinding, so no nested bind call is made for it.
   */
  @NonNull
  public final TextView tvTitleBar;

  /**
   * Private; only bind calls it, so every argument has already been checked for null.
   */
  private ActivityChanceThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAutoTheme, @NonNull CheckBox cbDarkTheme, @NonNull CheckBox cbLightTheme,
          @NonNull ConstraintLayout layoutAutoTheme, @NonNull ConstraintLayout layoutDarkTheme,
              @NonNull ConstraintLayout layoutLightTheme, @NonNull TextView tvTitleBar) {
    this.rootView = rootView;
    this.cbAutoTheme = cbAutoTheme;
    this.cbDarkTheme = cbDarkTheme;
    this.cbLightTheme = cbLightTheme;
    this.layoutAutoTheme = layoutAutoTheme;
    this.layoutDarkTheme = layoutDarkTheme;
    this.layoutLightTheme = layoutLightTheme;
    this.tvTitleBar = tvTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChanceThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChanceThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but does not attach; the branch below attaches only
    // on request.
    View root = inflater.inflate(R.layout.activity_chance_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChanceThemeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The order of checks picks the reported id. With cbDarkTheme and tvTitleBar both absent, the
    // break happens at cbDarkTheme, so the message names it.
    missingId: {
      id = R.id.cbAutoTheme;
      // The generic lookup result is cast to CheckBox on assignment; a view of another class with
      // this id throws ClassCastException here instead of breaking out.
      CheckBox cbAutoTheme = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoTheme == null) {
        break missingId;
      }

      id = R.id.cbDarkTheme;
      CheckBox cbDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (cbDarkTheme == null) {
        break missingId;
      }

      id = R.id.cbLightTheme;
      CheckBox cbLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (cbLightTheme == null) {
        break missingId;
      }

      id = R.id.layoutAutoTheme;
      ConstraintLayout layoutAutoTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoTheme == null) {
        break missingId;
      }

      id = R.id.layoutDarkTheme;
      ConstraintLayout layoutDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutDarkTheme == null) {
        break missingId;
      }

      id = R.id.layoutLightTheme;
      ConstraintLayout layoutLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutLightTheme == null) {
        break missingId;
      }

      id = R.id.tvTitleBar;
      TextView tvTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBar == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups, so a wrong root type surfaces as
      // ClassCastException here.
      return new ActivityChanceThemeBinding((ConstraintLayout) rootView, cbAutoTheme, cbDarkTheme,
          cbLightTheme, layoutAutoTheme, layoutDarkTheme, layoutLightTheme, tvTitleBar);
    }
    // id still holds the value set just before the failed lookup, which is what makes the message
    // exact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
