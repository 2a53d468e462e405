/*
 * Binds the views of the activity_debug_loop_connect layout, which pairs two EditText inputs and a
 * CheckBox with a start button and several status text views. inflate creates the view tree and
 * routes its root through bind. bind resolves every child id in a fixed order, turns the title
 * view into a PublicTitleBinding, and only then builds the instance through the private
 * constructor. A missing id ends bind with a NullPointerException naming that id, so callers never
 * see a partly filled binding.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Layout bindings for layout file: activity_debug_loop_connect.xml
 */
public final class ActivityDebugLoopConnectBinding implements ViewBinding {

    /**
     * Top-level view of the layout, exposed by getRoot for showing it or adding it to a parent.
     * The cast in bind requires it to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final CheckBox cbFindWear;

    @NonNull
    public final EditText etCount;

    @NonNull
    public final EditText etInterval;

    /**
     * Holds the nested binding rather than the title view itself, so the title's own children are
     * reached through this field.
     */
    @NonNull
    public final PublicTitleBinding title;

    @NonNull
    public final AppCompatTextView tvAvgTime;

    @NonNull
    public final AppCompatTextView tvCount;

    @NonNull
    public final AppCompatTextView tvFailNum;

    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public final AppCompatTextView tvSucNum;

    /**
     * Only bind calls this, after all lookups succeed. Arguments are positional and several share
     * a type (AppCompatTextView, EditText), so reordering them would still compile but swap which
     * view each field points at.
     */
    private ActivityDebugLoopConnectBinding(@NonNull ConstraintLayout rootView,
        @NonNull Button btnStart, @NonNull CheckBox cbFindWear, @NonNull EditText etCount,
        @NonNull EditText etInterval, @NonNull PublicTitleBinding title,
        @NonNull AppCompatTextView tvAvgTime, @NonNull AppCompatTextView tvCount,
        @NonNull AppCompatTextView tvFailNum, @NonNull AppCompatTextView tvStatus,
        @NonNull AppCompatTextView tvSucNum) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.cbFindWear = cbFindWear;
        this.etCount = etCount;
        this.etInterval = etInterval;
        this.title = title;
        this.tvAvgTime = tvAvgTime;
        this.tvCount = tvCount;
        this.tvFailNum = tvFailNum;
        this.tvStatus = tvStatus;
        this.tvSucNum = tvSucNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugLoopConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugLoopConnectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root, not parent.
        // Attaching is then done here only when attachToParent is true, and that path needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_debug_loop_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugLoopConnectBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup so that, on a break, it still holds the id that
        // failed. For example, if only etInterval is absent, the four lookups before it succeed
        // and the error names etInterval.
        missingId: {
            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.cbFindWear;
            CheckBox cbFindWear = ViewBindings.findChildViewById(rootView, id);
            if (cbFindWear == null) {
                break missingId;
            }

            id = R.id.etCount;
            EditText etCount = ViewBindings.findChildViewById(rootView, id);
            if (etCount == null) {
                break missingId;
            }

            id = R.id.etInterval;
            EditText etInterval = ViewBindings.findChildViewById(rootView, id);
            if (etInterval == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Runs only once the title view is known to exist; the PublicTitleBinding it returns
            // is what the title field stores.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.tvAvgTime;
            AppCompatTextView tvAvgTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgTime == null) {
                break missingId;
            }

            id = R.id.tvCount;
            AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvFailNum;
            AppCompatTextView tvFailNum = ViewBindings.findChildViewById(rootView, id);
            if (tvFailNum == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvSucNum;
            AppCompatTextView tvSucNum = ViewBindings.findChildViewById(rootView, id);
            if (tvSucNum == null) {
                break missingId;
            }

            return new ActivityDebugLoopConnectBinding((ConstraintLayout) rootView, btnStart,
                cbFindWear, etCount, etInterval, binding_title, tvAvgTime, tvCount, tvFailNum,
                tvStatus, tvSucNum);
        }
        // Reached only by a break. The id is turned into its resource name so the exception points
        // at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
