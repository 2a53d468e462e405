/*
 * Wraps the activity_debug_circle_info layout with one image view, five AppCompatTextView children
 * and an included title. Either inflate overload creates the tree and hands its root to bind. bind
 * looks up all seven children in a fixed order and builds the holder only when every one is
 * present. Callers then read the public final fields directly and use getRoot for the root view.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugCircleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgHeadIcon;

  /**
   * Holds the nested binding made by PublicTitleBinding.bind from the view with R.id.title.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvDistanceUnit;

  @NonNull
  public final AppCompatTextView tvHeart;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final AppCompatTextView tvSportName;

  /**
   * Private: bind is the only caller and passes only views it has checked, so every field is
   * non-null.
   */
  private ActivityDebugCircleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgHeadIcon, @NonNull PublicTitleBinding title,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvDistanceUnit,
      @NonNull AppCompatTextView tvHeart, @NonNull AppCompatTextView tvNickName,
      @NonNull AppCompatTextView tvSportName) {
    this.rootView = rootView;
    this.imgHeadIcon = imgHeadIcon;
    this.title = title;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvHeart = tvHeart;
    this.tvNickName = tvNickName;
    this.tvSportName = tvSportName;
  }

  /**
   * Returns the same root view object that bind received; no new lookup is made.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugCircleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and no attach gives the root no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugCircleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true, so the call returns the inflated
    // root; with true it would return parent.
    View root = inflater.inflate(R.layout.activity_debug_circle_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view inflated from this layout can be passed; lookups search below rootView and skip
   * rootView itself.
   */
  @NonNull
  public static ActivityDebugCircleInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Checks run in the order imgHeadIcon, title, tvDistance, tvDistanceUnit, tvHeart, tvNickName,
    // tvSportName; the first one not found is the one reported.
    missingId: {
      id = R.id.imgHeadIcon;
      AppCompatImageView imgHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadIcon == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceUnit;
      AppCompatTextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvHeart;
      AppCompatTextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvSportName;
      AppCompatTextView tvSportName = ViewBindings.findChildViewById(rootView, id);
      if (tvSportName == null) {
        break missingId;
      }

      return new ActivityDebugCircleInfoBinding((ConstraintLayout) rootView, imgHeadIcon,
          binding_title, tvDistance, tvDistanceUnit, tvHeart, tvNickName, tvSportName);
    }
    // id is the last id assigned before the break, turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
