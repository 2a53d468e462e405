/*
 * Binds the message info layout to typed fields: four AppCompatTextViews, a RecyclerView and a
 * ClickableSpanTextView under a ConstraintLayout root. inflate builds the tree, and bind looks up
 * the six children in the order they are declared. bind stops at the first child that is missing
 * and throws a NullPointerException with its resource name. A returned binding therefore always
 * has every field set, and it holds references to the views themselves.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.ClickableSpanTextView;

public final class LayoutMsgInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here, so callers
   * must attach them before it shows items.
   */
  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDesTitle;

  /**
   * Typed as ClickableSpanTextView, so the view under this id must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ClickableSpanTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Parameters follow the same order as the lookups in bind, which passes them straight through.
   */
  private LayoutMsgInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull RecyclerView rvIcon,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDesTitle,
      @NonNull ClickableSpanTextView tvDescription, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.rvIcon = rvIcon;
    this.tvDate = tvDate;
    this.tvDesTitle = tvDesTitle;
    this.tvDescription = tvDescription;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_msg_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Six lookups run in sequence. For example, with tvDate and tvType both absent, the break
    // happens at tvDate, so only that id appears in the message and tvType is never searched.
    missingId: {
      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.rvIcon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDesTitle;
      AppCompatTextView tvDesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDesTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      ClickableSpanTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new LayoutMsgInfoBinding((ConstraintLayout) rootView, appCompatTextView2, rvIcon,
          tvDate, tvDesTitle, tvDescription, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
