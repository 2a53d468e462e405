/*
 * Binds the activity_debug_create_circle layout: three buttons, a RecyclerView, three
 * AppCompatTextView children and an included title. An inflate overload creates the tree and
 * passes its root to bind. bind looks up the eight children one by one and, if all exist, hands
 * them to the private constructor. Every public field is final and non-null once built, and
 * getRoot returns the same ConstraintLayout root that bind received. A missing child makes bind
 * throw instead of returning a partial holder.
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

public final class ActivityDebugCreateCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancelCircle;

  @NonNull
  public final AppCompatButton btnCompleteCircle;

  @NonNull
  public final AppCompatButton btnRefreshCircle;

  /**
   * The binding sets no adapter or layout manager here; it only holds the reference.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final AppCompatTextView tvCircleName;

  @NonNull
  public final AppCompatTextView tvUserNum;

  @NonNull
  public final AppCompatTextView tvVerificationCode;

  /**
   * Private, so bind is the only way to get an instance and no field can be left null.
   */
  private ActivityDebugCreateCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelCircle, @NonNull AppCompatButton btnCompleteCircle,
      @NonNull AppCompatButton btnRefreshCircle, @NonNull RecyclerView recyclerView,
      @NonNull PublicTitleBinding title, @NonNull AppCompatTextView tvCircleName,
      @NonNull AppCompatTextView tvUserNum, @NonNull AppCompatTextView tvVerificationCode) {
    this.rootView = rootView;
    this.btnCancelCircle = btnCancelCircle;
    this.btnCompleteCircle = btnCompleteCircle;
    this.btnRefreshCircle = btnRefreshCircle;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tvCircleName = tvCircleName;
    this.tvUserNum = tvUserNum;
    this.tvVerificationCode = tvVerificationCode;
  }

  /**
   * Returns the root as passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugCreateCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugCreateCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the layout root, which bind must cast;
    // parent is passed only for layout params.
    View root = inflater.inflate(R.layout.activity_debug_create_circle, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugCreateCircleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Lookups run btnCancelCircle, btnCompleteCircle, btnRefreshCircle, recyclerView, title,
    // tvCircleName, tvUserNum, tvVerificationCode. For example, if recyclerView and tvUserNum are
    // both absent, id is left at R.id.recyclerView and that is the one reported.
    missingId: {
      id = R.id.btnCancelCircle;
      AppCompatButton btnCancelCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCircle == null) {
        break missingId;
      }

      id = R.id.btnCompleteCircle;
      AppCompatButton btnCompleteCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteCircle == null) {
        break missingId;
      }

      id = R.id.btnRefreshCircle;
      AppCompatButton btnRefreshCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshCircle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The generic result is cast to RecyclerView at this assignment, so a view of another class
      // under this id throws ClassCastException rather than yielding null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title wrapper is made before the three text views are looked up.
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

      id = R.id.tvVerificationCode;
      AppCompatTextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      return new ActivityDebugCreateCircleBinding((ConstraintLayout) rootView, btnCancelCircle,
          btnCompleteCircle, btnRefreshCircle, recyclerView, binding_title, tvCircleName, tvUserNum,
          tvVerificationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException message ends with the package:type/entry name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
