/*
 * Binds the short-reply layout: the included title as a PublicTitleBinding, a RecyclerView, an
 * EditText and a Button under a LinearLayout root. bind resolves them in that order from the root
 * it is given, and returns an instance only when all four are present; the first absent id ends
 * the search and is reported in the exception. Both inflate methods route through bind, so either
 * way the same checks apply.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_short_reply.
 */
public final class ActivityShortReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final EditText etReply;

  @NonNull
  public final Button btAdd;

  /**
   * Private, so the only way to get an instance is bind, which passes this constructor nothing but
   * found, non-null views.
   */
  private ActivityShortReplyBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull RecyclerView rvReply, @NonNull EditText etReply, @NonNull Button btAdd) {
    this.rootView = rootView;
    this.title = title;
    this.rvReply = rvReply;
    this.etReply = etReply;
    this.btAdd = btAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_short_reply, parent, false);
    // When attachToParent is true parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortReplyBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The wrapper is made before the remaining lookups, so a later failure discards it along
      // with the throw.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.rvReply;
      RecyclerView rvReply = ViewBindings.findChildViewById(rootView, id);
      if (rvReply == null) {
        break missingId;
      }

      id = R.id.etReply;
      EditText etReply = ViewBindings.findChildViewById(rootView, id);
      if (etReply == null) {
        break missingId;
      }

      // Checked last: if etReply is also missing, the exception names etReply, since the first
      // break wins.
      id = R.id.btAdd;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      return new ActivityShortReplyBinding((LinearLayout) rootView, binding_title, rvReply, etReply, btAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
