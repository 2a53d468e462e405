/*
 * Binds the settings-search screen layout to typed fields. inflate builds the layout's view tree
 * and hands its root to bind, which looks up eight required child views by id and passes them,
 * with the root, to the private constructor. Every field is final and set once, so a binding never
 * changes after it is built. If any required view is absent, bind throws a NullPointerException
 * naming the first missing id, and no partly filled binding is returned.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivitySettingsSearchBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot; bind casts it to LinearLayoutCompat, so
     * the layout's top element must be that type or a ClassCastException follows.
     */
    private final LinearLayoutCompat rootView;

    public final AppCompatEditText etSearch;

    public final AppCompatImageView ivSearch;

    public final LinearLayoutCompat layoutSearch;

    /**
     * Held only as a plain View, so any view class may carry this id and callers get no typed
     * access to its children.
     */
    public final View layoutTitle;

    public final RecyclerView rvSettingsSearch;

    public final AppCompatTextView tvCancel;

    public final AppCompatTextView tvGotoFeedback;

    public final AppCompatTextView tvSearchNoData;

    private ActivitySettingsSearchBinding(LinearLayoutCompat rootView, AppCompatEditText etSearch, AppCompatImageView ivSearch, LinearLayoutCompat layoutSearch, View layoutTitle, RecyclerView rvSettingsSearch, AppCompatTextView tvCancel, AppCompatTextView tvGotoFeedback, AppCompatTextView tvSearchNoData) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivSearch = ivSearch;
        this.layoutSearch = layoutSearch;
        this.layoutTitle = layoutTitle;
        this.rvSettingsSearch = rvSettingsSearch;
        this.tvCancel = tvCancel;
        this.tvGotoFeedback = tvGotoFeedback;
        this.tvSearchNoData = tvSearchNoData;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ActivitySettingsSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and adds the root itself only when attachToParent
     * is true, so the view is attached exactly once; parent is still passed so the inflater can
     * build layout parameters for the root. When attachToParent is true, parent must be non-null.
     */
    public static ActivitySettingsSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its id in id before searching, so when a lookup fails and breaks out of the
     * labeled block, id still names that view. Lookups run in field order and stop at the first
     * failure; for example, if both ivSearch and tvCancel are absent, only ivSearch is reported.
     */
    public static ActivitySettingsSearchBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.etSearch;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.layoutSearch;
            LinearLayoutCompat layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.layoutTitle;
            View layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.rvSettingsSearch;
            RecyclerView rvSettingsSearch = ViewBindings.findChildViewById(rootView, id);
            if (rvSettingsSearch == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvGotoFeedback;
            AppCompatTextView tvGotoFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvGotoFeedback == null) {
                break missingId;
            }

            id = R.id.tvSearchNoData;
            AppCompatTextView tvSearchNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchNoData == null) {
                break missingId;
            }

            return new ActivitySettingsSearchBinding((LinearLayoutCompat) rootView, etSearch, ivSearch, layoutSearch, layoutTitle, rvSettingsSearch, tvCancel, tvGotoFeedback, tvSearchNoData);
        }
        // Reached only through a break; turns the numeric id into its resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
