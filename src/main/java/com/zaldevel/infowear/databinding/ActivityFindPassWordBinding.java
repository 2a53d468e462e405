/*
 * Binds the password-recovery form: a LinearLayoutCompat root holding a phone-or-email field, a
 * code field, a new-password field, a get-code text, a confirm button and a title include. inflate
 * creates the layout and defers to bind. bind looks up all six ids in alphabetical field order and
 * builds the instance only once each one is found. Any absent view makes bind throw with that
 * view's resource name, so a constructed binding has every field non-null.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_find_pass_word.
 */
public final class ActivityFindPassWordBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayoutCompat type, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPassWord;

  @NonNull
  public final AppCompatEditText etPhoneOrEmail;

  /**
   * Found under R.id.layoutTitle, not R.id.title; holds the nested binding built from that
   * include.
   */
  @NonNull
  public final PublicTitleBinding layoutTitle;

  @NonNull
  public final AppCompatTextView tvGetCode;

  /**
   * Private; bind is the only caller, and it has already null-checked each argument.
   */
  private ActivityFindPassWordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etPassWord, @NonNull AppCompatEditText etPhoneOrEmail,
      @NonNull PublicTitleBinding layoutTitle, @NonNull AppCompatTextView tvGetCode) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etCode = etCode;
    this.etPassWord = etPassWord;
    this.etPhoneOrEmail = etPhoneOrEmail;
    this.layoutTitle = layoutTitle;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPassWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. When attachToParent is true, addView adds the root and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_find_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPassWordBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: if etCode and tvGetCode are both missing,
      // etCode is named.
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etCode;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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
      // Built only after its root passes the null check, and before tvGetCode is looked up.
      PublicTitleBinding binding_layoutTitle = PublicTitleBinding.bind(layoutTitle);

      id = R.id.tvGetCode;
      AppCompatTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ActivityFindPassWordBinding((LinearLayoutCompat) rootView, btnConfirm, etCode,
          etPassWord, etPhoneOrEmail, binding_layoutTitle, tvGetCode);
    }
    // Reached only through break; id is the failed lookup and becomes a resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
