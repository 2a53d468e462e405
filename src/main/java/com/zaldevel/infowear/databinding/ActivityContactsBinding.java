/*
 * Binds R.layout.activity_contacts to typed fields under a LinearLayout root: the view with id
 * title, tvContactsNum, tvNoData, a RecyclerView and btAdd. Either inflate overload builds the
 * tree and hands the root to bind. bind looks up the five ids in field order, turns the title view
 * into a PublicTitleBinding, and constructs the holder only when every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first id that was not found.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_contacts.
 */
public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvContactsNum;

  @NonNull
  public final TextView tvNoData;

  /**
   * Stored as found; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button btAdd;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate methods that
   * call it.
   */
  private ActivityContactsBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull TextView tvContactsNum, @NonNull TextView tvNoData, @NonNull RecyclerView recycler, @NonNull Button btAdd) {
    this.rootView = rootView;
    this.title = title;
    this.tvContactsNum = tvContactsNum;
    this.tvNoData = tvNoData;
    this.recycler = recycler;
    this.btAdd = btAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from the parent; addView
    // below attaches only on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Order matters for the message: with tvContactsNum and recycler both missing, the break
    // happens at tvContactsNum.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The included title is wrapped after its null check, keeping null out of
      // PublicTitleBinding.bind.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvContactsNum;
      TextView tvContactsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsNum == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.btAdd;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      // All five lookups succeeded here; the LinearLayout cast is the last step that can still
      // fail.
      return new ActivityContactsBinding((LinearLayout) rootView, binding_title, tvContactsNum, tvNoData, recycler, btAdd);
    }
    // Turns the id left by the failing step into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
