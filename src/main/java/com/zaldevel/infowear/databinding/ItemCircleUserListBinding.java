/*
 * Gives typed access to the item-circle-user-list layout, a ConstraintLayout root holding two
 * ImageViews and four TextViews. The inflate overloads produce the root and call bind. bind
 * searches under the root for the six ids in declaration order and returns a binding holding the
 * root and all six children. A missing id ends the search at once and is reported through a
 * NullPointerException naming it; no partial binding is returned.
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
 * Typed references to the views of R.layout.item_circle_user_list.
 */
public final class ItemCircleUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightView;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOnLineState;

  @NonNull
  public final TextView tvSportStateTitle;

  @NonNull
  public final TextView tvSportStateValue;

  private ItemCircleUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightView, @NonNull ImageView ivUserHead, @NonNull TextView tvNickName,
          @NonNull TextView tvOnLineState, @NonNull TextView tvSportStateTitle,
              @NonNull TextView tvSportStateValue) {
    this.rootView = rootView;
    this.ivRightView = ivRightView;
    this.ivUserHead = ivUserHead;
    this.tvNickName = tvNickName;
    this.tvOnLineState = tvOnLineState;
    this.tvSportStateTitle = tvSportStateTitle;
    this.tvSportStateValue = tvSportStateValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the XML root are not applied, since there is no
    // container to build params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a RecyclerView as parent and false as the flag, the root gets params suited to the
    // list. Adding the view is left to the RecyclerView itself.
    View root = inflater.inflate(R.layout.item_circle_user_list, parent, false);
    if (attachToParent) {
      // Only reached with a true flag, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleUserListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Lookups run ivRightView, ivUserHead, tvNickName, tvOnLineState, tvSportStateTitle,
    // tvSportStateValue. If tvOnLineState were absent, the three before it are found and
    // discarded, and id still holds R.id.tvOnLineState when the block is left.
    missingId: {
      id = R.id.ivRightView;
      ImageView ivRightView = ViewBindings.findChildViewById(rootView, id);
      if (ivRightView == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      ImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvOnLineState;
      TextView tvOnLineState = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLineState == null) {
        break missingId;
      }

      id = R.id.tvSportStateTitle;
      TextView tvSportStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportStateTitle == null) {
        break missingId;
      }

      id = R.id.tvSportStateValue;
      TextView tvSportStateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSportStateValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a view that is not a
      // ConstraintLayout.
      return new ItemCircleUserListBinding((ConstraintLayout) rootView, ivRightView, ivUserHead,
          tvNickName, tvOnLineState, tvSportStateTitle, tvSportStateValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
