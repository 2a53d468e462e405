/*
 * Gives typed access to the activity_question_feedback layout: a finish control, two EditTexts, a
 * RecyclerView, a Spinner and a title include under a LinearLayout root. Each inflate overload
 * inflates the tree and passes it to bind. bind resolves the six children in order, wraps the
 * title in a PublicTitleBinding, and throws on the first one missing. Instances come only from
 * bind, so the fields are always complete.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_question_feedback.
 */
public final class ActivityQuestionFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnFinish is declared as TextView, so a layout element of any other type under that id fails
   * the assignment in bind with ClassCastException.
   */
  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etFeedbackContentDesc;

  /**
   * This class sets no adapter or layout manager on the list; callers must set both before any
   * items can appear.
   */
  @NonNull
  public final RecyclerView rcvFeedbackScreenshots;

  /**
   * The spinner is bound without entries or an adapter here, so its choices come from the layout
   * or from the caller.
   */
  @NonNull
  public final Spinner spQuestionType;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityQuestionFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFinish, @NonNull EditText etContact,
      @NonNull EditText etFeedbackContentDesc, @NonNull RecyclerView rcvFeedbackScreenshots,
      @NonNull Spinner spQuestionType, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etContact = etContact;
    this.etFeedbackContentDesc = etFeedbackContentDesc;
    this.rcvFeedbackScreenshots = rcvFeedbackScreenshots;
    this.spQuestionType = spQuestionType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the tree; attachToParent true triggers addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_question_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The lookups follow field order. If etContact and spQuestionType are both missing, the break
    // happens at etContact and only that id is named.
    missingId: {
      id = R.id.btnFinish;
      TextView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.etContact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etFeedbackContentDesc;
      EditText etFeedbackContentDesc = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContentDesc == null) {
        break missingId;
      }

      id = R.id.rcvFeedbackScreenshots;
      RecyclerView rcvFeedbackScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (rcvFeedbackScreenshots == null) {
        break missingId;
      }

      id = R.id.spQuestionType;
      Spinner spQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (spQuestionType == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title include is wrapped only after it is found, and an exception from the nested bind
      // propagates from here.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The root must be a LinearLayout for this cast; a different root type throws
      // ClassCastException here.
      return new ActivityQuestionFeedbackBinding((LinearLayout) rootView, btnFinish, etContact,
          etFeedbackContentDesc, rcvFeedbackScreenshots, spQuestionType, binding_title);
    }
    // Reached only via break. The id still holds the failed lookup and is converted to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
