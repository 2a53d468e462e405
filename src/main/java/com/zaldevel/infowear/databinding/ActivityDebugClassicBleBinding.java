/*
 * Binds the activity_debug_classic_ble layout, holding two buttons, a MySwitchCompat, a
 * LinearLayout and an included title. inflate creates the views and passes the root to bind. bind
 * finds the five children by id in order and constructs this holder only once all are found;
 * otherwise it throws with the missing id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.MySwitchCompat;

public final class ActivityDebugClassicBleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGet;

  @NonNull
  public final AppCompatButton btnSet;

  /**
   * Typed as MySwitchCompat, so the view under R.id.cbSwitchButton must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final MySwitchCompat cbSwitchButton;

  /**
   * Required like the other children: bind throws if R.id.linearLayout8 is absent.
   */
  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityDebugClassicBleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGet, @NonNull AppCompatButton btnSet,
      @NonNull MySwitchCompat cbSwitchButton, @NonNull LinearLayout linearLayout8,
      @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.btnSet = btnSet;
    this.cbSwitchButton = cbSwitchButton;
    this.linearLayout8 = linearLayout8;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugClassicBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugClassicBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_debug_classic_ble, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugClassicBleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw, with id still set to
    // the id that failed.
    missingId: {
      id = R.id.btnGet;
      AppCompatButton btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.btnSet;
      AppCompatButton btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.cbSwitchButton;
      MySwitchCompat cbSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitchButton == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // title is bound last, after the other four lookups have passed, so its nested binding is
      // built only when the rest are present.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      return new ActivityDebugClassicBleBinding((ConstraintLayout) rootView, btnGet, btnSet,
          cbSwitchButton, linearLayout8, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
