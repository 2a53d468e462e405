/*
 * Binds the add-contact layout: a title include, a no-data label, a RecyclerView and a confirm
 * button. A caller inflates through either inflate overload or hands an existing root to bind.
 * bind resolves each id in sequence and throws on the first gap. Every field is therefore non-null
 * and fixed for the life of the instance.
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
 * Typed references to the views of R.layout.activity_add_contact.
 */
public final class ActivityAddContactBinding implements ViewBinding {
  /**
   * Private root, returned as LinearLayout from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Found independently of recycler, so both views always exist together and the caller decides
   * which one is shown.
   */
  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button btConfirm;

  /**
   * Called from bind alone, once all four lookups have returned non-null.
   */
  private ActivityAddContactBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull TextView tvNoData, @NonNull RecyclerView recycler, @NonNull Button btConfirm) {
    this.rootView = rootView;
    this.title = title;
    this.tvNoData = tvNoData;
    this.recycler = recycler;
    this.btConfirm = btConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container LayoutParams until someone
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the layout root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The checks follow field order: title, tvNoData, recycler, btConfirm. For example, a layout
    // lacking only btConfirm gets through three lookups and fails on the fourth.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Failures inside the title's own binding propagate out unchanged.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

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

      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityAddContactBinding((LinearLayout) rootView, binding_title, tvNoData, recycler, btConfirm);
    }
    // The entry name, such as one ending in id/recycler, replaces the bare integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
