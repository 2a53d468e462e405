/*
 * Holds typed references to the twelve views of R.layout.activity_debug_new_dial under a
 * ConstraintLayout root: four buttons, the CheckBox fields cbC and cbY, the view with id title and
 * five TextViews. Either inflate overload creates the tree and calls bind. bind resolves each id
 * in field order, wraps title in a PublicTitleBinding, and constructs the holder only when all
 * twelve are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_debug_new_dial.
 */
public final class ActivityDebugNewDialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDial;

  @NonNull
  public final Button btnFile;

  @NonNull
  public final Button btnFile2;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final CheckBox cbC;

  @NonNull
  public final CheckBox cbY;

  /**
   * Stored as the nested binding built from the view with id title, not as the raw View.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvDialName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOutName;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Private; bind is the only caller, so each parameter has passed its lookup and null check
   * before it arrives.
   */
  private ActivityDebugNewDialBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDial,
      @NonNull Button btnFile, @NonNull Button btnFile2, @NonNull Button btnShare,
          @NonNull CheckBox cbC, @NonNull CheckBox cbY, @NonNull PublicTitleBinding title,
              @NonNull TextView tvDialName, @NonNull TextView tvName, @NonNull TextView tvOutName,
                  @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btnDial = btnDial;
    this.btnFile = btnFile;
    this.btnFile2 = btnFile2;
    this.btnShare = btnShare;
    this.cbC = cbC;
    this.cbY = cbY;
    this.title = title;
    this.tvDialName = tvDialName;
    this.tvName = tvName;
    this.tvOutName = tvOutName;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugNewDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugNewDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater only derives layout params from parent;
    // attaching is left to the addView branch.
    View root = inflater.inflate(R.layout.activity_debug_new_dial, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugNewDialBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The check order fixes which id is reported. With both btnShare and tvTip2 missing, id is
    // R.id.btnShare at the break, so tvTip2 is never checked.
    missingId: {
      id = R.id.btnDial;
      Button btnDial = ViewBindings.findChildViewById(rootView, id);
      if (btnDial == null) {
        break missingId;
      }

      id = R.id.btnFile;
      Button btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btnFile2;
      Button btnFile2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFile2 == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cbC;
      CheckBox cbC = ViewBindings.findChildViewById(rootView, id);
      if (cbC == null) {
        break missingId;
      }

      id = R.id.cbY;
      CheckBox cbY = ViewBindings.findChildViewById(rootView, id);
      if (cbY == null) {
        break missingId;
      }

      id = R.id.title;
      // title is the seventh lookup and the only one fetched as a plain View, because it is turned
      // into a PublicTitleBinding rather than stored directly.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs only after the null check above, so PublicTitleBinding.bind gets a non-null view.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvDialName;
      TextView tvDialName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOutName;
      TextView tvOutName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutName == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; a new view needs its field, parameter,
      // lookup and place in this list changed together.
      return new ActivityDebugNewDialBinding((ConstraintLayout) rootView, btnDial, btnFile,
          btnFile2, btnShare, cbC, cbY, binding_title, tvDialName, tvName, tvOutName, tvTip1,
              tvTip2);
    }
    // getResourceName yields the full package:type/entry name of the id that failed, which the
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
