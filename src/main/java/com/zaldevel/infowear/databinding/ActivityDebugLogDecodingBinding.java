/*
 * Gives typed access to the views of the activity_debug_log_decoding layout: two buttons, the
 * title and three text views. inflate builds the tree and delegates to bind. bind looks up the six
 * views by id in order and either builds the binding or throws, naming the first one missing.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugLogDecodingBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. The cast in bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDecoding;

  @NonNull
  public final Button btnFile;

  /**
   * Nested binding made from the view with id title by PublicTitleBinding.bind.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTip1;

  /**
   * Private, so only bind constructs it, once every view has been found.
   */
  private ActivityDebugLogDecodingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDecoding, @NonNull Button btnFile, @NonNull PublicTitleBinding title,
      @NonNull TextView tvName, @NonNull TextView tvResult, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.btnDecoding = btnDecoding;
    this.btnFile = btnFile;
    this.title = title;
    this.tvName = tvName;
    this.tvResult = tvResult;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugLogDecodingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugLogDecodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_debug_log_decoding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugLogDecodingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out leaves id holding the failed lookup. If btnFile and tvResult were both absent,
    // btnFile would be named because it comes first.
    missingId: {
      id = R.id.btnDecoding;
      Button btnDecoding = ViewBindings.findChildViewById(rootView, id);
      if (btnDecoding == null) {
        break missingId;
      }

      id = R.id.btnFile;
      Button btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View and turned into the nested binding stored in title.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityDebugLogDecodingBinding((ConstraintLayout) rootView, btnDecoding, btnFile,
          binding_title, tvName, tvResult, tvTip1);
    }
    // Resolves the id to its package:id/entry name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
