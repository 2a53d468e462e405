/*
 * Holds typed references to the views of the message-notify item layout: an icon, a next arrow, a
 * MySwitchCompat switch and four text views, under a ConstraintLayout root. The inflate overloads
 * build the tree and call bind, which resolves the seven children in a fixed order. bind returns a
 * binding only when all seven exist; otherwise it throws naming the first absent id. Callers reach
 * the switch through mSwitch with its own type, with no cast needed.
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
import com.zaldevel.infowear.view.MySwitchCompat;

/**
 * Typed references to the views of R.layout.item_msg_notify.
 */
public final class ItemMsgNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final MySwitchCompat mSwitch;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ItemMsgNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivNext, @NonNull MySwitchCompat mSwitch, @NonNull TextView tvHelp,
          @NonNull TextView tvName, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivNext = ivNext;
    this.mSwitch = mSwitch;
    this.tvHelp = tvHelp;
    this.tvName = tvName;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false applies parent's layout params without attaching;
    // attaching waits for the check below, which needs parent non-null.
    View root = inflater.inflate(R.layout.item_msg_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgNotifyBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.mSwitch;
      // The returned view is cast to MySwitchCompat on assignment, so a view with this id of
      // another type throws ClassCastException instead of breaking out.
      MySwitchCompat mSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mSwitch == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached after all seven lookups succeed; the cast needs a ConstraintLayout root.
      return new ItemMsgNotifyBinding((ConstraintLayout) rootView, icon, ivNext, mSwitch, tvHelp,
          tvName, tvTips, tvTitle);
    }
    // For example, if icon, ivNext and mSwitch exist but tvHelp does not, id is R.id.tvHelp and
    // the remaining text views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
