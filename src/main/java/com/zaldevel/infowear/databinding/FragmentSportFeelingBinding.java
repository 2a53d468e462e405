/*
 * Holds typed references into the sport-feeling layout: a ConstraintLayout root with two
 * ConstraintLayout groups, five numbered ImageViews, a result ImageView and four TextViews. Either
 * inflate overload builds the view tree and hands it to bind. bind searches the root for all
 * twelve ids in a fixed order and keeps a reference to each. A binding is built only when every
 * lookup succeeds; the first absent id stops the search and is named in the thrown exception.
 * Callers read the public fields and show getRoot.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.fragment_sport_feeling.
 */
public final class FragmentSportFeelingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFeeling;

  @NonNull
  public final ConstraintLayout clNotes;

  /**
   * ivFeeling1 to ivFeeling5 are five separate views, each looked up by its own id and each
   * required; none is derived from another.
   */
  @NonNull
  public final ImageView ivFeeling1;

  @NonNull
  public final ImageView ivFeeling2;

  @NonNull
  public final ImageView ivFeeling3;

  @NonNull
  public final ImageView ivFeeling4;

  @NonNull
  public final ImageView ivFeeling5;

  @NonNull
  public final ImageView ivFeelingResult;

  @NonNull
  public final TextView tvFeelingResult;

  @NonNull
  public final TextView tvFeelingTitle;

  @NonNull
  public final TextView tvNoteNum;

  @NonNull
  public final TextView tvNotes;

  private FragmentSportFeelingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFeeling, @NonNull ConstraintLayout clNotes,
          @NonNull ImageView ivFeeling1, @NonNull ImageView ivFeeling2,
              @NonNull ImageView ivFeeling3, @NonNull ImageView ivFeeling4,
                  @NonNull ImageView ivFeeling5, @NonNull ImageView ivFeelingResult,
                      @NonNull TextView tvFeelingResult, @NonNull TextView tvFeelingTitle,
                          @NonNull TextView tvNoteNum, @NonNull TextView tvNotes) {
    this.rootView = rootView;
    this.clFeeling = clFeeling;
    this.clNotes = clNotes;
    this.ivFeeling1 = ivFeeling1;
    this.ivFeeling2 = ivFeeling2;
    this.ivFeeling3 = ivFeeling3;
    this.ivFeeling4 = ivFeeling4;
    this.ivFeeling5 = ivFeeling5;
    this.ivFeelingResult = ivFeelingResult;
    this.tvFeelingResult = tvFeelingResult;
    this.tvFeelingTitle = tvFeelingTitle;
    this.tvNoteNum = tvNoteNum;
    this.tvNotes = tvNotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportFeelingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root have no container to build params
    // for, so they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportFeelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step so that the inflated root, not the parent, comes back
    // from inflate and goes to bind.
    View root = inflater.inflate(R.layout.fragment_sport_feeling, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportFeelingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Each lookup first writes its id into id, so after a break id still holds the one that
    // failed. For example, if ivFeeling3 is absent, clFeeling, clNotes, ivFeeling1 and ivFeeling2
    // are found and then dropped, and the message names ivFeeling3 rather than any later view.
    missingId: {
      id = R.id.clFeeling;
      ConstraintLayout clFeeling = ViewBindings.findChildViewById(rootView, id);
      if (clFeeling == null) {
        break missingId;
      }

      id = R.id.clNotes;
      ConstraintLayout clNotes = ViewBindings.findChildViewById(rootView, id);
      if (clNotes == null) {
        break missingId;
      }

      id = R.id.ivFeeling1;
      ImageView ivFeeling1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeeling1 == null) {
        break missingId;
      }

      id = R.id.ivFeeling2;
      ImageView ivFeeling2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeeling2 == null) {
        break missingId;
      }

      id = R.id.ivFeeling3;
      ImageView ivFeeling3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeeling3 == null) {
        break missingId;
      }

      id = R.id.ivFeeling4;
      ImageView ivFeeling4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeeling4 == null) {
        break missingId;
      }

      id = R.id.ivFeeling5;
      ImageView ivFeeling5 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeeling5 == null) {
        break missingId;
      }

      id = R.id.ivFeelingResult;
      ImageView ivFeelingResult = ViewBindings.findChildViewById(rootView, id);
      if (ivFeelingResult == null) {
        break missingId;
      }

      id = R.id.tvFeelingResult;
      TextView tvFeelingResult = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelingResult == null) {
        break missingId;
      }

      id = R.id.tvFeelingTitle;
      TextView tvFeelingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelingTitle == null) {
        break missingId;
      }

      id = R.id.tvNoteNum;
      TextView tvNoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteNum == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null. The cast throws ClassCastException
      // if the view given to bind is not a ConstraintLayout.
      return new FragmentSportFeelingBinding((ConstraintLayout) rootView, clFeeling, clNotes,
          ivFeeling1, ivFeeling2, ivFeeling3, ivFeeling4, ivFeeling5, ivFeelingResult,
              tvFeelingResult, tvFeelingTitle, tvNoteNum, tvNotes);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows a readable
    // name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
