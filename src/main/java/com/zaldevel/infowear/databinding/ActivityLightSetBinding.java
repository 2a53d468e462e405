/*
 * Gives typed access to the views of the activity_light_set layout, so callers can reach them
 * without repeated lookups. Either inflate overload loads that layout and passes the resulting
 * root to bind. bind looks up each required child by id in a fixed order, wraps the nested title
 * view in its own PublicTitleBinding, and only then builds the instance. If any child is missing,
 * binding stops with a NullPointerException naming that id, so a returned binding has every field
 * set. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.CustomMaterialSwitch;

/**
 * Every field is final and is set only by the private constructor, which only bind calls, so a
 * binding never changes after it is built.
 */
public final class ActivityLightSetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout layoutClick;

  @NonNull
  public final ConstraintLayout layoutNormallySwitch;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llTime;

  /**
   * Declared with the custom switch type, so the view found under this id must be that class or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomMaterialSwitch mDoubleSwitch;

  @NonNull
  public final CustomMaterialSwitch mNormallySwitch;

  /**
   * Not a raw view: bind wraps the view found under the title id in a nested binding, so its
   * children are reached through this object.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView v1;

  @NonNull
  public final AppCompatTextView v2;

  @NonNull
  public final AppCompatTextView v3;

  @NonNull
  public final AppCompatTextView v4;

  /**
   * Private, so instances come only from bind; arguments arrive in the order bind looked them up,
   * after the root.
   */
  private ActivityLightSetBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSave,
      @NonNull ConstraintLayout layoutClick, @NonNull ConstraintLayout layoutNormallySwitch,
      @NonNull View line1, @NonNull LinearLayout llLevel, @NonNull LinearLayout llTime,
      @NonNull CustomMaterialSwitch mDoubleSwitch, @NonNull CustomMaterialSwitch mNormallySwitch,
      @NonNull PublicTitleBinding title, @NonNull AppCompatTextView tvLevel,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView v1,
      @NonNull AppCompatTextView v2, @NonNull AppCompatTextView v3, @NonNull AppCompatTextView v4) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.layoutClick = layoutClick;
    this.layoutNormallySwitch = layoutNormallySwitch;
    this.line1 = line1;
    this.llLevel = llLevel;
    this.llTime = llTime;
    this.mDoubleSwitch = mDoubleSwitch;
    this.mNormallySwitch = mNormallySwitch;
    this.title = title;
    this.tvLevel = tvLevel;
    this.tvTime = tvTime;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityLightSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the explicit addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_light_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child found here surfaces from inflate as the same NullPointerException that
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityLightSetBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id for the error message.
    int id;
    // Falling out of this labelled block is the only way to reach the throw below; the normal path
    // returns from inside it.
    missingId: {
      id = R.id.btnSave;
      // findChildViewById is generic, so the result is cast to the declared type by assignment; a
      // view of another class under this id raises a ClassCastException here.
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layoutClick;
      ConstraintLayout layoutClick = ViewBindings.findChildViewById(rootView, id);
      if (layoutClick == null) {
        break missingId;
      }

      id = R.id.layoutNormallySwitch;
      ConstraintLayout layoutNormallySwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormallySwitch == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.llLevel;
      LinearLayout llLevel = ViewBindings.findChildViewById(rootView, id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.mDoubleSwitch;
      CustomMaterialSwitch mDoubleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mDoubleSwitch == null) {
        break missingId;
      }

      id = R.id.mNormallySwitch;
      CustomMaterialSwitch mNormallySwitch = ViewBindings.findChildViewById(rootView, id);
      if (mNormallySwitch == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs only after the title view is found, so the nested bind never receives null.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvLevel;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v1;
      AppCompatTextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      AppCompatTextView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      AppCompatTextView v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      AppCompatTextView v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws a
      // ClassCastException even when every child was found.
      return new ActivityLightSetBinding((ConstraintLayout) rootView, btnSave, layoutClick,
          layoutNormallySwitch, line1, llLevel, llTime, mDoubleSwitch, mNormallySwitch,
          binding_title, tvLevel, tvTime, v1, v2, v3, v4);
    }
    // Only the first missing id in lookup order is reported: if both tvLevel and v4 were absent,
    // the message names tvLevel and v4 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
