/*
 * Binds the views of the activity_debug_raw_parsing layout to typed fields: two buttons, three
 * text views and a nested title binding. inflate builds the layout and hands its root to bind,
 * which looks up each id in a fixed order and constructs the object only if all are present. A
 * missing id stops the lookups and raises a NullPointerException carrying that id's resource name.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugRawParsingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnDecoding;

    @NonNull
    public final Button btnFile;

    @NonNull
    public final PublicTitleBinding title;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvTip1;

    /**
     * Private, reachable only from bind; parameter order must match the call in bind, since three
     * TextView parameters sit side by side and a swap would still compile.
     */
    private ActivityDebugRawParsingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDecoding,
            @NonNull Button btnFile, @NonNull PublicTitleBinding title, @NonNull TextView tvName,
            @NonNull TextView tvResult, @NonNull TextView tvTip1) {
        this.rootView = rootView;
        this.btnDecoding = btnDecoding;
        this.btnFile = btnFile;
        this.title = title;
        this.tvName = tvName;
        this.tvResult = tvResult;
        this.tvTip1 = tvTip1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugRawParsingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugRawParsingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed so that the returned view is the layout root rather than the parent;
        // attaching is done on the next line instead, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_debug_raw_parsing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugRawParsingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is updated before each lookup so the break path knows which view failed; for
            // example, if btnDecoding exists but btnFile does not, id ends as R.id.btnFile.
            id = R.id.btnDecoding;
            Button btnDecoding = ViewBindings.findChildViewById(rootView, id);
            if (btnDecoding == null) {
                break missingId;
            }

            id = R.id.btnFile;
            Button btnFile = ViewBindings.findChildViewById(rootView, id);
            if (btnFile == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The title view is the root of an included layout, so it is wrapped in its own
            // binding after the null check instead of being stored as a View.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvResult;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.id.tvTip1;
            TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; a different root type
            // fails here with ClassCastException even after all children were found.
            return new ActivityDebugRawParsingBinding((ConstraintLayout) rootView, btnDecoding, btnFile,
                    binding_title, tvName, tvResult, tvTip1);
        }
        // Resolves the id to its package:type/entry name for the message; throwing here ensures no
        // instance exists with an unset field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
