/*
 * Gives typed access to the views of the activity_debug_feedback layout, so callers need no
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by id, wraps the title view in a PublicTitleBinding, and hands
 * everything to the private constructor. bind also works alone on a tree inflated elsewhere. It
 * either returns a binding whose public fields are all set, or it throws, so no field is ever left
 * null.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugFeedbackBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts the root view to
   * ConstraintLayout, so a layout with a different top element fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCopy;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final AppCompatButton btnShare2;

  @NonNull
  public final AppCompatButton btnShare3;

  @NonNull
  public final AppCompatButton btnShare4;

  @NonNull
  public final AppCompatButton btnShare5;

  @NonNull
  public final AppCompatButton btnShareAll;

  @NonNull
  public final AppCompatEditText etContext;

  /**
   * Holds the PublicTitleBinding built from the view with id title, not that view itself.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvPhoneInfo;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityDebugFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCopy, @NonNull AppCompatButton btnShare,
      @NonNull AppCompatButton btnShare2, @NonNull AppCompatButton btnShare3,
      @NonNull AppCompatButton btnShare4, @NonNull AppCompatButton btnShare5,
      @NonNull AppCompatButton btnShareAll, @NonNull AppCompatEditText etContext,
      @NonNull PublicTitleBinding title, @NonNull TextView tvAppInfo,
      @NonNull TextView tvDeviceInfo, @NonNull TextView tvPhoneInfo, @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnShare = btnShare;
    this.btnShare2 = btnShare2;
    this.btnShare3 = btnShare3;
    this.btnShare4 = btnShare4;
    this.btnShare5 = btnShare5;
    this.btnShareAll = btnShareAll;
    this.etContext = etContext;
    this.title = title;
    this.tvAppInfo = tvAppInfo;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvPhoneInfo = tvPhoneInfo;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root therefore gets no layout params from a
    // container, and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment, inflate would return the parent,
    // and bind would then receive the parent instead of the layout root. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_debug_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup and breaks out of the labelled block on null, so
    // the code after the block knows which view was absent. Lookups run in field order. If
    // btnShare2 and tvUserInfo were both missing, the error would name btnShare2.
    missingId: {
      id = R.id.btnCopy;
      AppCompatButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnShare2;
      AppCompatButton btnShare2 = ViewBindings.findChildViewById(rootView, id);
      if (btnShare2 == null) {
        break missingId;
      }

      id = R.id.btnShare3;
      AppCompatButton btnShare3 = ViewBindings.findChildViewById(rootView, id);
      if (btnShare3 == null) {
        break missingId;
      }

      id = R.id.btnShare4;
      AppCompatButton btnShare4 = ViewBindings.findChildViewById(rootView, id);
      if (btnShare4 == null) {
        break missingId;
      }

      id = R.id.btnShare5;
      AppCompatButton btnShare5 = ViewBindings.findChildViewById(rootView, id);
      if (btnShare5 == null) {
        break missingId;
      }

      id = R.id.btnShareAll;
      AppCompatButton btnShareAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAll == null) {
        break missingId;
      }

      id = R.id.etContext;
      AppCompatEditText etContext = ViewBindings.findChildViewById(rootView, id);
      if (etContext == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View and passed to PublicTitleBinding.bind. The nested binding, not
      // the raw view, is what the constructor receives.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvAppInfo;
      TextView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfo;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tvPhoneInfo;
      TextView tvPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tvUserInfo;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // Reached only when all 13 lookups returned non-null views.
      return new ActivityDebugFeedbackBinding((ConstraintLayout) rootView, btnCopy, btnShare,
          btnShare2, btnShare3, btnShare4, btnShare5, btnShareAll, etContext, binding_title,
          tvAppInfo, tvDeviceInfo, tvPhoneInfo, tvUserInfo);
    }
    // Turns the numeric id into its resource name, in package:id/entry form, so the exception
    // message says which view is missing, for example one ending in id/btnShare2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
