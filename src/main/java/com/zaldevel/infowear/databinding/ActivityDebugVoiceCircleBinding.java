/*
 * Binds the activity_debug_voice_circle layout to typed fields: three buttons, a RecyclerView and
 * a nested title binding. Callers either inflate the layout, which passes the new root to bind, or
 * call bind on a view that already holds it. bind checks each id in a fixed order and constructs
 * the object only when every view is present, so no field of an instance is ever null. On the
 * first missing id it stops and throws a NullPointerException naming that id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugVoiceCircleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnInputVoice;

    @NonNull
    public final AppCompatButton btnRefreshCircle;

    @NonNull
    public final AppCompatButton btnUpdateData;

    @NonNull
    public final RecyclerView rvMessage;

    @NonNull
    public final PublicTitleBinding title;

    /**
     * Private, reachable only from bind; the three AppCompatButton parameters must keep the same
     * order as in the call from bind, since a swap would still compile and bind the wrong button.
     */
    private ActivityDebugVoiceCircleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnInputVoice, @NonNull AppCompatButton btnRefreshCircle,
            @NonNull AppCompatButton btnUpdateData, @NonNull RecyclerView rvMessage,
            @NonNull PublicTitleBinding title) {
        this.rootView = rootView;
        this.btnInputVoice = btnInputVoice;
        this.btnRefreshCircle = btnRefreshCircle;
        this.btnUpdateData = btnUpdateData;
        this.rvMessage = rvMessage;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugVoiceCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugVoiceCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_debug_voice_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugVoiceCircleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btnInputVoice;
            AppCompatButton btnInputVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnInputVoice == null) {
                break missingId;
            }

            id = R.id.btnRefreshCircle;
            AppCompatButton btnRefreshCircle = ViewBindings.findChildViewById(rootView, id);
            if (btnRefreshCircle == null) {
                break missingId;
            }

            id = R.id.btnUpdateData;
            AppCompatButton btnUpdateData = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateData == null) {
                break missingId;
            }

            id = R.id.rvMessage;
            // The RecyclerView is only located here; this class sets no adapter or layout manager
            // on it.
            RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The title is wrapped in its own binding after the null check, so a missing title
            // still takes the break path, while errors from PublicTitleBinding.bind are not caught
            // here.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            // Reached only when all five lookups succeeded; the cast requires the layout root to
            // be a ConstraintLayout, otherwise ClassCastException is thrown.
            return new ActivityDebugVoiceCircleBinding((ConstraintLayout) rootView, btnInputVoice, btnRefreshCircle,
                    btnUpdateData, rvMessage, binding_title);
        }
        // id still holds the last id searched for, so this names exactly the first missing view;
        // for example, if rvMessage is absent, the message ends in id/rvMessage and the title
        // lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
