/*
 * Gives typed access to the views of the activity_debug_join_circle layout: two buttons, a
 * RecyclerView, the title and two text views. The inflate overloads create the tree and pass its
 * root to bind. bind finds each view by id in a fixed order and constructs the binding only when
 * all six are present. Otherwise it throws, naming the first absent id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugJoinCircleBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to ConstraintLayout, so any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancelJoinCircle;

  @NonNull
  public final AppCompatButton btnRefreshCircle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the nested PublicTitleBinding made from the view with id title.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final AppCompatTextView tvCircleName;

  @NonNull
  public final AppCompatTextView tvUserNum;

  /**
   * Private, so only bind creates instances, after confirming every view exists.
   */
  private ActivityDebugJoinCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelJoinCircle, @NonNull AppCompatButton btnRefreshCircle,
      @NonNull RecyclerView recyclerView, @NonNull PublicTitleBinding title,
      @NonNull AppCompatTextView tvCircleName, @NonNull AppCompatTextView tvUserNum) {
    this.rootView = rootView;
    this.btnCancelJoinCircle = btnCancelJoinCircle;
    this.btnRefreshCircle = btnRefreshCircle;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tvCircleName = tvCircleName;
    this.tvUserNum = tvUserNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugJoinCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugJoinCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent. When
    // attachToParent is true, the root is added by hand and parent must not be null.
    View root = inflater.inflate(R.layout.activity_debug_join_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugJoinCircleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup records its id first, so after a break the id of the missing view is still
    // available. If recyclerView and tvUserNum were both absent, recyclerView would be reported
    // because it is checked earlier.
    missingId: {
      id = R.id.btnCancelJoinCircle;
      AppCompatButton btnCancelJoinCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelJoinCircle == null) {
        break missingId;
      }

      id = R.id.btnRefreshCircle;
      AppCompatButton btnRefreshCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshCircle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View; PublicTitleBinding.bind turns it into the nested binding passed
      // to the constructor.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvCircleName;
      AppCompatTextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleName == null) {
        break missingId;
      }

      id = R.id.tvUserNum;
      AppCompatTextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityDebugJoinCircleBinding((ConstraintLayout) rootView, btnCancelJoinCircle,
          btnRefreshCircle, recyclerView, binding_title, tvCircleName, tvUserNum);
    }
    // Converts the numeric id into its package:id/entry resource name so the thrown message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
