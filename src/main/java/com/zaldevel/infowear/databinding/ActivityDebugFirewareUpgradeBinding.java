/*
 * Gives typed access to the views of the activity_debug_fireware_upgrade layout: buttons, two
 * check boxes, three text fields, two image views, the title and four text views. inflate creates
 * the tree and delegates to bind. bind looks up 17 children in a fixed order and builds the
 * binding through the private constructor. If any child is missing it throws instead, so a
 * returned binding never holds a null field. The root is cast to ConstraintLayout, so the layout's
 * top element must be one.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugFirewareUpgradeBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot and typically passed to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBle;

  @NonNull
  public final Button btnChangeDevice;

  @NonNull
  public final Button btnFile;

  @NonNull
  public final Button btnFile2;

  @NonNull
  public final Button btnSpp;

  @NonNull
  public final CheckBox cbDirection;

  @NonNull
  public final CheckBox cbRond;

  @NonNull
  public final EditText etColorB;

  @NonNull
  public final EditText etColorG;

  @NonNull
  public final EditText etColorR;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatImageView ivTextImg;

  /**
   * Nested binding for the view with id title, created in bind through PublicTitleBinding.bind.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  private ActivityDebugFirewareUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBle, @NonNull Button btnChangeDevice, @NonNull Button btnFile,
      @NonNull Button btnFile2, @NonNull Button btnSpp, @NonNull CheckBox cbDirection,
      @NonNull CheckBox cbRond, @NonNull EditText etColorB, @NonNull EditText etColorG,
      @NonNull EditText etColorR, @NonNull AppCompatImageView ivImg,
      @NonNull AppCompatImageView ivTextImg, @NonNull PublicTitleBinding title,
      @NonNull TextView tvName, @NonNull TextView tvSpeed, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btnBle = btnBle;
    this.btnChangeDevice = btnChangeDevice;
    this.btnFile = btnFile;
    this.btnFile2 = btnFile2;
    this.btnSpp = btnSpp;
    this.cbDirection = cbDirection;
    this.cbRond = cbRond;
    this.etColorB = etColorB;
    this.etColorG = etColorG;
    this.etColorR = etColorR;
    this.ivImg = ivImg;
    this.ivTextImg = ivTextImg;
    this.title = title;
    this.tvName = tvName;
    this.tvSpeed = tvSpeed;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugFirewareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no container and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugFirewareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root, which bind
    // requires. Attaching is done by hand afterwards. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_debug_fireware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugFirewareUpgradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block ends early at the first null lookup, and id then still holds that view's
    // id for the error below. The order here decides which missing view gets reported when several
    // are absent.
    missingId: {
      id = R.id.btnBle;
      Button btnBle = ViewBindings.findChildViewById(rootView, id);
      if (btnBle == null) {
        break missingId;
      }

      id = R.id.btnChangeDevice;
      Button btnChangeDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDevice == null) {
        break missingId;
      }

      id = R.id.btnFile;
      Button btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btnFile2;
      Button btnFile2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFile2 == null) {
        break missingId;
      }

      id = R.id.btnSpp;
      Button btnSpp = ViewBindings.findChildViewById(rootView, id);
      if (btnSpp == null) {
        break missingId;
      }

      id = R.id.cbDirection;
      CheckBox cbDirection = ViewBindings.findChildViewById(rootView, id);
      if (cbDirection == null) {
        break missingId;
      }

      id = R.id.cbRond;
      CheckBox cbRond = ViewBindings.findChildViewById(rootView, id);
      if (cbRond == null) {
        break missingId;
      }

      id = R.id.etColorB;
      EditText etColorB = ViewBindings.findChildViewById(rootView, id);
      if (etColorB == null) {
        break missingId;
      }

      id = R.id.etColorG;
      EditText etColorG = ViewBindings.findChildViewById(rootView, id);
      if (etColorG == null) {
        break missingId;
      }

      id = R.id.etColorR;
      EditText etColorR = ViewBindings.findChildViewById(rootView, id);
      if (etColorR == null) {
        break missingId;
      }

      // The layout id is iv_img while the field is ivImg. A failure here is reported under the
      // layout name, ending in id/iv_img, not under the field name.
      id = R.id.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_text_img;
      AppCompatImageView ivTextImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTextImg == null) {
        break missingId;
      }

      id = R.id.title;
      // Found as a plain View and then wrapped by PublicTitleBinding.bind, which supplies the
      // value stored in title.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // Runs only after all 17 lookups succeeded. Arguments follow the constructor's parameter
      // order.
      return new ActivityDebugFirewareUpgradeBinding((ConstraintLayout) rootView, btnBle,
          btnChangeDevice, btnFile, btnFile2, btnSpp, cbDirection, cbRond, etColorB, etColorG,
          etColorR, ivImg, ivTextImg, binding_title, tvName, tvSpeed, tvTip1, tvTip2);
    }
    // getResourceName converts the int id into a readable package:id/entry string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
