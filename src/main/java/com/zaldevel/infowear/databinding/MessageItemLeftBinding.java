/*
 * Wraps the message_item_left layout, a LinearLayoutCompat holding a message button and a head
 * image, in a holder with typed fields. inflate builds the tree, optionally attaches it, and
 * passes the root to bind. bind looks up btn_msg and then img_head, and returns a holder only when
 * both exist. Its fields mirror those of the right-hand item binding.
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

public final class MessageItemLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnMsg;

  @NonNull
  public final AppCompatImageView imgHead;

  private MessageItemLeftBinding(@NonNull LinearLayoutCompat rootView,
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
  public static MessageItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the item root, which is what bind must receive. When
    // attachToParent is true, the parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.message_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A break from inside this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      // The message button is checked before the head image, so a layout lacking both reports
      // btn_msg.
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

      // Fails with ClassCastException if the layout's root is not a LinearLayoutCompat, even
      // though both children were found.
      return new MessageItemLeftBinding((LinearLayoutCompat) rootView, btnMsg, imgHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
