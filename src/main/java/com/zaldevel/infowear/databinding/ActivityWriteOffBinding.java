/*
 * Binds the activity_write_off layout: the password field, the write-off TextView and the nested
 * title binding. inflate creates the tree and calls bind. bind checks each required child in field
 * order and builds the object only when all three are found. Otherwise it throws for the first
 * absent one, so later children are never checked.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_write_off.
 */
public final class ActivityWriteOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held here; reading or clearing the typed text is left to the caller.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView btnWriteOff;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityWriteOffBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword, @NonNull TextView btnWriteOff, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.btnWriteOff = btnWriteOff;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root element's layout_ attributes are dropped until the root is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params from the root's
    // layout_ attributes. Attaching is left to the addView below, so inflate never attaches twice.
    View root = inflater.inflate(R.layout.activity_write_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteOffBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // Lookups run etPassword, btnWriteOff, then title. If both btnWriteOff and title are absent,
      // only btnWriteOff appears in the exception.
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.btnWriteOff;
      TextView btnWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteOff == null) {
        break missingId;
      }

      id = R.id.title;
      // The include is fetched as a plain View because PublicTitleBinding.bind, not a cast, turns
      // it into the typed title field.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The root cast happens only after every lookup succeeds. A non-LinearLayout root whose
      // children all exist therefore fails here with ClassCastException, not with the missing-view
      // message.
      return new ActivityWriteOffBinding((LinearLayout) rootView, etPassword, btnWriteOff, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
