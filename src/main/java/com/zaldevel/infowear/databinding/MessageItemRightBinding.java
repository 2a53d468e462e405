/*
 * Wraps the message_item_right layout in a holder that exposes its message button and head image.
 * Its field names and lookup ids match those of the left-hand item, so code can set both kinds
 * alike. inflate builds and optionally attaches the tree before bind; bind alone reuses an
 * existing root. Construction succeeds only when both children are present.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class MessageItemRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnMsg;

  @NonNull
  public final AppCompatImageView imgHead;

  private MessageItemRightBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnMsg, @NonNull AppCompatImageView imgHead) {
    this.rootView = rootView;
    this.btnMsg = btnMsg;
    this.imgHead = imgHead;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern as the left item: attach false makes the inflater return this layout's
    // root, and attaching is a separate step that requires a non-null parent.
    View root = inflater.inflate(R.layout.message_item_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each search, so when the block is left early it names the view that was not
    // found.
    missingId: {
      // The ids btn_msg and img_head are shared with the left item; each lookup searches only
      // within this row's root.
      id = R.id.btn_msg;
      AppCompatButton btnMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnMsg == null) {
        break missingId;
      }

      id = R.id.img_head;
      AppCompatImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      // Both children have been found at this point; only the cast of the root to
      // LinearLayoutCompat can still fail.
      return new MessageItemRightBinding((LinearLayoutCompat) rootView, btnMsg, imgHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
