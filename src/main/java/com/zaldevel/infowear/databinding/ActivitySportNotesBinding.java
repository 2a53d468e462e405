/*
 * Binds the sport-notes layout, whose root is a ConstraintLayout holding an EditText, a plain View
 * and a TextView; unlike the titled layouts it has no included title. bind looks the three ids up
 * in the order etNotes, topView, tvNoteNum and throws on the first one it cannot find, so an
 * instance always has all three fields set.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_sport_notes.
 */
public final class ActivitySportNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNotes;

  /**
   * Typed as plain View, so any view class with this id in the layout binds here without a cast.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvNoteNum;

  private ActivitySportNotesBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etNotes,
      @NonNull View topView, @NonNull TextView tvNoteNum) {
    this.rootView = rootView;
    this.etNotes = etNotes;
    this.topView = topView;
    this.tvNoteNum = tvNoteNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportNotesBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.etNotes;
      // findChildViewById searches below rootView; if the view found is not an EditText, the
      // assignment throws ClassCastException rather than taking the missing-view path.
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvNoteNum;
      TextView tvNoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteNum == null) {
        break missingId;
      }

      return new ActivitySportNotesBinding((ConstraintLayout) rootView, etNotes, topView,
          tvNoteNum);
    }
    // getResourceName turns the saved id into its package:type/entry name, for example one ending
    // in id/topView when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
