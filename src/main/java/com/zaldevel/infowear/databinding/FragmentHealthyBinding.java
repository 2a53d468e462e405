/*
 * Holds typed references to the views of the fragment_healthy layout so callers can reach them
 * without repeated lookups. Callers either use an inflate overload, which inflates the layout and
 * hands the root to bind, or call bind directly on a root that is already inflated. bind resolves
 * every required view by id in a fixed order and binds the nested sport record layout through its
 * own binding class. Only then does it build the instance, so every public field is non-null once
 * construction succeeds. If any lookup comes back null, bind throws instead of returning and names
 * the first missing id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshLayout;
import com.zaldevel.infowear.view.ArcProgressView;
import com.zaldevel.infowear.view.MessageView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class FragmentHealthyBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It is typed as LinearLayout because bind casts the passed view
     * to that type, and it is exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each public field is final and holds a view resolved once in bind. These references do not
     * follow a replaced or re-inflated tree, so a new tree needs a new binding.
     */
    @NonNull
    public final AppCompatButton btGetPermission;
    @NonNull
    public final FrameLayout flSportMore;
    @NonNull
    public final LinearLayoutCompat healthyItemList;
    @NonNull
    public final AppCompatImageView ivAnimation;
    @NonNull
    public final AppCompatImageView ivBulletinBoardClose;
    @NonNull
    public final AppCompatButton ivEditCard;
    @NonNull
    public final AppCompatImageView ivSport3;
    @NonNull
    public final AppCompatImageView ivSport3Go;
    @NonNull
    public final AppCompatImageView ivState;
    @NonNull
    public final AppCompatImageView ivSync;
    @NonNull
    public final AppCompatImageView ivSyncState;
    @NonNull
    public final ConstraintLayout layoutBulletinBoard;
    @NonNull
    public final ConstraintLayout layoutGetPermission;
    @NonNull
    public final ConstraintLayout layoutState;
    @NonNull
    public final LinearLayoutCompat llDailyData;
    @NonNull
    public final LinearLayout llNotSport;
    @NonNull
    public final LinearLayout llSportCycling;
    @NonNull
    public final LinearLayout llSportRun;
    @NonNull
    public final LinearLayout llSportWalk;
    @NonNull
    public final CustomizeRefreshLayout lyRefresh;
    @NonNull
    public final LinearLayout lySyncingState;
    @NonNull
    public final MessageView messageView;
    @NonNull
    public final ArcProgressView roundView1;
    @NonNull
    public final ArcProgressView roundView2;
    @NonNull
    public final ArcProgressView roundView3;
    /**
     * Holds the binding of the nested sport record layout rather than its raw View; bind builds it
     * from the view found under R.id.sport.
     */
    @NonNull
    public final ItemSportRecordCommonBinding sport;
    @NonNull
    public final TextView top;
    /**
     * Typed as a plain View, so callers get no widget-specific methods from it without a cast.
     */
    @NonNull
    public final View topTitle;
    @NonNull
    public final AppCompatTextView tvBulletinBoard;
    @NonNull
    public final AppCompatTextView tvCalories;
    @NonNull
    public final AppCompatTextView tvCloseBt;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final AppCompatTextView tvDistance;
    @NonNull
    public final AppCompatTextView tvDistanceUnit;
    @NonNull
    public final AppCompatTextView tvSport3;
    @NonNull
    public final TextView tvSportMore;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final AppCompatTextView tvStepCount;
    @NonNull
    public final AppCompatTextView tvSync;
    @NonNull
    public final AppCompatTextView tvTargetCalories;
    @NonNull
    public final AppCompatTextView tvTargetDistance;
    @NonNull
    public final AppCompatTextView tvTargetSteps;
    @NonNull
    public final AppCompatTextView unitCalories;
    @NonNull
    public final AppCompatTextView unitSteps;

    private FragmentHealthyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btGetPermission,
            @NonNull FrameLayout flSportMore, @NonNull LinearLayoutCompat healthyItemList,
            @NonNull AppCompatImageView ivAnimation, @NonNull AppCompatImageView ivBulletinBoardClose,
            @NonNull AppCompatButton ivEditCard, @NonNull AppCompatImageView ivSport3,
            @NonNull AppCompatImageView ivSport3Go, @NonNull AppCompatImageView ivState,
            @NonNull AppCompatImageView ivSync, @NonNull AppCompatImageView ivSyncState,
            @NonNull ConstraintLayout layoutBulletinBoard, @NonNull ConstraintLayout layoutGetPermission,
            @NonNull ConstraintLayout layoutState, @NonNull LinearLayoutCompat llDailyData,
            @NonNull LinearLayout llNotSport, @NonNull LinearLayout llSportCycling, @NonNull LinearLayout llSportRun,
            @NonNull LinearLayout llSportWalk, @NonNull CustomizeRefreshLayout lyRefresh,
            @NonNull LinearLayout lySyncingState, @NonNull MessageView messageView,
            @NonNull ArcProgressView roundView1, @NonNull ArcProgressView roundView2,
            @NonNull ArcProgressView roundView3, @NonNull ItemSportRecordCommonBinding sport, @NonNull TextView top,
            @NonNull View topTitle, @NonNull AppCompatTextView tvBulletinBoard, @NonNull AppCompatTextView tvCalories,
            @NonNull AppCompatTextView tvCloseBt, @NonNull TextView tvDate, @NonNull AppCompatTextView tvDistance,
            @NonNull AppCompatTextView tvDistanceUnit, @NonNull AppCompatTextView tvSport3,
            @NonNull TextView tvSportMore, @NonNull TextView tvState, @NonNull AppCompatTextView tvStepCount,
            @NonNull AppCompatTextView tvSync, @NonNull AppCompatTextView tvTargetCalories,
            @NonNull AppCompatTextView tvTargetDistance, @NonNull AppCompatTextView tvTargetSteps,
            @NonNull AppCompatTextView unitCalories, @NonNull AppCompatTextView unitSteps) {
        this.rootView = rootView;
        this.btGetPermission = btGetPermission;
        this.flSportMore = flSportMore;
        this.healthyItemList = healthyItemList;
        this.ivAnimation = ivAnimation;
        this.ivBulletinBoardClose = ivBulletinBoardClose;
        this.ivEditCard = ivEditCard;
        this.ivSport3 = ivSport3;
        this.ivSport3Go = ivSport3Go;
        this.ivState = ivState;
        this.ivSync = ivSync;
        this.ivSyncState = ivSyncState;
        this.layoutBulletinBoard = layoutBulletinBoard;
        this.layoutGetPermission = layoutGetPermission;
        this.layoutState = layoutState;
        this.llDailyData = llDailyData;
        this.llNotSport = llNotSport;
        this.llSportCycling = llSportCycling;
        this.llSportRun = llSportRun;
        this.llSportWalk = llSportWalk;
        this.lyRefresh = lyRefresh;
        this.lySyncingState = lySyncingState;
        this.messageView = messageView;
        this.roundView1 = roundView1;
        this.roundView2 = roundView2;
        this.roundView3 = roundView3;
        this.sport = sport;
        this.top = top;
        this.topTitle = topTitle;
        this.tvBulletinBoard = tvBulletinBoard;
        this.tvCalories = tvCalories;
        this.tvCloseBt = tvCloseBt;
        this.tvDate = tvDate;
        this.tvDistance = tvDistance;
        this.tvDistanceUnit = tvDistanceUnit;
        this.tvSport3 = tvSport3;
        this.tvSportMore = tvSportMore;
        this.tvState = tvState;
        this.tvStepCount = tvStepCount;
        this.tvSync = tvSync;
        this.tvTargetCalories = tvTargetCalories;
        this.tvTargetDistance = tvTargetDistance;
        this.tvTargetSteps = tvTargetSteps;
        this.unitCalories = unitCalories;
        this.unitSteps = unitSteps;
    }

    /**
     * Returns the same root object that was passed to bind. If nothing attached it, the caller
     * must add it to a hierarchy before it can show.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container from which to build the root's layout
     * parameters, and nothing is attached, so the caller must place the root itself.
     */
    @NonNull
    public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater build the root's LayoutParams for that container type, even
     * though the inflater never attaches the root. When attachToParent is true, parent must be
     * non-null, because the code calls parent.addView on it directly.
     */
    @NonNull
    public static FragmentHealthyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout's own root rather than
        // the parent; attaching, when asked for, happens in a separate step below.
        View root = inflater.inflate(R.layout.fragment_healthy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Works on any view already inflated from fragment_healthy. Lookups go through
     * ViewBindings.findChildViewById, which searches below rootView, and they run top to bottom.
     * The first null stops the rest, so if both ivSync and tvSync are absent, the error names only
     * ivSync. No view is changed or detached, so a failure leaves the tree as it was.
     */
    @NonNull
    public static FragmentHealthyBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id so the error can name it.
        int id;
        // A labeled block used as a forward jump. Every failed lookup breaks out to the throw
        // after the block, while full success returns from inside it, so the code after the block
        // runs only on failure.
        missingId: {
            id = R.id.btGetPermission;
            // The result type is inferred from the assignment target. A view whose class does not
            // match the declared type therefore fails here with a ClassCastException, not with the
            // missing-id error.
            AppCompatButton btGetPermission = ViewBindings.findChildViewById(rootView, id);
            if (btGetPermission == null) {
                break missingId;
            }

            id = R.id.flSportMore;
            FrameLayout flSportMore = ViewBindings.findChildViewById(rootView, id);
            if (flSportMore == null) {
                break missingId;
            }

            id = R.id.healthyItemList;
            LinearLayoutCompat healthyItemList = ViewBindings.findChildViewById(rootView, id);
            if (healthyItemList == null) {
                break missingId;
            }

            id = R.id.ivAnimation;
            AppCompatImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
            if (ivAnimation == null) {
                break missingId;
            }

            id = R.id.ivBulletinBoardClose;
            AppCompatImageView ivBulletinBoardClose = ViewBindings.findChildViewById(rootView, id);
            if (ivBulletinBoardClose == null) {
                break missingId;
            }

            id = R.id.ivEditCard;
            AppCompatButton ivEditCard = ViewBindings.findChildViewById(rootView, id);
            if (ivEditCard == null) {
                break missingId;
            }

            id = R.id.ivSport3;
            AppCompatImageView ivSport3 = ViewBindings.findChildViewById(rootView, id);
            if (ivSport3 == null) {
                break missingId;
            }

            id = R.id.ivSport3Go;
            AppCompatImageView ivSport3Go = ViewBindings.findChildViewById(rootView, id);
            if (ivSport3Go == null) {
                break missingId;
            }

            id = R.id.ivState;
            AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.ivSync;
            AppCompatImageView ivSync = ViewBindings.findChildViewById(rootView, id);
            if (ivSync == null) {
                break missingId;
            }

            id = R.id.ivSyncState;
            AppCompatImageView ivSyncState = ViewBindings.findChildViewById(rootView, id);
            if (ivSyncState == null) {
                break missingId;
            }

            id = R.id.layoutBulletinBoard;
            ConstraintLayout layoutBulletinBoard = ViewBindings.findChildViewById(rootView, id);
            if (layoutBulletinBoard == null) {
                break missingId;
            }

            id = R.id.layoutGetPermission;
            ConstraintLayout layoutGetPermission = ViewBindings.findChildViewById(rootView, id);
            if (layoutGetPermission == null) {
                break missingId;
            }

            id = R.id.layoutState;
            ConstraintLayout layoutState = ViewBindings.findChildViewById(rootView, id);
            if (layoutState == null) {
                break missingId;
            }

            id = R.id.llDailyData;
            LinearLayoutCompat llDailyData = ViewBindings.findChildViewById(rootView, id);
            if (llDailyData == null) {
                break missingId;
            }

            id = R.id.llNotSport;
            LinearLayout llNotSport = ViewBindings.findChildViewById(rootView, id);
            if (llNotSport == null) {
                break missingId;
            }

            id = R.id.llSportCycling;
            LinearLayout llSportCycling = ViewBindings.findChildViewById(rootView, id);
            if (llSportCycling == null) {
                break missingId;
            }

            id = R.id.llSportRun;
            LinearLayout llSportRun = ViewBindings.findChildViewById(rootView, id);
            if (llSportRun == null) {
                break missingId;
            }

            id = R.id.llSportWalk;
            LinearLayout llSportWalk = ViewBindings.findChildViewById(rootView, id);
            if (llSportWalk == null) {
                break missingId;
            }

            id = R.id.lyRefresh;
            CustomizeRefreshLayout lyRefresh = ViewBindings.findChildViewById(rootView, id);
            if (lyRefresh == null) {
                break missingId;
            }

            id = R.id.lySyncingState;
            LinearLayout lySyncingState = ViewBindings.findChildViewById(rootView, id);
            if (lySyncingState == null) {
                break missingId;
            }

            id = R.id.messageView;
            MessageView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.roundView1;
            ArcProgressView roundView1 = ViewBindings.findChildViewById(rootView, id);
            if (roundView1 == null) {
                break missingId;
            }

            id = R.id.roundView2;
            ArcProgressView roundView2 = ViewBindings.findChildViewById(rootView, id);
            if (roundView2 == null) {
                break missingId;
            }

            id = R.id.roundView3;
            ArcProgressView roundView3 = ViewBindings.findChildViewById(rootView, id);
            if (roundView3 == null) {
                break missingId;
            }

            id = R.id.sport;
            // Looked up as a plain View because its children are resolved by
            // ItemSportRecordCommonBinding.bind below, not by this method.
            View sport = ViewBindings.findChildViewById(rootView, id);
            if (sport == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so any exception it raises
            // surfaces before the later ids here are checked.
            ItemSportRecordCommonBinding binding_sport = ItemSportRecordCommonBinding.bind(sport);

            id = R.id.top;
            TextView top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.topTitle;
            View topTitle = ViewBindings.findChildViewById(rootView, id);
            if (topTitle == null) {
                break missingId;
            }

            id = R.id.tvBulletinBoard;
            AppCompatTextView tvBulletinBoard = ViewBindings.findChildViewById(rootView, id);
            if (tvBulletinBoard == null) {
                break missingId;
            }

            id = R.id.tvCalories;
            AppCompatTextView tvCalories = ViewBindings.findChildViewById(rootView, id);
            if (tvCalories == null) {
                break missingId;
            }

            id = R.id.tvCloseBt;
            AppCompatTextView tvCloseBt = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseBt == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDistance;
            AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tvDistanceUnit;
            AppCompatTextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceUnit == null) {
                break missingId;
            }

            id = R.id.tvSport3;
            AppCompatTextView tvSport3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSport3 == null) {
                break missingId;
            }

            id = R.id.tvSportMore;
            TextView tvSportMore = ViewBindings.findChildViewById(rootView, id);
            if (tvSportMore == null) {
                break missingId;
            }

            id = R.id.tvState;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tvStepCount;
            AppCompatTextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
            if (tvStepCount == null) {
                break missingId;
            }

            id = R.id.tvSync;
            AppCompatTextView tvSync = ViewBindings.findChildViewById(rootView, id);
            if (tvSync == null) {
                break missingId;
            }

            id = R.id.tvTargetCalories;
            AppCompatTextView tvTargetCalories = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetCalories == null) {
                break missingId;
            }

            id = R.id.tvTargetDistance;
            AppCompatTextView tvTargetDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetDistance == null) {
                break missingId;
            }

            id = R.id.tvTargetSteps;
            AppCompatTextView tvTargetSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetSteps == null) {
                break missingId;
            }

            id = R.id.unitCalories;
            AppCompatTextView unitCalories = ViewBindings.findChildViewById(rootView, id);
            if (unitCalories == null) {
                break missingId;
            }

            id = R.id.unitSteps;
            AppCompatTextView unitSteps = ViewBindings.findChildViewById(rootView, id);
            if (unitSteps == null) {
                break missingId;
            }

            // Reached only when every lookup has succeeded. The cast assumes the layout's root is
            // a LinearLayout and throws ClassCastException otherwise. The arguments are
            // positional, so their order must match the constructor exactly.
            return new FragmentHealthyBinding((LinearLayout) rootView, btGetPermission, flSportMore, healthyItemList, ivAnimation,
                    ivBulletinBoardClose, ivEditCard, ivSport3, ivSport3Go, ivState, ivSync, ivSyncState, layoutBulletinBoard,
                    layoutGetPermission, layoutState, llDailyData, llNotSport, llSportCycling, llSportRun, llSportWalk, lyRefresh,
                    lySyncingState, messageView, roundView1, roundView2, roundView3, binding_sport, top, topTitle,
                    tvBulletinBoard, tvCalories, tvCloseBt, tvDate, tvDistance, tvDistanceUnit, tvSport3, tvSportMore, tvState,
                    tvStepCount, tvSync, tvTargetCalories, tvTargetDistance, tvTargetSteps, unitCalories, unitSteps);
        }
        // getResourceName returns the full package:type/entry form of the id, so a missing tvSync
        // yields a name such as com.zaldevel.infowear:id/tvSync in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path, so the caller never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
