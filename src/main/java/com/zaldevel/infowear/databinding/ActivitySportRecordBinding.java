/*
 * Binds the sport-record layout: an included title as a PublicTitleBinding, two TextViews, two
 * Buttons and a RecyclerView under a LinearLayout root. bind resolves six ids in the order title,
 * tvMonth, btnPrev, btnNext, rvRecord, tvEmpty and stops at the first that is absent, throwing
 * with its resource name. Only a complete set reaches the private constructor, so every public
 * field of an instance is non-null and never reassigned.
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
 * Typed references to the views of R.layout.activity_sport_record.
 */
public final class ActivitySportRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final Button btnPrev;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so instances come only from bind, which passes nothing but views it has already
   * found.
   */
  private ActivitySportRecordBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull TextView tvMonth, @NonNull Button btnPrev, @NonNull Button btnNext, @NonNull RecyclerView rvRecord, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.title = title;
    this.tvMonth = tvMonth;
    this.btnPrev = btnPrev;
    this.btnNext = btnNext;
    this.rvRecord = rvRecord;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_record, parent, false);
    if (attachToParent) {
      // addView needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      // The raw result is named title_view so that title can hold the wrapped binding that the
      // constructor takes.
      View title_view = ViewBindings.findChildViewById(rootView, id);
      if (title_view == null) {
        break missingId;
      }
      PublicTitleBinding title = PublicTitleBinding.bind(title_view);

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      Button btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvRecord;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      // Last lookup: with rvRecord and tvEmpty both missing, the exception names rvRecord, because
      // the first break wins.
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivitySportRecordBinding((LinearLayout) rootView, title, tvMonth, btnPrev, btnNext, rvRecord, tvEmpty);
    }
    // id still holds the value set just before the break, so this names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
