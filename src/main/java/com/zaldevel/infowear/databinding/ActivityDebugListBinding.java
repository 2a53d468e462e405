/*
 * Gives typed access to the views of the activity_debug_list layout: the title and six text views.
 * Callers inflate through either inflate overload or call bind on an existing tree. bind looks up
 * each view by id in a fixed order. It builds the binding only when every view is found, and
 * otherwise throws with the missing id's name.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugListBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the incoming view to ConstraintLayout, so the
   * layout must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores the PublicTitleBinding made from the view with id title rather than that view.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvBerryLongCon;

  @NonNull
  public final TextView tvBerryLoopCon;

  @NonNull
  public final TextView tvCircle;

  @NonNull
  public final TextView tvMultiNotice;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvWeather;

  /**
   * Reachable only from bind, which guarantees each argument is non-null.
   */
  private ActivityDebugListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicTitleBinding title, @NonNull TextView tvBerryLongCon,
      @NonNull TextView tvBerryLoopCon, @NonNull TextView tvCircle, @NonNull TextView tvMultiNotice,
      @NonNull TextView tvNotice, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.title = title;
    this.tvBerryLongCon = tvBerryLongCon;
    this.tvBerryLoopCon = tvBerryLoopCon;
    this.tvCircle = tvCircle;
    this.tvMultiNotice = tvMultiNotice;
    this.tvNotice = tvNotice;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so the returned view is the layout root, which bind
    // needs. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_debug_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The title is looked up first here, so a layout lacking both title and tvWeather reports
    // title. id always holds the id of the lookup that just failed.
    missingId: {
      id = R.id.title;
      // Fetched as a plain View and wrapped by PublicTitleBinding.bind into the nested binding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvBerryLongCon;
      TextView tvBerryLongCon = ViewBindings.findChildViewById(rootView, id);
      if (tvBerryLongCon == null) {
        break missingId;
      }

      id = R.id.tvBerryLoopCon;
      TextView tvBerryLoopCon = ViewBindings.findChildViewById(rootView, id);
      if (tvBerryLoopCon == null) {
        break missingId;
      }

      id = R.id.tvCircle;
      TextView tvCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tvMultiNotice;
      TextView tvMultiNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiNotice == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvWeather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // Runs only after all seven lookups returned non-null views.
      return new ActivityDebugListBinding((ConstraintLayout) rootView, binding_title,
          tvBerryLongCon, tvBerryLoopCon, tvCircle, tvMultiNotice, tvNotice, tvWeather);
    }
    // getResourceName gives the readable package:id/entry form used in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
