/*
 * Inflates or binds dialog_willingness and returns its root LinearLayout with two buttons and four
 * LinearLayout rows. The one-argument inflate uses no parent. The three-argument one inflates
 * detached and attaches only on request. Both call bind, which checks six ids in a fixed order and
 * throws a NullPointerException naming the first one absent, so a returned binding always has
 * every field set.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.dialog_willingness.
 */
public final class DialogWillingnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btSkip;

  /**
   * The four row layouts are held as plain LinearLayout references. This class attaches no
   * behaviour to them.
   */
  @NonNull
  public final LinearLayout llWillingness1;

  @NonNull
  public final LinearLayout llWillingness2;

  @NonNull
  public final LinearLayout llWillingness3;

  @NonNull
  public final LinearLayout llWillingness4;

  /**
   * Private, and only bind calls it, after all six lookups succeed.
   */
  private DialogWillingnessBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull Button btSkip, @NonNull LinearLayout llWillingness1,
          @NonNull LinearLayout llWillingness2, @NonNull LinearLayout llWillingness3,
              @NonNull LinearLayout llWillingness4) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btSkip = btSkip;
    this.llWillingness1 = llWillingness1;
    this.llWillingness2 = llWillingness2;
    this.llWillingness3 = llWillingness3;
    this.llWillingness4 = llWillingness4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWillingnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWillingnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. The addView below attaches the root, and a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_willingness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWillingnessBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // The lookup order is btConfirm, btSkip, then llWillingness1 to llWillingness4. For example,
      // with btSkip and llWillingness3 both absent, the search stops at btSkip and the message
      // names only btSkip.
      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.btSkip;
      Button btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.llWillingness1;
      LinearLayout llWillingness1 = ViewBindings.findChildViewById(rootView, id);
      if (llWillingness1 == null) {
        break missingId;
      }

      id = R.id.llWillingness2;
      LinearLayout llWillingness2 = ViewBindings.findChildViewById(rootView, id);
      if (llWillingness2 == null) {
        break missingId;
      }

      id = R.id.llWillingness3;
      LinearLayout llWillingness3 = ViewBindings.findChildViewById(rootView, id);
      if (llWillingness3 == null) {
        break missingId;
      }

      id = R.id.llWillingness4;
      LinearLayout llWillingness4 = ViewBindings.findChildViewById(rootView, id);
      if (llWillingness4 == null) {
        break missingId;
      }

      // The root view must be a LinearLayout. Otherwise this cast throws ClassCastException after
      // all six children were found.
      return new DialogWillingnessBinding((LinearLayout) rootView, btConfirm, btSkip,
          llWillingness1, llWillingness2, llWillingness3, llWillingness4);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
