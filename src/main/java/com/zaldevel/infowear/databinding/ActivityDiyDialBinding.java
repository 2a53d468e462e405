/*
 * Gives typed access to the custom dial layout: a preview image, several lists of choices, a color
 * picker with a color view, a save button and the title. inflate builds the tree and hands it to
 * bind, which resolves each id in order and throws with the name of the first one it cannot find.
 * The title is held as the binding of its included layout, and it is the first entry checked, so a
 * layout missing it fails before any other lookup.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.ColorPickerView;

/**
 * Typed references to the views of R.layout.activity_diy_dial.
 */
public final class ActivityDiyDialBinding implements ViewBinding {
  /**
   * Exposed through getRoot, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested binding of the included title layout, built in bind from the view found under
   * R.id.title.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final RecyclerView rvOverlay;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final RecyclerView rvNumberFont;

  @NonNull
  public final RecyclerView rvNumberLocation;

  /**
   * A project widget type, found through the same generic lookup as the platform views.
   */
  @NonNull
  public final ColorPickerView colorPickerView;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vColor;

  @NonNull
  public final RecyclerView rvFunctions;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Five parameters are RecyclerViews, so swapping any of them in the bind call would still
   * compile but would bind the wrong lists; the argument order there must follow this parameter
   * order.
   */
  private ActivityDiyDialBinding(@NonNull LinearLayout rootView,
      @NonNull PublicTitleBinding title,
      @NonNull ImageView ivPreview,
      @NonNull RecyclerView rvOverlay,
      @NonNull RecyclerView rvStyle,
      @NonNull RecyclerView rvNumberFont,
      @NonNull RecyclerView rvNumberLocation,
      @NonNull ColorPickerView colorPickerView,
      @NonNull View vColor,
      @NonNull RecyclerView rvFunctions,
      @NonNull AppCompatButton btnSave) {
    this.rootView = rootView;
    this.title = title;
    this.ivPreview = ivPreview;
    this.rvOverlay = rvOverlay;
    this.rvStyle = rvStyle;
    this.rvNumberFont = rvNumberFont;
    this.rvNumberLocation = rvNumberLocation;
    this.colorPickerView = colorPickerView;
    this.vColor = vColor;
    this.rvFunctions = rvFunctions;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView attaches afterwards when requested, and a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_diy_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyDialBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      // The found view goes into titleRoot so that the name title can hold the wrapped binding
      // below.
      View titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }
      // Wrapped before any other id is searched, so the title's binding is built first.
      PublicTitleBinding title = PublicTitleBinding.bind(titleRoot);

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rvOverlay;
      RecyclerView rvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rvOverlay == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.rvNumberFont;
      RecyclerView rvNumberFont = ViewBindings.findChildViewById(rootView, id);
      if (rvNumberFont == null) {
        break missingId;
      }

      id = R.id.rvNumberLocation;
      RecyclerView rvNumberLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvNumberLocation == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      // Example: if colorPickerView is missing, id stays at R.id.colorPickerView, the lookups for
      // vColor, rvFunctions and btnSave are skipped and the message names the color picker.
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.vColor;
      View vColor = ViewBindings.findChildViewById(rootView, id);
      if (vColor == null) {
        break missingId;
      }

      id = R.id.rvFunctions;
      RecyclerView rvFunctions = ViewBindings.findChildViewById(rootView, id);
      if (rvFunctions == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityDiyDialBinding((LinearLayout) rootView, title, ivPreview, rvOverlay, rvStyle, rvNumberFont, rvNumberLocation, colorPickerView, vColor, rvFunctions, btnSave);
    }
    // id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
