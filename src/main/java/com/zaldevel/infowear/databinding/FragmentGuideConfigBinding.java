/*
 * Gives typed access to the views of the R.layout.fragment_guide_config layout, so callers read
 * fields instead of searching by id each time. The two inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child by id in a fixed order and then builds
 * the binding, or throws naming the first id it could not find. The fields are final and set once
 * in the private constructor, so a binding always points at the same views. The views themselves
 * stay mutable. The root must be a ConstraintLayout because bind casts it.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.LoopTextView;

public final class FragmentGuideConfigBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; this is the same view object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btOK;

  /**
   * Paired with tvDeviceName further down; both are required, like every other field here.
   */
  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatImageView ivLanguage;

  /**
   * Each of the language, message, time and weather groups has its own icon, a second icon, a
   * container and three texts. Changing one group does not affect lookups of the others.
   */
  @NonNull
  public final AppCompatImageView ivLanguageNext;

  @NonNull
  public final AppCompatImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivMessageNext;

  @NonNull
  public final AppCompatImageView ivTime;

  @NonNull
  public final AppCompatImageView ivTimeNext;

  @NonNull
  public final AppCompatImageView ivWeather;

  @NonNull
  public final AppCompatImageView ivWeatherNext;

  /**
   * The four item containers are ConstraintLayouts. The notification container is found by its own
   * id, independent of the message views.
   */
  @NonNull
  public final ConstraintLayout layoutItemLanguage;

  @NonNull
  public final ConstraintLayout layoutItemNotification;

  @NonNull
  public final ConstraintLayout layoutItemTime;

  @NonNull
  public final ConstraintLayout layoutItemWeather;

  /**
   * The language container is a RelativeLayout while the other three are LinearLayouts, so code
   * that casts these containers generically must allow for both.
   */
  @NonNull
  public final RelativeLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutWeather;

  /**
   * Only the language group carries a progress bar.
   */
  @NonNull
  public final ProgressBar progressLanguage;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  /**
   * The status texts are LoopTextView rather than AppCompatTextView. The lookup's generic result
   * is cast on assignment, so a different view class at this id in the layout fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final LoopTextView tvLanguageStatus;

  @NonNull
  public final AppCompatTextView tvLanguageTip;

  @NonNull
  public final AppCompatTextView tvLanguageTitle;

  @NonNull
  public final LoopTextView tvMessageStatus;

  @NonNull
  public final AppCompatTextView tvMessageTip;

  @NonNull
  public final AppCompatTextView tvMessageTitle;

  @NonNull
  public final LoopTextView tvTimeStatus;

  @NonNull
  public final AppCompatTextView tvTimeTip;

  @NonNull
  public final AppCompatTextView tvTimeTitle;

  @NonNull
  public final LoopTextView tvWeatherStatus;

  @NonNull
  public final AppCompatTextView tvWeatherTip;

  @NonNull
  public final AppCompatTextView tvWeatherTitle;

  private FragmentGuideConfigBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btOK,
      @NonNull AppCompatImageView ivDevice, @NonNull AppCompatImageView ivLanguage,
      @NonNull AppCompatImageView ivLanguageNext, @NonNull AppCompatImageView ivMessage,
      @NonNull AppCompatImageView ivMessageNext, @NonNull AppCompatImageView ivTime,
      @NonNull AppCompatImageView ivTimeNext, @NonNull AppCompatImageView ivWeather,
      @NonNull AppCompatImageView ivWeatherNext, @NonNull ConstraintLayout layoutItemLanguage,
      @NonNull ConstraintLayout layoutItemNotification, @NonNull ConstraintLayout layoutItemTime,
      @NonNull ConstraintLayout layoutItemWeather, @NonNull RelativeLayout layoutLanguage,
      @NonNull LinearLayout layoutMessage, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout layoutWeather, @NonNull ProgressBar progressLanguage,
      @NonNull AppCompatTextView tvDeviceName, @NonNull LoopTextView tvLanguageStatus,
      @NonNull AppCompatTextView tvLanguageTip, @NonNull AppCompatTextView tvLanguageTitle,
      @NonNull LoopTextView tvMessageStatus, @NonNull AppCompatTextView tvMessageTip,
      @NonNull AppCompatTextView tvMessageTitle, @NonNull LoopTextView tvTimeStatus,
      @NonNull AppCompatTextView tvTimeTip, @NonNull AppCompatTextView tvTimeTitle,
      @NonNull LoopTextView tvWeatherStatus, @NonNull AppCompatTextView tvWeatherTip,
      @NonNull AppCompatTextView tvWeatherTitle) {
    this.rootView = rootView;
    this.btOK = btOK;
    this.ivDevice = ivDevice;
    this.ivLanguage = ivLanguage;
    this.ivLanguageNext = ivLanguageNext;
    this.ivMessage = ivMessage;
    this.ivMessageNext = ivMessageNext;
    this.ivTime = ivTime;
    this.ivTimeNext = ivTimeNext;
    this.ivWeather = ivWeather;
    this.ivWeatherNext = ivWeatherNext;
    this.layoutItemLanguage = layoutItemLanguage;
    this.layoutItemNotification = layoutItemNotification;
    this.layoutItemTime = layoutItemTime;
    this.layoutItemWeather = layoutItemWeather;
    this.layoutLanguage = layoutLanguage;
    this.layoutMessage = layoutMessage;
    this.layoutTime = layoutTime;
    this.layoutWeather = layoutWeather;
    this.progressLanguage = progressLanguage;
    this.tvDeviceName = tvDeviceName;
    this.tvLanguageStatus = tvLanguageStatus;
    this.tvLanguageTip = tvLanguageTip;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvMessageStatus = tvMessageStatus;
    this.tvMessageTip = tvMessageTip;
    this.tvMessageTitle = tvMessageTitle;
    this.tvTimeStatus = tvTimeStatus;
    this.tvTimeTip = tvTimeTip;
    this.tvTimeTitle = tvTimeTitle;
    this.tvWeatherStatus = tvWeatherStatus;
    this.tvWeatherTip = tvWeatherTip;
    this.tvWeatherTitle = tvWeatherTitle;
  }

  /**
   * Implements ViewBinding; callers such as a fragment return this view as their content. It is
   * the inflated layout's own root, never the parent passed to inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The returned root therefore has no layout params
   * derived from a parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentGuideConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView, so attaching
   * requires a non-null parent. With a parent and false, the parent is still used to build the
   * root's layout params.
   */
  @NonNull
  public static FragmentGuideConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. LayoutInflater.inflate with attachment returns the parent rather
    // than the new view, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.fragment_guide_config, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the binding's views are already in the parent's tree
      // when it is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each of the 32 required child ids. It can also be used on a view
   * that was inflated elsewhere, provided its root is a ConstraintLayout.
   */
  @NonNull
  public static FragmentGuideConfigBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out of the block to the error below.
    int id;
    // id always holds the most recently attempted lookup, so the error after the block reports
    // exactly the first missing view. For example, if both ivTime and tvWeatherTitle are absent,
    // the message names ivTime because it is checked earlier.
    missingId: {
      // Lookups run in field-declaration order. Reordering them changes which missing id is
      // reported first, but not whether bind succeeds.
      id = R.id.btOK;
      AppCompatButton btOK = ViewBindings.findChildViewById(rootView, id);
      if (btOK == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      AppCompatImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ivLanguage;
      AppCompatImageView ivLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.ivLanguageNext;
      AppCompatImageView ivLanguageNext = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageNext == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      AppCompatImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivMessageNext;
      AppCompatImageView ivMessageNext = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNext == null) {
        break missingId;
      }

      id = R.id.ivTime;
      AppCompatImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.ivTimeNext;
      AppCompatImageView ivTimeNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeNext == null) {
        break missingId;
      }

      id = R.id.ivWeather;
      AppCompatImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.ivWeatherNext;
      AppCompatImageView ivWeatherNext = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherNext == null) {
        break missingId;
      }

      id = R.id.layoutItemLanguage;
      ConstraintLayout layoutItemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemLanguage == null) {
        break missingId;
      }

      id = R.id.layoutItemNotification;
      ConstraintLayout layoutItemNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemNotification == null) {
        break missingId;
      }

      id = R.id.layoutItemTime;
      ConstraintLayout layoutItemTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemTime == null) {
        break missingId;
      }

      id = R.id.layoutItemWeather;
      ConstraintLayout layoutItemWeather = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemWeather == null) {
        break missingId;
      }

      id = R.id.layoutLanguage;
      RelativeLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layoutWeather;
      LinearLayout layoutWeather = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeather == null) {
        break missingId;
      }

      // Missing here or in any later lookup abandons all views already found; no partially filled
      // binding is ever returned.
      id = R.id.progressLanguage;
      ProgressBar progressLanguage = ViewBindings.findChildViewById(rootView, id);
      if (progressLanguage == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvLanguageStatus;
      // The first of the four LoopTextView lookups; the others are at the message, time and
      // weather status ids.
      LoopTextView tvLanguageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageStatus == null) {
        break missingId;
      }

      id = R.id.tvLanguageTip;
      AppCompatTextView tvLanguageTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTip == null) {
        break missingId;
      }

      id = R.id.tvLanguageTitle;
      AppCompatTextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tvMessageStatus;
      LoopTextView tvMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageStatus == null) {
        break missingId;
      }

      id = R.id.tvMessageTip;
      AppCompatTextView tvMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTip == null) {
        break missingId;
      }

      id = R.id.tvMessageTitle;
      AppCompatTextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tvTimeStatus;
      LoopTextView tvTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeTip;
      AppCompatTextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      AppCompatTextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvWeatherStatus;
      LoopTextView tvWeatherStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherStatus == null) {
        break missingId;
      }

      id = R.id.tvWeatherTip;
      AppCompatTextView tvWeatherTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTip == null) {
        break missingId;
      }

      id = R.id.tvWeatherTitle;
      AppCompatTextView tvWeatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The argument order must match the constructor's
      // parameter order exactly. Swapping two views of the same type, such as two
      // AppCompatTextViews, still compiles but binds the wrong fields. A non-ConstraintLayout root
      // throws ClassCastException here.
      return new FragmentGuideConfigBinding((ConstraintLayout) rootView, btOK, ivDevice,
          ivLanguage, ivLanguageNext, ivMessage, ivMessageNext, ivTime, ivTimeNext, ivWeather,
          ivWeatherNext, layoutItemLanguage, layoutItemNotification, layoutItemTime,
          layoutItemWeather, layoutLanguage, layoutMessage, layoutTime, layoutWeather,
          progressLanguage, tvDeviceName, tvLanguageStatus, tvLanguageTip, tvLanguageTitle,
          tvMessageStatus, tvMessageTip, tvMessageTitle, tvTimeStatus, tvTimeTip, tvTimeTitle,
          tvWeatherStatus, tvWeatherTip, tvWeatherTitle);
    }
    // Converts the numeric id into its resource name in the package:type/entry form, so the
    // message is readable. id is assigned before the first possible break, so it is set on every
    // path to this line.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, so callers can use every field without null checks
    // once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
