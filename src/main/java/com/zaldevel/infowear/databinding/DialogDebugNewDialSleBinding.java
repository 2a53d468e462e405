/*
 * Inflates or binds dialog_debug_new_dial_sle and gathers its root LinearLayout, four text views
 * and one image view into a single object. The one-argument inflate passes a null parent and no
 * attach. The three-argument form inflates detached and adds the root to parent only when asked.
 * Both go through bind, which checks the five ids in a fixed order and throws NullPointerException
 * for the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.dialog_debug_new_dial_sle.
 */
public final class DialogDebugNewDialSleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTest;

  @NonNull
  public final TextView btnTvLeft;

  @NonNull
  public final TextView btnTvRight;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvItemName;

  /**
   * Private. The only caller is bind, and only after all five lookups have returned non-null
   * views.
   */
  private DialogDebugNewDialSleBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTest,
      @NonNull TextView btnTvLeft, @NonNull TextView btnTvRight, @NonNull ImageView ivItem,
          @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.btnTest = btnTest;
    this.btnTvLeft = btnTvLeft;
    this.btnTvRight = btnTvRight;
    this.ivItem = ivItem;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugNewDialSleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugNewDialSleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The addView below handles attaching, and it requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_debug_new_dial_sle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugNewDialSleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // The order is btnTest, btnTvLeft, btnTvRight, ivItem, tvItemName, and the first null ends
      // the search. For example, if ivItem and tvItemName are both absent, the three views before
      // them are found, the break happens at ivItem, and tvItemName is never checked.
      id = R.id.btnTest;
      TextView btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.btnTvLeft;
      TextView btnTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTvLeft == null) {
        break missingId;
      }

      id = R.id.btnTvRight;
      TextView btnTvRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTvRight == null) {
        break missingId;
      }

      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException here even though
      // every child was found.
      return new DialogDebugNewDialSleBinding((LinearLayout) rootView, btnTest, btnTvLeft,
          btnTvRight, ivItem, tvItemName);
    }
    // id holds whichever lookup broke out, so the reported name matches the first failed view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
