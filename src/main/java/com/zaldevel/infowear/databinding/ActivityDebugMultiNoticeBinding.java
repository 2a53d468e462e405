/*
 * Binds the views of the activity_debug_multi_notice layout: edit fields, labels, a spinner, a
 * progress text and five buttons under an included title. inflate turns the layout into views and
 * passes its root to bind. bind looks up each child id one after another, converts the title view
 * into a PublicTitleBinding, and passes everything to the private constructor in the same order.
 * Any missing id stops bind at that point with a NullPointerException that names it, so a returned
 * binding has every field filled.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Layout bindings for layout file: activity_debug_multi_notice.xml
 */
public final class ActivityDebugMultiNoticeBinding implements ViewBinding {

    /**
     * Layout root returned by getRoot. bind casts its argument to ConstraintLayout, so binding any
     * other kind of root fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names drop the underscores of their layout ids (btn_import here, et_Count for etCount,
     * tv_total for tvTotal). To trace a field back to the layout, follow the R.id used in bind,
     * not the field's own spelling.
     */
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

    /**
     * Declared with the fully qualified name, but this is the same AppCompatEditText type the
     * constructor takes; bind finds it under et_Context1.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etContext1;

    @NonNull
    public final EditText etCount;

    @NonNull
    public final EditText etSend;

    @NonNull
    public final EditText etThreadCount;

    /**
     * etTime and etTime1 are separate fields bound under et_Time and et_Time1. The same numbered
     * pairing holds for textTime and textTime1, so check the suffix when wiring a field.
     */
    @NonNull
    public final EditText etTime;

    @NonNull
    public final EditText etTime1;

    @NonNull
    public final EditText etTitle1;

    @NonNull
    public final FrameLayout frameLayout2;

    /**
     * Bound as a plain View, so only View methods are available without a cast; its id is line.
     */
    @NonNull
    public final View line;

    /**
     * Container views are bound like any other child, so removing linearLayout16 or frameLayout2
     * from the layout makes bind throw just as a missing text field would.
     */
    @NonNull
    public final LinearLayout linearLayout16;

    /**
     * Found under R.id.spiner_select; keep that spelling in step with the layout id if either
     * changes.
     */
    @NonNull
    public final Spinner spinerSelect;

    @NonNull
    public final TextView textContext1;

    @NonNull
    public final TextView textCount;

    @NonNull
    public final TextView textSend;

    @NonNull
    public final TextView textSendContext;

    @NonNull
    public final TextView textThreadCount;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final TextView textTime1;

    @NonNull
    public final TextView textTitle1;

    /**
     * Nested binding made from the view with id title. It sits between textTitle1 and tvProgress
     * in both the lookup order and the constructor's parameter list.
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
     * Called only from bind once every lookup has succeeded. All parameters are positional and
     * most share the TextView, EditText or Button types, so swapping two still compiles yet
     * silently points fields at the wrong views. Keep this list, the field assignments and the
     * call in bind in the same order.
     */
    private ActivityDebugMultiNoticeBinding(@NonNull ConstraintLayout rootView,
        @NonNull Button btnImport, @NonNull Button btnLast, @NonNull Button btnNext,
        @NonNull Button btnStart, @NonNull Button btnStart1,
        @NonNull AppCompatEditText etContext1, @NonNull EditText etCount, @NonNull EditText etSend,
        @NonNull EditText etThreadCount, @NonNull EditText etTime, @NonNull EditText etTime1,
        @NonNull EditText etTitle1, @NonNull FrameLayout frameLayout2, @NonNull View line,
        @NonNull LinearLayout linearLayout16, @NonNull Spinner spinerSelect,
        @NonNull TextView textContext1, @NonNull TextView textCount, @NonNull TextView textSend,
        @NonNull TextView textSendContext, @NonNull TextView textThreadCount,
        @NonNull TextView textTime, @NonNull TextView textTime1, @NonNull TextView textTitle1,
        @NonNull PublicTitleBinding title, @NonNull TextView tvProgress,
        @NonNull TextView tvSendContext, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
        @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnImport = btnImport;
        this.btnLast = btnLast;
        this.btnNext = btnNext;
        this.btnStart = btnStart;
        this.btnStart1 = btnStart1;
        this.etContext1 = etContext1;
        this.etCount = etCount;
        this.etSend = etSend;
        this.etThreadCount = etThreadCount;
        this.etTime = etTime;
        this.etTime1 = etTime1;
        this.etTitle1 = etTitle1;
        this.frameLayout2 = frameLayout2;
        this.line = line;
        this.linearLayout16 = linearLayout16;
        this.spinerSelect = spinerSelect;
        this.textContext1 = textContext1;
        this.textCount = textCount;
        this.textSend = textSend;
        this.textSendContext = textSendContext;
        this.textThreadCount = textThreadCount;
        this.textTime = textTime;
        this.textTime1 = textTime1;
        this.textTitle1 = textTitle1;
        this.title = title;
        this.tvProgress = tvProgress;
        this.tvSendContext = tvSendContext;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTotal = tvTotal;
    }

    /**
     * Returns the same ConstraintLayout held since construction, the view an activity or parent
     * would display.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugMultiNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugMultiNoticeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root instead of parent; parent only
        // supplies layout params here. When attachToParent is true the root is added by hand,
        // which needs parent to be non-null. The one-argument inflate passes null and false.
        View root = inflater.inflate(R.layout.activity_debug_multi_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nothing is inflated here. This works on any view whose descendants carry these ids, for
     * example one already inflated elsewhere.
     */
    @NonNull
    public static ActivityDebugMultiNoticeBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id before its lookup and breaks out of this labeled block on null, so id
        // ends up naming the first missing view. For example, with all five buttons present but
        // et_Context1 absent, the error names et_Context1 and no later lookup runs.
        missingId: {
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
            AppCompatEditText etContext1 = ViewBindings.findChildViewById(rootView, id);
            if (etContext1 == null) {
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

            id = R.id.et_ThreadCount;
            EditText etThreadCount = ViewBindings.findChildViewById(rootView, id);
            if (etThreadCount == null) {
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

            id = R.id.frameLayout2;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) {
                break missingId;
            }

            // The lookup for line is typed View, so any view class under that id satisfies it.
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
            Spinner spinerSelect = ViewBindings.findChildViewById(rootView, id);
            if (spinerSelect == null) {
                break missingId;
            }

            id = R.id.textContext1;
            TextView textContext1 = ViewBindings.findChildViewById(rootView, id);
            if (textContext1 == null) {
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

            id = R.id.textThreadCount;
            TextView textThreadCount = ViewBindings.findChildViewById(rootView, id);
            if (textThreadCount == null) {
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

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Only reached when the title view exists; the nested binding it returns replaces the
            // raw view for the rest of bind.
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

            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // Arguments here must follow the constructor's parameter order, with binding_title in
            // the title slot rather than the raw title view.
            return new ActivityDebugMultiNoticeBinding((ConstraintLayout) rootView, btnImport,
                btnLast, btnNext, btnStart, btnStart1, etContext1, etCount, etSend, etThreadCount,
                etTime, etTime1, etTitle1, frameLayout2, line, linearLayout16, spinerSelect,
                textContext1, textCount, textSend, textSendContext, textThreadCount, textTime,
                textTime1, textTitle1, binding_title, tvProgress, tvSendContext, tvTip1, tvTip2,
                tvTotal);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name, so the message identifies the layout entry, for example ending
        // in id/tv_total.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
