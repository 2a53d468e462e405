/*
 * Binds the activity_debug_search_circle layout to three fields: a button, an edit field and a
 * nested title binding. inflate creates the layout and hands its root to bind, which searches for
 * each id in turn and builds the object only once all three are found. The first id that is absent
 * ends the search, and a NullPointerException names it.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugSearchCircleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnJoinCircle;

    @NonNull
    public final AppCompatEditText etInputCode;

    @NonNull
    public final PublicTitleBinding title;

    private ActivityDebugSearchCircleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnJoinCircle, @NonNull AppCompatEditText etInputCode,
            @NonNull PublicTitleBinding title) {
        this.rootView = rootView;
        this.btnJoinCircle = btnJoinCircle;
        this.etInputCode = etInputCode;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugSearchCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugSearchCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the return value on the layout root, which bind
        // needs; a true attachToParent then requires a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.activity_debug_search_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugSearchCircleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btnJoinCircle;
            // The AppCompat type comes from the variable, since findChildViewById is generic; a
            // view of another class under this id would throw ClassCastException here rather than
            // reach the missing-id path.
            AppCompatButton btnJoinCircle = ViewBindings.findChildViewById(rootView, id);
            if (btnJoinCircle == null) {
                break missingId;
            }

            id = R.id.etInputCode;
            AppCompatEditText etInputCode = ViewBindings.findChildViewById(rootView, id);
            if (etInputCode == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Wrapped only after the null check, so a missing title still exits through the break
            // with id set to R.id.title.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            // Reached only when every lookup succeeded; the cast requires a ConstraintLayout root.
            return new ActivityDebugSearchCircleBinding((ConstraintLayout) rootView, btnJoinCircle, etInputCode,
                    binding_title);
        }
        // Converts the numeric id to its package:type/entry name so the message identifies the
        // missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
