/*
 * Binds the sport data screen layout to typed fields. inflate builds the view tree, and bind
 * resolves eleven required views by id, wrapping the title view in a PublicTitleBinding, before
 * the private constructor stores them with the LinearLayout root. The layout supplies a
 * NestedScrollView, a LinearLayoutCompat container, four FrameLayouts with distinct ids, and
 * message, date and time views. Binding stops at the first absent view with a NullPointerException
 * naming its id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.MessageView;

public final class ActivitySportDataBinding implements ViewBinding {

    /**
     * Root returned by getRoot; bind casts it, so the layout's top element must be a LinearLayout
     * or a ClassCastException is thrown.
     */
    private final LinearLayout rootView;

    public final NestedScrollView fScrollView;

    public final LinearLayoutCompat fragmentContainer;

    /**
     * The four FrameLayout fields are distinct views with their own ids; this binding only holds
     * references to them and never fills or changes them.
     */
    public final FrameLayout fragmentContainerChart;

    public final FrameLayout fragmentContainerDetails;

    public final FrameLayout fragmentContainerFeeling;

    public final FrameLayout fragmentContainerLocus;

    public final MessageView messageView;

    /**
     * Nested binding for the title layout; the title's children are reached through it, not
     * through fields here.
     */
    public final PublicTitleBinding title;

    /**
     * Held as a plain View with no narrower type, so any view class may carry this id in the
     * layout.
     */
    public final View topView;

    public final AppCompatTextView tvDate;

    public final AppCompatTextView tvTime;

    private ActivitySportDataBinding(LinearLayout rootView, NestedScrollView fScrollView,
            LinearLayoutCompat fragmentContainer, FrameLayout fragmentContainerChart,
            FrameLayout fragmentContainerDetails, FrameLayout fragmentContainerFeeling,
            FrameLayout fragmentContainerLocus, MessageView messageView, PublicTitleBinding title,
            View topView, AppCompatTextView tvDate, AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.fScrollView = fScrollView;
        this.fragmentContainer = fragmentContainer;
        this.fragmentContainerChart = fragmentContainerChart;
        this.fragmentContainerDetails = fragmentContainerDetails;
        this.fragmentContainerFeeling = fragmentContainerFeeling;
        this.fragmentContainerLocus = fragmentContainerLocus;
        this.messageView = messageView;
        this.title = title;
        this.topView = topView;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySportDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the root itself only when attachToParent is true,
     * so the root is attached at most once; parent supplies layout parameters and must be non-null
     * when attachToParent is true.
     */
    public static ActivitySportDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sport_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before searching, so a break out of the labeled block leaves id naming the
     * view that was not found. Lookups run in field order; for example, if
     * fragment_container_feeling is absent, bind throws at that step and fragment_container_locus,
     * messageView and the later views are never looked up.
     */
    public static ActivitySportDataBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fScrollView;
            NestedScrollView fScrollView = ViewBindings.findChildViewById(rootView, id);
            if (fScrollView == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            LinearLayoutCompat fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container_chart;
            FrameLayout fragmentContainerChart = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerChart == null) {
                break missingId;
            }

            id = R.id.fragment_container_details;
            FrameLayout fragmentContainerDetails = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerDetails == null) {
                break missingId;
            }

            id = R.id.fragment_container_feeling;
            FrameLayout fragmentContainerFeeling = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerFeeling == null) {
                break missingId;
            }

            id = R.id.fragment_container_locus;
            FrameLayout fragmentContainerLocus = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerLocus == null) {
                break missingId;
            }

            id = R.id.messageView;
            MessageView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Wrapping happens only after the null check, so PublicTitleBinding.bind always
            // receives a found view.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.topView;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.tvDate;
            AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvTime;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ActivitySportDataBinding((LinearLayout) rootView, fScrollView,
                    fragmentContainer, fragmentContainerChart, fragmentContainerDetails,
                    fragmentContainerFeeling, fragmentContainerLocus, messageView, binding_title,
                    topView, tvDate, tvTime);
        }
        // Reached only through a break; turns the numeric id into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
