/*
 * Gives typed access to the views of the activity_dial_details layout, whose root must be a
 * LinearLayoutCompat. Both inflate overloads end in bind, which finds each required child by id,
 * wraps the two included sub-layouts (title and viewNoData) in their own binding classes and hands
 * every reference to the private constructor. If any listed id is absent, bind throws before an
 * instance exists, so all public fields of a built binding are non-null. The class keeps no state
 * beyond these final references.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each field's declared type must match the widget found under its id. The generic lookups in bind
 * cast on assignment, so a type mismatch in the layout shows up as a ClassCastException there, not
 * later in callers.
 */
public final class ActivityDialDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it with the narrower LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSync;

  @NonNull
  public final AppCompatImageView ivCollect;

  @NonNull
  public final ImageView ivCustomizeColor;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final CircleImageView ivThemeCircleMain;

  @NonNull
  public final AppCompatImageView ivThemeMain;

  @NonNull
  public final AppCompatImageView ivThemeText;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final LinearLayout layoutCustomize;

  @NonNull
  public final ConstraintLayout layoutCustomizeColor;

  @NonNull
  public final ConstraintLayout layoutSelectPicture;

  @NonNull
  public final LinearLayout llStyle;

  @NonNull
  public final ConstraintLayout rlBgView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView8;

  /**
   * Binding of an included layout, not a plain view; the widgets inside it are reached as title's
   * own fields.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View view;

  @NonNull
  public final NestedScrollView viewHaveData;

  /**
   * Also a nested binding: bind wraps the view with id viewNoData in
   * LayoutDialCenterOfflineBinding, so that view serves as the root of this binding.
   */
  @NonNull
  public final LayoutDialCenterOfflineBinding viewNoData;

  /**
   * Private, so every instance comes from bind after all arguments were found; it only stores
   * references and does no lookups of its own.
   */
  private ActivityDialDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSync, @NonNull AppCompatImageView ivCollect,
      @NonNull ImageView ivCustomizeColor, @NonNull ImageView ivNext,
      @NonNull CircleImageView ivThemeCircleMain, @NonNull AppCompatImageView ivThemeMain,
      @NonNull AppCompatImageView ivThemeText, @NonNull LinearLayout layoutColor,
      @NonNull LinearLayout layoutCustomize, @NonNull ConstraintLayout layoutCustomizeColor,
      @NonNull ConstraintLayout layoutSelectPicture, @NonNull LinearLayout llStyle,
      @NonNull ConstraintLayout rlBgView, @NonNull RecyclerView rvList, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView8, @NonNull PublicTitleBinding title,
      @NonNull TextView tvIntroduction, @NonNull AppCompatTextView tvName,
      @NonNull TextView tvSize, @NonNull TextView tvType, @NonNull View view,
      @NonNull NestedScrollView viewHaveData, @NonNull LayoutDialCenterOfflineBinding viewNoData) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.ivCollect = ivCollect;
    this.ivCustomizeColor = ivCustomizeColor;
    this.ivNext = ivNext;
    this.ivThemeCircleMain = ivThemeCircleMain;
    this.ivThemeMain = ivThemeMain;
    this.ivThemeText = ivThemeText;
    this.layoutColor = layoutColor;
    this.layoutCustomize = layoutCustomize;
    this.layoutCustomizeColor = layoutCustomizeColor;
    this.layoutSelectPicture = layoutSelectPicture;
    this.llStyle = llStyle;
    this.rlBgView = rlBgView;
    this.rvList = rvList;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView8 = textView8;
    this.title = title;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvType = tvType;
    this.view = view;
    this.viewHaveData = viewHaveData;
    this.viewNoData = viewNoData;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant return type, sparing callers a cast to
   * LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_* attributes get no LayoutParams from a container, which
   * suits setContentView but not adding to an existing ViewGroup.
   */
  @NonNull
  public static ActivityDialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that inflate returns the layout root itself,
    // which bind needs, rather than parent; a non-null parent still supplies the root's
    // LayoutParams. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_dial_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first failure, so with both btnSync and tvName
   * absent the message names btnSync only. rootView must itself be a LinearLayoutCompat, or the
   * cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityDialDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception below can name it.
    int id;
    missingId: {
      id = R.id.btnSync;
      AppCompatButton btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      AppCompatImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivCustomizeColor;
      ImageView ivCustomizeColor = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomizeColor == null) {
        break missingId;
      }

      // The resource id is iv_next while the field is ivNext, so searching R for the field name
      // will not find it.
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivThemeCircleMain;
      CircleImageView ivThemeCircleMain = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeCircleMain == null) {
        break missingId;
      }

      id = R.id.ivThemeMain;
      AppCompatImageView ivThemeMain = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeMain == null) {
        break missingId;
      }

      id = R.id.ivThemeText;
      AppCompatImageView ivThemeText = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeText == null) {
        break missingId;
      }

      id = R.id.layoutColor;
      LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.layoutCustomize;
      LinearLayout layoutCustomize = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomize == null) {
        break missingId;
      }

      id = R.id.layoutCustomizeColor;
      ConstraintLayout layoutCustomizeColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomizeColor == null) {
        break missingId;
      }

      id = R.id.layoutSelectPicture;
      ConstraintLayout layoutSelectPicture = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectPicture == null) {
        break missingId;
      }

      id = R.id.llStyle;
      LinearLayout llStyle = ViewBindings.findChildViewById(rootView, id);
      if (llStyle == null) {
        break missingId;
      }

      id = R.id.rlBgView;
      ConstraintLayout rlBgView = ViewBindings.findChildViewById(rootView, id);
      if (rlBgView == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The id belongs to an included layout; it is found as a plain View and only then handed to
      // PublicTitleBinding.bind, which applies its own required-view checks and may throw its own
      // exception.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvIntroduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewHaveData;
      NestedScrollView viewHaveData = ViewBindings.findChildViewById(rootView, id);
      if (viewHaveData == null) {
        break missingId;
      }

      id = R.id.viewNoData;
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // Same pattern as title: the found view becomes the root passed to
      // LayoutDialCenterOfflineBinding.bind.
      LayoutDialCenterOfflineBinding binding_viewNoData = LayoutDialCenterOfflineBinding.bind(viewNoData);

      // Arguments are positional and many share a type, such as textView11, textView12 and
      // textView8 in a row. Reordering them here or in the constructor would still compile but
      // would bind widgets to the wrong fields.
      return new ActivityDialDetailsBinding((LinearLayoutCompat) rootView, btnSync, ivCollect,
          ivCustomizeColor, ivNext, ivThemeCircleMain, ivThemeMain, ivThemeText, layoutColor,
          layoutCustomize, layoutCustomizeColor, layoutSelectPicture, llStyle, rlBgView, rvList,
          textView11, textView12, textView8, binding_title, tvIntroduction, tvName, tvSize, tvType,
          view, viewHaveData, binding_viewNoData);
    }
    // Reached only by a break, with id still holding the lookup that failed; getResourceName turns
    // it into a full name such as com.zaldevel.infowear:id/tvName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
