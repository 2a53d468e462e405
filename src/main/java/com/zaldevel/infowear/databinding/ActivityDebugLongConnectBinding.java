/*
 * Binds the views of the activity_debug_long_connect layout. inflate builds the view tree from
 * that layout and passes its root to bind. bind looks up each required child by id, wraps the
 * included title view in a PublicTitleBinding, and hands them all to the private constructor. The
 * resulting object holds only final references, so callers read fields such as btnStart or
 * tvStatus instead of calling findViewById. If any id is absent, bind stops at the first one and
 * throws, so a returned binding never carries a null view.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Layout bindings for layout file: activity_debug_long_connect.xml
 */
public final class ActivityDebugLongConnectBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
     * ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnStart;

    /**
     * Nested binding for the included title layout, built from the view with id title rather than
     * holding that view directly.
     */
    @NonNull
    public final PublicTitleBinding title;

    @NonNull
    public final AppCompatTextView tvDisNum;

    @NonNull
    public final AppCompatTextView tvDisTime;

    @NonNull
    public final AppCompatTextView tvEndTime;

    @NonNull
    public final AppCompatTextView tvLogPath;

    @NonNull
    public final AppCompatTextView tvStartTime;

    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public final AppCompatTextView tvTime;

    private ActivityDebugLongConnectBinding(@NonNull ConstraintLayout rootView,
        @NonNull Button btnStart, @NonNull PublicTitleBinding title,
        @NonNull AppCompatTextView tvDisNum, @NonNull AppCompatTextView tvDisTime,
        @NonNull AppCompatTextView tvEndTime, @NonNull AppCompatTextView tvLogPath,
        @NonNull AppCompatTextView tvStartTime, @NonNull AppCompatTextView tvStatus,
        @NonNull AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.title = title;
        this.tvDisNum = tvDisNum;
        this.tvDisTime = tvDisTime;
        this.tvEndTime = tvEndTime;
        this.tvLogPath = tvLogPath;
        this.tvStartTime = tvStartTime;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugLongConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugLongConnectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root instead of
        // parent, which is what bind needs. parent still lends its layout params, and the view is
        // attached by hand afterwards when asked, so passing true for attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_debug_long_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugLongConnectBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so breaking out of this labeled block leaves
        // id naming the first view not found. Lookups run in field order: with btnStart present
        // and title absent, the error names title.
        missingId: {
            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.tvDisNum;
            AppCompatTextView tvDisNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDisNum == null) {
                break missingId;
            }

            id = R.id.tvDisTime;
            AppCompatTextView tvDisTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDisTime == null) {
                break missingId;
            }

            id = R.id.tvEndTime;
            AppCompatTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tvLogPath;
            AppCompatTextView tvLogPath = ViewBindings.findChildViewById(rootView, id);
            if (tvLogPath == null) {
                break missingId;
            }

            id = R.id.tvStartTime;
            AppCompatTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTime;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ActivityDebugLongConnectBinding((ConstraintLayout) rootView, btnStart,
                binding_title, tvDisNum, tvDisTime, tvEndTime, tvLogPath, tvStartTime, tvStatus,
                tvTime);
        }
        // getResourceName gives the full package:type/entry name, so the message ends in something
        // like id/tvTime rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
