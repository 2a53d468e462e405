/*
 * Binds the views of the activity_debug_notice layout to typed, final fields so callers reach them
 * without repeated lookups. A caller either calls inflate, which builds the layout and passes its
 * root to bind, or calls bind on a view that already holds this layout. bind looks up thirty-two
 * ids under the root in a fixed order and wraps the title view in a nested PublicTitleBinding.
 * Only then does it build the object through the private constructor, so every public field is set
 * once an instance exists. If any id is absent, no instance is made and a NullPointerException
 * names the first id that could not be found.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Immutable holder: all references are final and assigned once in the constructor, so the set of
 * views it points at never changes after bind returns.
 */
public final class ActivityDebugNoticeBinding implements ViewBinding {
    /**
     * Top of the inflated tree, exposed only through getRoot; typed as ConstraintLayout because
     * bind casts the root to that class before construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnImport;

    @NonNull
    public final Button btnLast;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final Button btnStart1;

    @NonNull
    public final EditText etContext1;

    @NonNull
    public final EditText etContext2;

    @NonNull
    public final EditText etCount;

    @NonNull
    public final EditText etSend;

    @NonNull
    public final EditText etTime;

    @NonNull
    public final EditText etTime1;

    @NonNull
    public final EditText etTitle1;

    @NonNull
    public final EditText etTitle2;

    @NonNull
    public final FrameLayout frameLayout2;

    /**
     * Held as a plain View, so only View methods are available on it without a further cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout linearLayout16;

    @NonNull
    public final Spinner spinerSelect;

    @NonNull
    public final TextView textContext1;

    @NonNull
    public final TextView textContext2;

    @NonNull
    public final TextView textCount;

    @NonNull
    public final TextView textSend;

    @NonNull
    public final TextView textSendContext;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final TextView textTime1;

    @NonNull
    public final TextView textTitle1;

    @NonNull
    public final TextView textTitle2;

    /**
     * A nested binding for the included title layout rather than a view; the title's inner views
     * are reached through this object, not through a View reference on this class.
     */
    @NonNull
    public final PublicTitleBinding title;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvSendContext;

    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final TextView tvTotal;

    /**
     * Private so that instances come only from bind. The argument order must match the call in
     * bind exactly: many parameters share a type, so swapping two EditText or TextView arguments
     * would still compile but would bind the wrong widget to a field.
     */
    private ActivityDebugNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnImport,
            @NonNull Button btnLast, @NonNull Button btnNext, @NonNull Button btnStart, @NonNull Button btnStart1,
            @NonNull EditText etContext1, @NonNull EditText etContext2, @NonNull EditText etCount,
            @NonNull EditText etSend, @NonNull EditText etTime, @NonNull EditText etTime1,
            @NonNull EditText etTitle1, @NonNull EditText etTitle2, @NonNull FrameLayout frameLayout2,
            @NonNull View line, @NonNull LinearLayout linearLayout16, @NonNull Spinner spinerSelect,
            @NonNull TextView textContext1, @NonNull TextView textContext2, @NonNull TextView textCount,
            @NonNull TextView textSend, @NonNull TextView textSendContext, @NonNull TextView textTime,
            @NonNull TextView textTime1, @NonNull TextView textTitle1, @NonNull TextView textTitle2,
            @NonNull PublicTitleBinding title, @NonNull TextView tvProgress, @NonNull TextView tvSendContext,
            @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnImport = btnImport;
        this.btnLast = btnLast;
        this.btnNext = btnNext;
        this.btnStart = btnStart;
        this.btnStart1 = btnStart1;
        this.etContext1 = etContext1;
        this.etContext2 = etContext2;
        this.etCount = etCount;
        this.etSend = etSend;
        this.etTime = etTime;
        this.etTime1 = etTime1;
        this.etTitle1 = etTitle1;
        this.etTitle2 = etTitle2;
        this.frameLayout2 = frameLayout2;
        this.line = line;
        this.linearLayout16 = linearLayout16;
        this.spinerSelect = spinerSelect;
        this.textContext1 = textContext1;
        this.textContext2 = textContext2;
        this.textCount = textCount;
        this.textSend = textSend;
        this.textSendContext = textSendContext;
        this.textTime = textTime;
        this.textTime1 = textTime1;
        this.textTitle1 = textTitle1;
        this.textTitle2 = textTitle2;
        this.title = title;
        this.tvProgress = tvProgress;
        this.tvSendContext = tvSendContext;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTotal = tvTotal;
    }

    /**
     * This is the view to place on screen; every field refers to a view beneath it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so layout_ attributes on the XML root are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityDebugNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed even when attaching, because with true LayoutInflater.inflate returns
        // the parent instead of the layout's own root, and bind needs the layout root. Passing
        // parent still lets the root's layout params be generated from that container.
        View root = inflater.inflate(R.layout.activity_debug_notice, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that already holds this layout. Each lookup uses
     * ViewBindings.findChildViewById, which returns null when no view under rootView carries the
     * id.
     */
    @NonNull
    public static ActivityDebugNoticeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labelled block gives every failed lookup one exit: each null result breaks past the
        // return and carries the current id down to the error below, so no per-field message is
        // needed.
        missingId: {
            // id is reassigned before each lookup so that, at a break, it holds the id just
            // searched for. For example, if btn_import and btn_last exist but btn_next does not,
            // the third break leaves id equal to R.id.btn_next and the later lookups never run.
            id = R.id.btn_import;
            Button btnImport = ViewBindings.findChildViewById(rootView, id);
            if (btnImport == null) {
                break missingId;
            }

            id = R.id.btn_last;
            Button btnLast = ViewBindings.findChildViewById(rootView, id);
            if (btnLast == null) {
                break missingId;
            }

            id = R.id.btn_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.btnStart1;
            Button btnStart1 = ViewBindings.findChildViewById(rootView, id);
            if (btnStart1 == null) {
                break missingId;
            }

            id = R.id.et_Context1;
            EditText etContext1 = ViewBindings.findChildViewById(rootView, id);
            if (etContext1 == null) {
                break missingId;
            }

            id = R.id.et_Context2;
            EditText etContext2 = ViewBindings.findChildViewById(rootView, id);
            if (etContext2 == null) {
                break missingId;
            }

            id = R.id.et_Count;
            EditText etCount = ViewBindings.findChildViewById(rootView, id);
            if (etCount == null) {
                break missingId;
            }

            id = R.id.et_send;
            EditText etSend = ViewBindings.findChildViewById(rootView, id);
            if (etSend == null) {
                break missingId;
            }

            id = R.id.et_Time;
            EditText etTime = ViewBindings.findChildViewById(rootView, id);
            if (etTime == null) {
                break missingId;
            }

            id = R.id.et_Time1;
            EditText etTime1 = ViewBindings.findChildViewById(rootView, id);
            if (etTime1 == null) {
                break missingId;
            }

            id = R.id.et_Title1;
            EditText etTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (etTitle1 == null) {
                break missingId;
            }

            id = R.id.et_Title2;
            EditText etTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (etTitle2 == null) {
                break missingId;
            }

            id = R.id.frameLayout2;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.linearLayout16;
            LinearLayout linearLayout16 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout16 == null) {
                break missingId;
            }

            id = R.id.spiner_select;
            // findChildViewById is generic, so the target type comes from the variable. If the
            // view with this id were not a Spinner, the assignment would throw ClassCastException
            // instead of taking the missing-id path.
            Spinner spinerSelect = ViewBindings.findChildViewById(rootView, id);
            if (spinerSelect == null) {
                break missingId;
            }

            id = R.id.textContext1;
            TextView textContext1 = ViewBindings.findChildViewById(rootView, id);
            if (textContext1 == null) {
                break missingId;
            }

            id = R.id.textContext2;
            TextView textContext2 = ViewBindings.findChildViewById(rootView, id);
            if (textContext2 == null) {
                break missingId;
            }

            id = R.id.textCount;
            TextView textCount = ViewBindings.findChildViewById(rootView, id);
            if (textCount == null) {
                break missingId;
            }

            id = R.id.textSend;
            TextView textSend = ViewBindings.findChildViewById(rootView, id);
            if (textSend == null) {
                break missingId;
            }

            id = R.id.textSendContext;
            TextView textSendContext = ViewBindings.findChildViewById(rootView, id);
            if (textSendContext == null) {
                break missingId;
            }

            id = R.id.textTime;
            TextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = R.id.textTime1;
            TextView textTime1 = ViewBindings.findChildViewById(rootView, id);
            if (textTime1 == null) {
                break missingId;
            }

            id = R.id.textTitle1;
            TextView textTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (textTitle1 == null) {
                break missingId;
            }

            id = R.id.textTitle2;
            TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (textTitle2 == null) {
                break missingId;
            }

            // Fetched as a plain View because it is the root of an included layout; it has to be
            // found before it can be wrapped.
            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Wrapping happens inside the block, after the null check, so a missing title is still
            // reported through the same path; anything PublicTitleBinding.bind throws is not
            // caught here.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.tv_Progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_SendContext;
            TextView tvSendContext = ViewBindings.findChildViewById(rootView, id);
            if (tvSendContext == null) {
                break missingId;
            }

            id = R.id.tvTip1;
            TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            id = R.id.tvTip2;
            TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2 == null) {
                break missingId;
            }

            // Last lookup in the fixed order; a miss here still exits through the same break, even
            // though every earlier view was found.
            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // Reached only when all thirty-two lookups succeeded. The cast requires the layout's
            // root to be a ConstraintLayout; any other root type fails here with
            // ClassCastException after every child was found.
            return new ActivityDebugNoticeBinding((ConstraintLayout) rootView, btnImport, btnLast, btnNext, btnStart,
                    btnStart1, etContext1, etContext2, etCount, etSend, etTime, etTime1, etTitle1, etTitle2,
                    frameLayout2, line, linearLayout16, spinerSelect, textContext1, textContext2, textCount, textSend,
                    textSendContext, textTime, textTime1, textTitle1, textTitle2, binding_title, tvProgress,
                    tvSendContext, tvTip1, tvTip2, tvTotal);
        }
        // getResourceName turns the numeric id into its full name in package:type/entry form,
        // ending in id/btn_next for the example above, so the message shows a readable name
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a partly bound object: either every field is
        // set or no instance exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
