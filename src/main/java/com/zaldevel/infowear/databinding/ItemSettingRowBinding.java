/*
 * Gives typed access to the item_setting_row layout, a LinearLayout root holding a TextView and a
 * Button. Instances come only from bind, which both inflate methods call after inflating. Every
 * path therefore checks that each required child exists before an object is built.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.item_setting_row.
 */
public final class ItemSettingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final Button btAction;

  /**
   * Private so that bind is the only way to build an instance; bind passes only non-null views
   * found under the root.
   */
  private ItemSettingRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull Button btAction) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.btAction = btAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root instead of
    // parent, while parent still shapes the root's layout params. The root is then added by hand
    // when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_setting_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingRowBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.btAction;
      Button btAction = ViewBindings.findChildViewById(rootView, id);
      if (btAction == null) {
        break missingId;
      }

      return new ItemSettingRowBinding((LinearLayout) rootView, tvName, btAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
