/*
 * Binds the SOS contacts screen layout to sixteen typed fields plus the root. inflate builds the
 * view tree, and bind resolves every required child by id, wrapping the title view in a
 * PublicTitleBinding, then hands them all to the private constructor. XML ids use underscores
 * while fields use camel case; for example, btn_add becomes btnAdd and btn_add_2 becomes btnAdd2.
 * A missing view aborts binding with a NullPointerException naming the first absent id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.CustomMaterialSwitch;

public final class ActivitySosContactsBinding implements ViewBinding {

    /**
     * Root returned by getRoot; bind casts it, so the layout's top element must be a
     * ConstraintLayout or a ClassCastException is thrown.
     */
    private final ConstraintLayout rootView;

    /**
     * btnAdd and btnAdd2 are separate views with separate ids, and both must exist in the layout
     * for bind to succeed.
     */
    public final AppCompatButton btnAdd;

    public final AppCompatButton btnAdd2;

    public final ConstraintLayout clBtn2;

    public final AppCompatImageView ivExplain;

    public final AppCompatImageView ivNoData;

    public final LinearLayoutCompat layoutTip;

    /**
     * llNoData and llScSwitch are typed as ConstraintLayout; findChildViewById returns whatever
     * type the assignment declares, so the XML elements with these ids must be ConstraintLayouts
     * or subclasses, or bind fails with a ClassCastException.
     */
    public final ConstraintLayout llNoData;

    public final ConstraintLayout llScSwitch;

    public final RecyclerView recycler;

    public final CustomMaterialSwitch scSwitch;

    /**
     * Nested binding for the title layout, so the title's children are reached through this object
     * rather than through fields of this class.
     */
    public final PublicTitleBinding title;

    public final AppCompatTextView tvContactsNum;

    public final AppCompatTextView tvDelTip;

    public final AppCompatTextView tvExplain;

    public final AppCompatTextView tvNoData;

    public final AppCompatTextView tvNumTitle;

    private ActivitySosContactsBinding(ConstraintLayout rootView, AppCompatButton btnAdd, AppCompatButton btnAdd2, ConstraintLayout clBtn2, AppCompatImageView ivExplain, AppCompatImageView ivNoData, LinearLayoutCompat layoutTip, ConstraintLayout llNoData, ConstraintLayout llScSwitch, RecyclerView recycler, CustomMaterialSwitch scSwitch, PublicTitleBinding title, AppCompatTextView tvContactsNum, AppCompatTextView tvDelTip, AppCompatTextView tvExplain, AppCompatTextView tvNoData, AppCompatTextView tvNumTitle) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnAdd2 = btnAdd2;
        this.clBtn2 = clBtn2;
        this.ivExplain = ivExplain;
        this.ivNoData = ivNoData;
        this.layoutTip = layoutTip;
        this.llNoData = llNoData;
        this.llScSwitch = llScSwitch;
        this.recycler = recycler;
        this.scSwitch = scSwitch;
        this.title = title;
        this.tvContactsNum = tvContactsNum;
        this.tvDelTip = tvDelTip;
        this.tvExplain = tvExplain;
        this.tvNoData = tvNoData;
        this.tvNumTitle = tvNumTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySosContactsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the root itself only when attachToParent is true,
     * so the view is attached once; parent still supplies layout parameters and must be non-null
     * when attachToParent is true.
     */
    public static ActivitySosContactsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sos_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before its lookup, so after a break id holds the view that was not found.
     * Lookups run in field order and stop at the first failure. For example, if both tv_del_tip
     * and tv_no_data are absent, the message reads "Missing required view with ID: " followed by
     * the package name and ":id/tv_del_tip", and tv_no_data is never searched.
     */
    public static ActivitySosContactsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_add;
            AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_add_2;
            AppCompatButton btnAdd2 = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd2 == null) {
                break missingId;
            }

            id = R.id.cl_btn2;
            ConstraintLayout clBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (clBtn2 == null) {
                break missingId;
            }

            id = R.id.iv_explain;
            AppCompatImageView ivExplain = ViewBindings.findChildViewById(rootView, id);
            if (ivExplain == null) {
                break missingId;
            }

            id = R.id.iv_no_data;
            AppCompatImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoData == null) {
                break missingId;
            }

            id = R.id.layoutTip;
            LinearLayoutCompat layoutTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutTip == null) {
                break missingId;
            }

            id = R.id.ll_no_data;
            ConstraintLayout llNoData = ViewBindings.findChildViewById(rootView, id);
            if (llNoData == null) {
                break missingId;
            }

            id = R.id.ll_sc_switch;
            ConstraintLayout llScSwitch = ViewBindings.findChildViewById(rootView, id);
            if (llScSwitch == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.sc_switch;
            CustomMaterialSwitch scSwitch = ViewBindings.findChildViewById(rootView, id);
            if (scSwitch == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Wrapping happens only after the null check, so PublicTitleBinding.bind always
            // receives a found view; lookups of the later text views continue after it.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.tv_contacts_num;
            AppCompatTextView tvContactsNum = ViewBindings.findChildViewById(rootView, id);
            if (tvContactsNum == null) {
                break missingId;
            }

            id = R.id.tv_del_tip;
            AppCompatTextView tvDelTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDelTip == null) {
                break missingId;
            }

            id = R.id.tv_explain;
            AppCompatTextView tvExplain = ViewBindings.findChildViewById(rootView, id);
            if (tvExplain == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.tv_num_title;
            AppCompatTextView tvNumTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNumTitle == null) {
                break missingId;
            }

            return new ActivitySosContactsBinding((ConstraintLayout) rootView, btnAdd, btnAdd2, clBtn2, ivExplain, ivNoData, layoutTip, llNoData, llScSwitch, recycler, scSwitch, binding_title, tvContactsNum, tvDelTip, tvExplain, tvNoData, tvNumTitle);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
