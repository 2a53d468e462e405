/*
 * Binds the add-world-clock layout: a title include, a search EditText and a RecyclerView. Each
 * inflate overload inflates the layout and passes the root to bind. bind resolves the three ids in
 * order, and the private constructor runs only after all three are found. A gap in the layout
 * surfaces immediately as an exception naming the first missing id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_add_world_clock.
 */
public final class ActivityAddWorldClockBinding implements ViewBinding {
  /**
   * The root, exposed through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * The search field and the list are separate views; this binding only exposes them.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Only bind calls this, so callers never see a binding with a null view.
   */
  private ActivityAddWorldClockBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull EditText etSearch, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.title = title;
    this.etSearch = etSearch;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddWorldClockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout_ attributes on the root wait for the container it is
    // later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWorldClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root even when parent is given.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_add_world_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWorldClockBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Lookup order is title, etSearch, recycler. A layout lacking only recycler passes the first
    // two checks before failing.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The include gets its own binding here, and any exception from it propagates unchanged.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new ActivityAddWorldClockBinding((LinearLayout) rootView, binding_title, etSearch, recycler);
    }
    // Gives the message a readable id, such as one ending in id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
