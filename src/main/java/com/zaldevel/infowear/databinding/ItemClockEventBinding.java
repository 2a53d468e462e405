/*
 * Provides typed references into the clock-event item layout, a LinearLayout root holding two
 * TextViews and a SwitchCompat. inflate builds the tree and passes its root to bind. bind finds
 * tvName, tvTime and scEnable in that order and wraps them with the root, or throws naming the
 * first id it cannot find.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.item_clock_event.
 */
public final class ItemClockEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SwitchCompat scEnable;

  private ItemClockEventBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull SwitchCompat scEnable) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.scEnable = scEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after this call, so the root, not the parent, is what inflate returns and
    // bind receives.
    View root = inflater.inflate(R.layout.item_clock_event, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockEventBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.scEnable;
      // The assignment enforces the SwitchCompat type. A view of another class found under this id
      // throws ClassCastException instead of yielding null.
      SwitchCompat scEnable = ViewBindings.findChildViewById(rootView, id);
      if (scEnable == null) {
        break missingId;
      }

      return new ItemClockEventBinding((LinearLayout) rootView, tvName, tvTime, scEnable);
    }
    // Here id is the first of the three ids whose lookup returned null, for example R.id.tvTime
    // when only tvName exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
