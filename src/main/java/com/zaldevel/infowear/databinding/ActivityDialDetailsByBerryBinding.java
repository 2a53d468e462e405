/*
 * Gives typed access to the views of the activity_dial_details_by_berry layout, whose root must be
 * a ConstraintLayout. Calls flow from either inflate overload into bind, which resolves each
 * required child id, wraps the title and viewNoData includes in PublicTitleBinding and
 * LayoutDialCenterOfflineBinding, and passes all results to the private constructor. An absent id
 * among them aborts bind with an exception naming that id, so a built binding has every field set.
 * Its view set overlaps ActivityDialDetailsBinding but adds btnDelete, btnSet, btInvisible,
 * layoutAlb and the screen-off and update-dial groups, and has no btnSync or customize and color
 * views.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Fields are declared with btInvisible before layoutAlb, matching the constructor, while bind
 * looks them up in the reverse order. Only the order of the lookups decides which missing id gets
 * reported.
 */
public final class ActivityDialDetailsByBerryBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; getRoot hands it out with that narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btInvisible;

  /**
   * Declared as a plain View, so any widget class under this id passes the lookup; callers needing
   * a specific type must cast.
   */
  @NonNull
  public final View layoutAlb;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnSet;

  @NonNull
  public final AppCompatImageView ivCollect;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final AppCompatImageView ivScreenOff;

  @NonNull
  public final CircleImageView ivThemeCircleMain;

  @NonNull
  public final AppCompatImageView ivThemeMain;

  @NonNull
  public final AppCompatImageView ivThemeText;

  /**
   * This group, layoutUpdateDial and llStyle are all typed LinearLayoutCompat here, so the layout
   * must use that class or a subclass for the assignments in bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat layoutScreenOff;

  @NonNull
  public final ConstraintLayout layoutSelectPicture;

  @NonNull
  public final LinearLayoutCompat layoutUpdateDial;

  @NonNull
  public final LinearLayoutCompat llStyle;

  @NonNull
  public final ConstraintLayout rlBgView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  /**
   * textView8, tvIntroduction and tvName are typed AppCompatTextView, narrower than the TextView
   * used for the other labels, so the views under those ids must be AppCompatTextView instances.
   */
  @NonNull
  public final AppCompatTextView textView8;

  /**
   * Nested binding for the included title layout; its widgets are reached through this object.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final AppCompatTextView tvIntroduction;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvScreenOff;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View view;

  @NonNull
  public final NestedScrollView viewHaveData;

  /**
   * Nested binding whose root is the view with id viewNoData, built by
   * LayoutDialCenterOfflineBinding.bind.
   */
  @NonNull
  public final LayoutDialCenterOfflineBinding viewNoData;

  /**
   * Private so that only bind can build an instance, after all arguments have been found; it
   * assigns them and does nothing else.
   */
  private ActivityDialDetailsByBerryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btInvisible, @NonNull View layoutAlb, @NonNull AppCompatButton btnDelete,
      @NonNull AppCompatButton btnSet, @NonNull AppCompatImageView ivCollect,
      @NonNull ImageView ivNext, @NonNull AppCompatImageView ivScreenOff,
      @NonNull CircleImageView ivThemeCircleMain, @NonNull AppCompatImageView ivThemeMain,
      @NonNull AppCompatImageView ivThemeText, @NonNull LinearLayoutCompat layoutScreenOff,
      @NonNull ConstraintLayout layoutSelectPicture, @NonNull LinearLayoutCompat layoutUpdateDial,
      @NonNull LinearLayoutCompat llStyle, @NonNull ConstraintLayout rlBgView,
      @NonNull RecyclerView rvList, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull AppCompatTextView textView8, @NonNull PublicTitleBinding title,
      @NonNull AppCompatTextView tvIntroduction, @NonNull AppCompatTextView tvName,
      @NonNull TextView tvScreenOff, @NonNull TextView tvSize, @NonNull TextView tvType,
      @NonNull View view, @NonNull NestedScrollView viewHaveData,
      @NonNull LayoutDialCenterOfflineBinding viewNoData) {
    this.rootView = rootView;
    this.btInvisible = btInvisible;
    this.layoutAlb = layoutAlb;
    this.btnDelete = btnDelete;
    this.btnSet = btnSet;
    this.ivCollect = ivCollect;
    this.ivNext = ivNext;
    this.ivScreenOff = ivScreenOff;
    this.ivThemeCircleMain = ivThemeCircleMain;
    this.ivThemeMain = ivThemeMain;
    this.ivThemeText = ivThemeText;
    this.layoutScreenOff = layoutScreenOff;
    this.layoutSelectPicture = layoutSelectPicture;
    this.layoutUpdateDial = layoutUpdateDial;
    this.llStyle = llStyle;
    this.rlBgView = rlBgView;
    this.rvList = rvList;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView8 = textView8;
    this.title = title;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
    this.tvScreenOff = tvScreenOff;
    this.tvSize = tvSize;
    this.tvType = tvType;
    this.view = view;
    this.viewHaveData = viewHaveData;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the root's layout_* attributes are not turned into
   * LayoutParams; use the three-argument form when the result joins a ViewGroup.
   */
  @NonNull
  public static ActivityDialDetailsByBerryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialDetailsByBerryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the inflated root, which bind requires;
    // parent, if given, still shapes the root's LayoutParams. A true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_dial_details_by_berry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views under rootView and stops at the first missing one. The final cast requires
   * rootView itself to be a ConstraintLayout, else it throws ClassCastException.
   */
  @NonNull
  public static ActivityDialDetailsByBerryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception below can name it.
    int id;
    missingId: {
      // layoutAlb is checked first, so if it and btInvisible are both absent the error names
      // layoutAlb.
      id = R.id.layoutAlb;
      View layoutAlb = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlb == null) {
        break missingId;
      }

      id = R.id.btInvisible;
      AppCompatButton btInvisible = ViewBindings.findChildViewById(rootView, id);
      if (btInvisible == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSet;
      AppCompatButton btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      AppCompatImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      // Field ivNext maps to resource id iv_next, the only underscore id here, so the two names
      // differ.
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivScreenOff;
      AppCompatImageView ivScreenOff = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenOff == null) {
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

      id = R.id.layoutScreenOff;
      LinearLayoutCompat layoutScreenOff = ViewBindings.findChildViewById(rootView, id);
      if (layoutScreenOff == null) {
        break missingId;
      }

      id = R.id.layoutSelectPicture;
      ConstraintLayout layoutSelectPicture = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectPicture == null) {
        break missingId;
      }

      id = R.id.layoutUpdateDial;
      LinearLayoutCompat layoutUpdateDial = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateDial == null) {
        break missingId;
      }

      id = R.id.llStyle;
      LinearLayoutCompat llStyle = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // An include: the View found here is passed to PublicTitleBinding.bind, which runs its own
      // required-view checks and may throw with its own message.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvIntroduction;
      AppCompatTextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvScreenOff;
      TextView tvScreenOff = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenOff == null) {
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
      // Binds the included offline layout the same way; any exception it throws passes out of this
      // method unchanged, bypassing the missing-id message below.
      LayoutDialCenterOfflineBinding binding_viewNoData = LayoutDialCenterOfflineBinding.bind(viewNoData);

      // Positional call with same-typed neighbours, such as btnDelete and btnSet or textView11 and
      // textView12. A reordering here or in the constructor would compile but would mix up fields.
      return new ActivityDialDetailsByBerryBinding((ConstraintLayout) rootView, btInvisible,
          layoutAlb, btnDelete, btnSet, ivCollect, ivNext, ivScreenOff, ivThemeCircleMain, ivThemeMain,
          ivThemeText, layoutScreenOff, layoutSelectPicture, layoutUpdateDial, llStyle, rlBgView,
          rvList, textView11, textView12, textView8, binding_title, tvIntroduction, tvName,
          tvScreenOff, tvSize, tvType, view, viewHaveData, binding_viewNoData);
    }
    // Only reached by a break; id holds the failed lookup, and getResourceName expands it to a
    // name such as com.zaldevel.infowear:id/btnSet for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
