/*
 * Binds the sleep-setting screen layout to typed fields. inflate builds the view tree, and bind
 * resolves seven required views by id, wrapping the title view in its own PublicTitleBinding,
 * before the private constructor stores them in final fields. The first missing view stops bind
 * with a NullPointerException naming its id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.CustomMaterialSwitch;

public final class ActivitySleepSettingBinding implements ViewBinding {

    /**
     * Root returned by getRoot; bind casts it, so the layout's top element must be a
     * ConstraintLayout or a ClassCastException is thrown.
     */
    private final ConstraintLayout rootView;

    public final AppCompatButton btnSave;

    public final CustomMaterialSwitch chbSwitchButton;

    public final ConstraintLayout layoutSleepSetting;

    public final LinearLayout linearLayout8;

    public final TextView textView10;

    /**
     * Nested binding for the title layout rather than a raw View; the title's own child views are
     * reached through it, not through fields here.
     */
    public final PublicTitleBinding title;

    public final View view;

    private ActivitySleepSettingBinding(ConstraintLayout rootView, AppCompatButton btnSave, CustomMaterialSwitch chbSwitchButton, ConstraintLayout layoutSleepSetting, LinearLayout linearLayout8, TextView textView10, PublicTitleBinding title, View view) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.chbSwitchButton = chbSwitchButton;
        this.layoutSleepSetting = layoutSleepSetting;
        this.linearLayout8 = linearLayout8;
        this.textView10 = textView10;
        this.title = title;
        this.view = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySleepSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the root itself only when attachToParent is true,
     * so it is never added twice; parent is passed so layout parameters can be built, and it must
     * be non-null when attachToParent is true.
     */
    public static ActivitySleepSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sleep_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order and set id first, so a failure reports the first absent view. For
     * example, if btnSave exists but chbSwitchButton does not, the error names chbSwitchButton and
     * the remaining views are not searched.
     */
    public static ActivitySleepSettingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnSave;
            AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.chbSwitchButton;
            CustomMaterialSwitch chbSwitchButton = ViewBindings.findChildViewById(rootView, id);
            if (chbSwitchButton == null) {
                break missingId;
            }

            id = R.id.layoutSleepSetting;
            ConstraintLayout layoutSleepSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutSleepSetting == null) {
                break missingId;
            }

            id = R.id.linearLayout8;
            LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout8 == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The title view is wrapped only after its presence is checked, so
            // PublicTitleBinding.bind is given a non-null view; the lookup of view still runs
            // after this step.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new ActivitySleepSettingBinding((ConstraintLayout) rootView, btnSave, chbSwitchButton, layoutSleepSetting, linearLayout8, textView10, binding_title, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
