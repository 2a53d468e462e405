/*
 * Wraps the activity_personal_info layout in one object whose public final fields reach ivAvatar,
 * etNickname, rgSex, etBirthday, etHeight, etWeight, btnSave and the title include. Both inflate
 * overloads end in bind, which checks the eight children in the order listed and calls the private
 * constructor only when all are found, so a held instance never has a null view. The title child
 * is passed to PublicTitleBinding.bind, and that include's own views are reached through the title
 * field.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_personal_info.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final EditText etBirthday;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWeight;

  /**
   * Declared as TextView, so the layout element under R.id.btnSave must be a TextView or subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull EditText etNickname, @NonNull RadioGroup rgSex, @NonNull EditText etBirthday, @NonNull EditText etHeight, @NonNull EditText etWeight, @NonNull TextView btnSave, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.etNickname = etNickname;
    this.rgSex = rgSex;
    this.etBirthday = etBirthday;
    this.etHeight = etHeight;
    this.etWeight = etWeight;
    this.btnSave = btnSave;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each call inflates a new tree; getRoot on the returned binding gives that tree's root.
   */
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attachment happens through addView below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The checks run in this order, and id always holds the most recent lookup. If etHeight and
    // btnSave are both absent, the block stops at etHeight, so the message names etHeight and
    // never btnSave.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.etNickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.rgSex;
      RadioGroup rgSex = ViewBindings.findChildViewById(rootView, id);
      if (rgSex == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.etHeight;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.etWeight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is built only after the title view is found, and any exception from
      // PublicTitleBinding.bind leaves this method unchanged.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      return new ActivityPersonalInfoBinding((LinearLayout) rootView, ivAvatar, etNickname, rgSex, etBirthday, etHeight, etWeight, btnSave, binding_title);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
