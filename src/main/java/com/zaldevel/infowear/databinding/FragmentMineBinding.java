/*
 * Gives typed, non-null access to the views of the fragment_mine layout, whose root is a
 * NestedScrollView. Either inflate overload inflates the layout and passes the root to bind. bind
 * resolves all fourteen views by id in field order and then constructs the instance, or throws
 * naming the first id it could not find. Several resource ids use underscores while the fields use
 * camel case, so cl_medal backs clMedal and rcv_mine backs rcvMine.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final ConstraintLayout clMedal;
    @NonNull
    public final AppCompatImageView ivMedal;
    /**
     * Declared with the circleimageview library's class, so the layout must use a compatible view
     * class or bind fails with a ClassCastException.
     */
    @NonNull
    public final CircleImageView ivMineAvatar;
    @NonNull
    public final ImageView ivMineTopBg;
    @NonNull
    public final ImageView ivRightIcon;
    @NonNull
    public final RelativeLayout llRight;
    @NonNull
    public final RecyclerView rcvMine;
    @NonNull
    public final TextView title;
    @NonNull
    public final View topView;
    @NonNull
    public final AppCompatTextView tvItemLeft;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final AppCompatTextView tvMedalSize;
    @NonNull
    public final TextView tvMineId;
    @NonNull
    public final TextView tvMineName;

    /**
     * Private and positional, with bind as the only caller, which passes views already checked for
     * null. A new view needs a field, a parameter and a lookup, all kept in the same order.
     */
    private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout clMedal,
            @NonNull AppCompatImageView ivMedal, @NonNull CircleImageView ivMineAvatar,
            @NonNull ImageView ivMineTopBg, @NonNull ImageView ivRightIcon, @NonNull RelativeLayout llRight,
            @NonNull RecyclerView rcvMine, @NonNull TextView title, @NonNull View topView,
            @NonNull AppCompatTextView tvItemLeft, @NonNull TextView tvLogin,
            @NonNull AppCompatTextView tvMedalSize, @NonNull TextView tvMineId, @NonNull TextView tvMineName) {
        this.rootView = rootView;
        this.clMedal = clMedal;
        this.ivMedal = ivMedal;
        this.ivMineAvatar = ivMineAvatar;
        this.ivMineTopBg = ivMineTopBg;
        this.ivRightIcon = ivRightIcon;
        this.llRight = llRight;
        this.rcvMine = rcvMine;
        this.title = title;
        this.topView = topView;
        this.tvItemLeft = tvItemLeft;
        this.tvLogin = tvLogin;
        this.tvMedalSize = tvMedalSize;
        this.tvMineId = tvMineId;
        this.tvMineName = tvMineName;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. Otherwise it only lets the inflater
     * resolve the root's LayoutParams, since the inflater itself never attaches.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Follows the same sequence as FragmentHealthyBinding.bind. Lookups stop at the first null, so
     * if both ivMedal and tvMedalSize are absent, the error names ivMedal, and the view tree is
     * left untouched.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id so the error can name it.
        int id;
        missingId: {
            // The resource name cl_medal, not the field name clMedal, is what appears in the
            // error, so search the layout for cl_medal when this view is reported missing.
            id = R.id.cl_medal;
            ConstraintLayout clMedal = ViewBindings.findChildViewById(rootView, id);
            if (clMedal == null) {
                break missingId;
            }

            id = R.id.ivMedal;
            AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
            if (ivMedal == null) {
                break missingId;
            }

            id = R.id.iv_mine_avatar;
            CircleImageView ivMineAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivMineAvatar == null) {
                break missingId;
            }

            id = R.id.iv_mine_top_bg;
            ImageView ivMineTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivMineTopBg == null) {
                break missingId;
            }

            id = R.id.ivRightIcon;
            ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRightIcon == null) {
                break missingId;
            }

            id = R.id.llRight;
            RelativeLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.rcv_mine;
            RecyclerView rcvMine = ViewBindings.findChildViewById(rootView, id);
            if (rcvMine == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topView;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.tvItemLeft;
            AppCompatTextView tvItemLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvItemLeft == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvMedalSize;
            AppCompatTextView tvMedalSize = ViewBindings.findChildViewById(rootView, id);
            if (tvMedalSize == null) {
                break missingId;
            }

            id = R.id.tv_mine_id;
            TextView tvMineId = ViewBindings.findChildViewById(rootView, id);
            if (tvMineId == null) {
                break missingId;
            }

            id = R.id.tv_mine_name;
            TextView tvMineName = ViewBindings.findChildViewById(rootView, id);
            if (tvMineName == null) {
                break missingId;
            }

            // The cast assumes the root view is a NestedScrollView. A different root type fails
            // here with a ClassCastException even though every child was found.
            return new FragmentMineBinding((NestedScrollView) rootView, clMedal, ivMedal, ivMineAvatar, ivMineTopBg,
                    ivRightIcon, llRight, rcvMine, title, topView, tvItemLeft, tvLogin, tvMedalSize, tvMineId,
                    tvMineName);
        }
        // Reached only through a break. The resource name gives the id's entry inside its package
        // and type, for example cl_medal rather than clMedal.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
