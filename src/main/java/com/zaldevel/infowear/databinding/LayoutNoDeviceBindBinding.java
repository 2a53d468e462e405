/*
 * Binds the layout shown when no device is bound, exposing its children as typed fields, one of
 * which is itself a nested DeviceSetItemBinding. bind searches the children in a fixed order and
 * wraps the view found under R.id.layoutDevManage2 with DeviceSetItemBinding.bind. It takes
 * lyNoBind as the LinearLayoutCompat root itself rather than searching for it. The first id not
 * found is named in the NullPointerException thrown at the end.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class LayoutNoDeviceBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  /**
   * A binding rather than a view; its root is the child found under R.id.layoutDevManage2.
   */
  @NonNull
  public final DeviceSetItemBinding layoutDevManage2;

  @NonNull
  public final ConstraintLayout layoutHelp;

  /**
   * The root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat lyNoBind;

  @NonNull
  public final LinearLayout lyNoBindAdd;

  @NonNull
  public final AppCompatTextView tvContent;

  private LayoutNoDeviceBindBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivIcon,
      @NonNull DeviceSetItemBinding layoutDevManage2, @NonNull ConstraintLayout layoutHelp,
      @NonNull LinearLayoutCompat lyNoBind, @NonNull LinearLayout lyNoBindAdd,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.layoutDevManage2 = layoutDevManage2;
    this.layoutHelp = layoutHelp;
    this.lyNoBind = lyNoBind;
    this.lyNoBindAdd = lyNoBindAdd;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDeviceBindBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutDevManage2;
      // Looked up as a plain View because only the nested binding needs its concrete type; this
      // block checks only that the view exists.
      View layoutDevManage2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevManage2 == null) {
        break missingId;
      }
      // Runs before layoutHelp and the later ids are searched, so any exception from
      // DeviceSetItemBinding.bind ends the method before those lookups.
      DeviceSetItemBinding binding_layoutDevManage2 = DeviceSetItemBinding.bind(layoutDevManage2);

      id = R.id.layoutHelp;
      ConstraintLayout layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }

      // No id lookup here: the root is cast directly, so a root of another class fails at this
      // point with ClassCastException, after the earlier lookups have succeeded.
      LinearLayoutCompat lyNoBind = (LinearLayoutCompat) rootView;

      id = R.id.lyNoBindAdd;
      LinearLayout lyNoBindAdd = ViewBindings.findChildViewById(rootView, id);
      if (lyNoBindAdd == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutNoDeviceBindBinding((LinearLayoutCompat) rootView, ivClose, ivIcon,
          binding_layoutDevManage2, layoutHelp, lyNoBind, lyNoBindAdd, tvContent);
    }
    // id holds the last id assigned before the break; lyNoBind sets no id, so a missing
    // lyNoBindAdd is reported as R.id.lyNoBindAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
