/*
 * Gives typed access to every view bound from the login_activity layout: input fields, check
 * boxes, the login button, bulletin-board and locale views, and an included title section. inflate
 * creates the tree and calls bind, which looks up each required id in a fixed order and stops at
 * the first one absent. The included title is wrapped in its own PublicTitleBinding during that
 * pass. The result holds a reference to each view, which callers read for input handling and
 * display.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatCheckBox chHidePsw;

  @NonNull
  public final AppCompatCheckBox chbPrivacyAuthority;

  @NonNull
  public final AppCompatEditText etPassWord;

  @NonNull
  public final AppCompatEditText etPhoneOrEmail;

  @NonNull
  public final AppCompatImageView ivBulletinBoard;

  @NonNull
  public final AppCompatTextView ivForgetPassword;

  @NonNull
  public final AppCompatTextView ivRegister;

  @NonNull
  public final AppCompatImageView ivSelectLocale;

  @NonNull
  public final ConstraintLayout layoutBulletinBoard;

  /**
   * A nested binding, not a view. Reach the included title's root through this field's getRoot().
   */
  @NonNull
  public final PublicTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout llRF;

  @NonNull
  public final AppCompatTextView tvBulletinBoard;

  @NonNull
  public final AppCompatTextView tvPrivacyAuthority;

  @NonNull
  public final TextView tvSelectLocale;

  /**
   * Typed as plain View, so bind accepts any widget class with this id; only its presence is
   * checked.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Parameter order matches the lookup order in bind, which is sorted by field name.
   */
  private LoginActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView appCompatImageView3, @NonNull AppCompatTextView appCompatTextView,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatCheckBox chHidePsw,
      @NonNull AppCompatCheckBox chbPrivacyAuthority, @NonNull AppCompatEditText etPassWord,
      @NonNull AppCompatEditText etPhoneOrEmail, @NonNull AppCompatImageView ivBulletinBoard,
      @NonNull AppCompatTextView ivForgetPassword, @NonNull AppCompatTextView ivRegister,
      @NonNull AppCompatImageView ivSelectLocale, @NonNull ConstraintLayout layoutBulletinBoard,
      @NonNull PublicTitleBinding layoutTitle, @NonNull LinearLayout llRF,
      @NonNull AppCompatTextView tvBulletinBoard, @NonNull AppCompatTextView tvPrivacyAuthority,
      @NonNull TextView tvSelectLocale, @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatTextView = appCompatTextView;
    this.btnLogin = btnLogin;
    this.chHidePsw = chHidePsw;
    this.chbPrivacyAuthority = chbPrivacyAuthority;
    this.etPassWord = etPassWord;
    this.etPhoneOrEmail = etPhoneOrEmail;
    this.ivBulletinBoard = ivBulletinBoard;
    this.ivForgetPassword = ivForgetPassword;
    this.ivRegister = ivRegister;
    this.ivSelectLocale = ivSelectLocale;
    this.layoutBulletinBoard = layoutBulletinBoard;
    this.layoutTitle = layoutTitle;
    this.llRF = llRF;
    this.tvBulletinBoard = tvBulletinBoard;
    this.tvPrivacyAuthority = tvPrivacyAuthority;
    this.tvSelectLocale = tvSelectLocale;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the login_activity root itself, because attach is false. Attachment is done by hand
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Every lookup below follows the same pattern: set id, search, and break on null. id therefore
    // always names the last view sought when the throw runs.
    missingId: {
      // Ids are checked in sorted field-name order, appCompatImageView3 first and view2 last. If
      // btnLogin and view2 are both absent, the message names btnLogin.
      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // chHidePsw comes before chbPrivacyAuthority because an uppercase H sorts ahead of a
      // lowercase b.
      id = R.id.chHidePsw;
      AppCompatCheckBox chHidePsw = ViewBindings.findChildViewById(rootView, id);
      if (chHidePsw == null) {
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

      id = R.id.ivBulletinBoard;
      AppCompatImageView ivBulletinBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletinBoard == null) {
        break missingId;
      }

      id = R.id.ivForgetPassword;
      AppCompatTextView ivForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivForgetPassword == null) {
        break missingId;
      }

      id = R.id.ivRegister;
      AppCompatTextView ivRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivRegister == null) {
        break missingId;
      }

      id = R.id.ivSelectLocale;
      AppCompatImageView ivSelectLocale = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectLocale == null) {
        break missingId;
      }

      id = R.id.layoutBulletinBoard;
      ConstraintLayout layoutBulletinBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutBulletinBoard == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      // Found as a plain View because the included title is wrapped below instead of being used
      // directly.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind propagates before
      // llRF through view2 are checked.
      PublicTitleBinding binding_layoutTitle = PublicTitleBinding.bind(layoutTitle);

      id = R.id.llRF;
      LinearLayout llRF = ViewBindings.findChildViewById(rootView, id);
      if (llRF == null) {
        break missingId;
      }

      id = R.id.tvBulletinBoard;
      AppCompatTextView tvBulletinBoard = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletinBoard == null) {
        break missingId;
      }

      id = R.id.tvPrivacyAuthority;
      AppCompatTextView tvPrivacyAuthority = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAuthority == null) {
        break missingId;
      }

      id = R.id.tvSelectLocale;
      // Declared as TextView, not AppCompatTextView like the neighbouring text fields, so any
      // TextView subclass with this id is accepted.
      TextView tvSelectLocale = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLocale == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all lookups pass. It throws
      // ClassCastException if the layout's root element is another type.
      return new LoginActivityBinding((LinearLayoutCompat) rootView, appCompatImageView3,
          appCompatTextView, btnLogin, chHidePsw, chbPrivacyAuthority, etPassWord, etPhoneOrEmail,
          ivBulletinBoard, ivForgetPassword, ivRegister, ivSelectLocale, layoutBulletinBoard,
          binding_layoutTitle, llRF, tvBulletinBoard, tvPrivacyAuthority, tvSelectLocale, view,
          view2);
    }
    // Converts the numeric id left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
