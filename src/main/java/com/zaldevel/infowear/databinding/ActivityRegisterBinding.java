/*
 * Binds the activity_register layout, whose root is a LinearLayoutCompat rather than a
 * LinearLayout. The fields cover a register button, a privacy checkbox and text, phone-or-email
 * and password fields, and a title include found under R.id.layoutTitle. inflate delegates to
 * bind, which checks the six children in a fixed order and builds the instance through the private
 * constructor only when all exist. The nested PublicTitleBinding is created as soon as its view is
 * found, before the last lookup.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_register.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The root is typed LinearLayoutCompat, so getRoot returns that type and bind casts the tree
   * root to it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatCheckBox chbPrivacyAuthority;

  @NonNull
  public final AppCompatEditText etPassWord;

  @NonNull
  public final AppCompatEditText etPhoneOrEmail;

  /**
   * The include is found under R.id.layoutTitle, not R.id.title, so the layout's include must use
   * that id.
   */
  @NonNull
  public final PublicTitleBinding layoutTitle;

  @NonNull
  public final AppCompatTextView tvPrivacyAuthority;

  private ActivityRegisterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnRegister, @NonNull AppCompatCheckBox chbPrivacyAuthority,
      @NonNull AppCompatEditText etPassWord, @NonNull AppCompatEditText etPhoneOrEmail,
      @NonNull PublicTitleBinding layoutTitle, @NonNull AppCompatTextView tvPrivacyAuthority) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.chbPrivacyAuthority = chbPrivacyAuthority;
    this.etPassWord = etPassWord;
    this.etPhoneOrEmail = etPhoneOrEmail;
    this.layoutTitle = layoutTitle;
    this.tvPrivacyAuthority = tvPrivacyAuthority;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater only reads layout params from the parent. The explicit addView
    // attaches the tree when requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The order matters for the error message. If etPassWord and tvPrivacyAuthority are both
    // missing, id is R.id.etPassWord at the break, so that is the name reported.
    missingId: {
      id = R.id.btnRegister;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.chbPrivacyAuthority;
      AppCompatCheckBox chbPrivacyAuthority = ViewBindings.findChildViewById(rootView, id);
      if (chbPrivacyAuthority == null) {
        break missingId;
      }

      id = R.id.etPassWord;
      AppCompatEditText etPassWord = ViewBindings.findChildViewById(rootView, id);
      if (etPassWord == null) {
        break missingId;
      }

      id = R.id.etPhoneOrEmail;
      AppCompatEditText etPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneOrEmail == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // This runs before tvPrivacyAuthority is looked up, so an exception from the nested bind is
      // raised even when that later view is also missing.
      PublicTitleBinding binding_layoutTitle = PublicTitleBinding.bind(layoutTitle);

      id = R.id.tvPrivacyAuthority;
      AppCompatTextView tvPrivacyAuthority = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAuthority == null) {
        break missingId;
      }

      // The cast needs a LinearLayoutCompat root; a plain LinearLayout root would throw
      // ClassCastException here.
      return new ActivityRegisterBinding((LinearLayoutCompat) rootView, btnRegister,
          chbPrivacyAuthority, etPassWord, etPhoneOrEmail, binding_layoutTitle, tvPrivacyAuthority);
    }
    // Only a break reaches this line. getResourceName gives the package:type/entry name used in
    // the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
