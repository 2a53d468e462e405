/*
 * Binds the views of the activity_debug_my_circle layout, which holds four buttons, a RecyclerView
 * and two text views below an included title. inflate produces the view tree and forwards its root
 * to bind. bind finds each required child by id in field order, wraps the title view in a
 * PublicTitleBinding, and builds the instance through the private constructor. If a required id is
 * missing, bind throws a NullPointerException naming it instead of returning.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Layout bindings for layout file: activity_debug_my_circle.xml
 */
public final class ActivityDebugMyCircleBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind requires the given root to be a ConstraintLayout because it casts
     * it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnQuitCircle;

    @NonNull
    public final AppCompatButton btnRefreshCircle;

    @NonNull
    public final AppCompatButton btnUpdateCircle;

    @NonNull
    public final AppCompatButton btnVoice;

    /**
     * Only the RecyclerView itself is bound; nothing here sets its adapter or layout manager, so
     * the caller must.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PublicTitleBinding title;

    @NonNull
    public final AppCompatTextView tvCircleName;

    @NonNull
    public final AppCompatTextView tvUserNum;

    /**
     * Private and called only by bind after all eight lookups succeed. The four AppCompatButton
     * parameters are positional, so swapping two compiles but crosses the buttons.
     */
    private ActivityDebugMyCircleBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatButton btnQuitCircle, @NonNull AppCompatButton btnRefreshCircle,
        @NonNull AppCompatButton btnUpdateCircle, @NonNull AppCompatButton btnVoice,
        @NonNull RecyclerView recyclerView, @NonNull PublicTitleBinding title,
        @NonNull AppCompatTextView tvCircleName, @NonNull AppCompatTextView tvUserNum) {
        this.rootView = rootView;
        this.btnQuitCircle = btnQuitCircle;
        this.btnRefreshCircle = btnRefreshCircle;
        this.btnUpdateCircle = btnUpdateCircle;
        this.btnVoice = btnVoice;
        this.recyclerView = recyclerView;
        this.title = title;
        this.tvCircleName = tvCircleName;
        this.tvUserNum = tvUserNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugMyCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugMyCircleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root rather than parent. The root is
        // attached by hand only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_debug_my_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugMyCircleBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the first missing view. For
        // example, if btnQuitCircle and btnRefreshCircle exist but btnUpdateCircle does not, the
        // message names btnUpdateCircle.
        missingId: {
            id = R.id.btnQuitCircle;
            AppCompatButton btnQuitCircle = ViewBindings.findChildViewById(rootView, id);
            if (btnQuitCircle == null) {
                break missingId;
            }

            id = R.id.btnRefreshCircle;
            AppCompatButton btnRefreshCircle = ViewBindings.findChildViewById(rootView, id);
            if (btnRefreshCircle == null) {
                break missingId;
            }

            id = R.id.btnUpdateCircle;
            AppCompatButton btnUpdateCircle = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateCircle == null) {
                break missingId;
            }

            id = R.id.btnVoice;
            AppCompatButton btnVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnVoice == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Runs only after the title view is found; the nested binding, not the raw view, goes
            // to the constructor.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.tvCircleName;
            AppCompatTextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleName == null) {
                break missingId;
            }

            id = R.id.tvUserNum;
            AppCompatTextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNum == null) {
                break missingId;
            }

            return new ActivityDebugMyCircleBinding((ConstraintLayout) rootView, btnQuitCircle,
                btnRefreshCircle, btnUpdateCircle, btnVoice, recyclerView, binding_title,
                tvCircleName, tvUserNum);
        }
        // Only reached via a break. The resource name, in package:type/entry form, makes the
        // message point at the exact layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
