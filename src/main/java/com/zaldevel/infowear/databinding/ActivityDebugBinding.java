/*
 * Holds typed references to the views of the activity_debug layout so callers need no repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each required child by id in a fixed order and calls the private constructor only if all twelve
 * are found. Every public field is final and set once, and getRoot returns the same
 * ConstraintLayout that bind received. A missing view makes bind throw rather than return a partly
 * filled object.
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

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built by PublicTitleBinding.bind from the view found under
   * R.id.title, not that view itself.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvApps;

  @NonNull
  public final TextView tvChangeDevice;

  @NonNull
  public final TextView tvClassicBle;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvDevConnect;

  @NonNull
  public final TextView tvFeedbackDecoding;

  @NonNull
  public final TextView tvFirewareUpgrade;

  @NonNull
  public final TextView tvNewTheme;

  @NonNull
  public final TextView tvRawParsing;

  @NonNull
  public final TextView tvTheme;

  private ActivityDebugBinding(@NonNull ConstraintLayout rootView, @NonNull PublicTitleBinding title,
      @NonNull TextView tv2, @NonNull TextView tvApps, @NonNull TextView tvChangeDevice,
      @NonNull TextView tvClassicBle, @NonNull TextView tvDebug, @NonNull TextView tvDevConnect,
      @NonNull TextView tvFeedbackDecoding, @NonNull TextView tvFirewareUpgrade,
      @NonNull TextView tvNewTheme, @NonNull TextView tvRawParsing, @NonNull TextView tvTheme) {
    this.rootView = rootView;
    this.title = title;
    this.tv2 = tv2;
    this.tvApps = tvApps;
    this.tvChangeDevice = tvChangeDevice;
    this.tvClassicBle = tvClassicBle;
    this.tvDebug = tvDebug;
    this.tvDevConnect = tvDevConnect;
    this.tvFeedbackDecoding = tvFeedbackDecoding;
    this.tvFirewareUpgrade = tvFirewareUpgrade;
    this.tvNewTheme = tvNewTheme;
    this.tvRawParsing = tvRawParsing;
    this.tvTheme = tvTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_ attributes of the root element are not turned into layout
   * params.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true: with true, LayoutInflater
    // returns the parent instead of the layout root, and bind needs the root itself. Passing
    // parent still gives the root layout params that fit it.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // parent is dereferenced only here, so it may be null only while attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView and skips rootView itself. A child of the wrong class
   * fails with ClassCastException at its assignment, where the generic result is cast.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    // The lookup order below therefore decides which id is reported when several are missing.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title is bound as soon as it is found, before the next lookup runs.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvApps;
      TextView tvApps = ViewBindings.findChildViewById(rootView, id);
      if (tvApps == null) {
        break missingId;
      }

      id = R.id.tv_change_device;
      TextView tvChangeDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeDevice == null) {
        break missingId;
      }

      id = R.id.tvClassicBle;
      TextView tvClassicBle = ViewBindings.findChildViewById(rootView, id);
      if (tvClassicBle == null) {
        break missingId;
      }

      id = R.id.tvDebug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tvDevConnect;
      TextView tvDevConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDevConnect == null) {
        break missingId;
      }

      id = R.id.tvFeedbackDecoding;
      TextView tvFeedbackDecoding = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDecoding == null) {
        break missingId;
      }

      id = R.id.tvFirewareUpgrade;
      TextView tvFirewareUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvFirewareUpgrade == null) {
        break missingId;
      }

      id = R.id.tvNewTheme;
      TextView tvNewTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTheme == null) {
        break missingId;
      }

      id = R.id.tvRawParsing;
      TextView tvRawParsing = ViewBindings.findChildViewById(rootView, id);
      if (tvRawParsing == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityDebugBinding((ConstraintLayout) rootView, binding_title, tv2, tvApps,
          tvChangeDevice, tvClassicBle, tvDebug, tvDevConnect, tvFeedbackDecoding,
          tvFirewareUpgrade, tvNewTheme, tvRawParsing, tvTheme);
    }
    // getResourceName yields the full package:type/entry name, so the message shows which child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
