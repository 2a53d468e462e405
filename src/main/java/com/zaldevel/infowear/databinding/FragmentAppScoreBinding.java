/*
 * Inflates or binds fragment_app_score and returns its ConstraintLayout root with two buttons, an
 * input field and its container, a RatingBar, and title and content texts. Both inflate overloads
 * end in bind, which looks up the seven ids in order. It throws a NullPointerException naming the
 * first one absent, and that view becomes the only one reported.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.ratingbar.RatingBar;

/**
 * Typed references to the views of R.layout.fragment_app_score.
 */
public final class FragmentAppScoreBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, so callers get the concrete root type without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btOk;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind once all seven views are found.
   */
  private FragmentAppScoreBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCancel,
      @NonNull Button btOk, @NonNull EditText etInput, @NonNull LinearLayout layoutInput,
          @NonNull RatingBar ratingbar, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btOk = btOk;
    this.etInput = etInput;
    this.layoutInput = layoutInput;
    this.ratingbar = ratingbar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given. The parent only shapes the root's layout
    // params unless attachToParent adds it below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppScoreBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // Lookups go btCancel, btOk, etInput, layoutInput, ratingbar, tvContent, tvTitle. For
      // example, a layout without etInput or tvTitle fails at etInput, and tvTitle is never
      // checked.
      id = R.id.btCancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btOk;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      // Assigning the generic result to a RatingBar local inserts a checked cast. A view with this
      // id of another class throws ClassCastException rather than breaking out.
      RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentAppScoreBinding((ConstraintLayout) rootView, btCancel, btOk, etInput,
          layoutInput, ratingbar, tvContent, tvTitle);
    }
    // id holds the first failed lookup, so this is the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
