/*
 * Binds the views of the activity_health_history layout to typed final fields, so callers can
 * reach each widget without doing their own lookups. Both inflate methods turn the layout resource
 * into a view tree and hand its root to bind. bind searches the children of that root for every
 * required ID, wraps each included sub-layout in its own nested binding object, and passes
 * everything to the private constructor. An instance therefore exists only when every listed view
 * is present with the declared type. The first absent ID stops the search and is reported by
 * resource name in a NullPointerException. After construction the object holds fixed references
 * and does no further work.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.ProgressGoalView;
import com.zaldevel.infowear.view.BlockProgressView;

/**
 * Instances come only from bind, directly or through one of the inflate methods, so every public
 * field of an existing instance is set and non-null for the tree it was built from. The object
 * holds references into that tree and nothing else, and it never looks a view up again after
 * construction.
 */
public final class ActivityHealthHistoryBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and reachable only through getRoot. bind fills it by
     * casting the view it was given, so its static type is ConstraintLayout even though bind
     * accepts any View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView4;

    @NonNull
    public final AppCompatImageView appCompatImageView5;

    @NonNull
    public final AppCompatImageView appCompatImageView6;

    @NonNull
    public final AppCompatImageView appCompatImageView7;

    @NonNull
    public final BlockProgressView blockProgress;

    /**
     * The CalendarView here is the class imported from the com.haibin.calendarview library, not
     * android.widget.CalendarView, so code using this field works against that library's API.
     */
    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ConstraintLayout clInfo;

    /**
     * Unlike the plain view fields, this holds a binding object for an included sub-layout. bind
     * finds the include's root view by this ID and passes it to
     * LayoutItemChartBloodOxygenContinuousBinding.bind, so the widgets inside it are reached
     * through this field rather than through the root.
     */
    @NonNull
    public final LayoutItemChartBloodOxygenContinuousBinding continuousBloodOxygenLayout;

    @NonNull
    public final LayoutItemChartStressContinuousBinding continuousStressLayout;

    /**
     * dailyLayout and dailySelect are separate IDs wrapped by different binding classes,
     * LayoutItemChartDailyBinding and LayoutHistoryDailyBinding. Both must be present for bind to
     * succeed.
     */
    @NonNull
    public final LayoutItemChartDailyBinding dailyLayout;

    @NonNull
    public final LayoutHistoryDailyBinding dailySelect;

    @NonNull
    public final LayoutItemChartEffectiveStandBinding effectiveStandLayout;

    @NonNull
    public final LayoutItemChartHeartRateBinding heartRateLayout;

    @NonNull
    public final ImageView imageView7;

    /**
     * Another nested binding. The view ID is literally include, and bind wraps it with
     * LayoutHealthDescriptionBinding in the same way as the chart bindings.
     */
    @NonNull
    public final LayoutHealthDescriptionBinding include;

    @NonNull
    public final AppCompatImageView ivTopLeftTitle;

    @NonNull
    public final LinearLayoutCompat layoutAvgValueTitle;

    @NonNull
    public final ConstraintLayout layoutCompare;

    @NonNull
    public final ConstraintLayout layoutDayPreview;

    @NonNull
    public final ConstraintLayout layoutGoal;

    @NonNull
    public final LinearLayoutCompat layoutMaxValueTitle;

    @NonNull
    public final LinearLayoutCompat layoutMinValueTitle;

    @NonNull
    public final ConstraintLayout layoutNapSleepRangePreview;

    @NonNull
    public final LinearLayout layoutScore;

    @NonNull
    public final ConstraintLayout layoutSleepDayPreview;

    @NonNull
    public final ConstraintLayout layoutSleepRangePreview;

    @NonNull
    public final ConstraintLayout layoutTip;

    @NonNull
    public final LinearLayoutCompat lyDailyRightTips;

    /**
     * bind only finds this list by ID. The shown code sets no adapter or layout manager on it, so
     * whoever holds the binding must attach them before the list can show items.
     */
    @NonNull
    public final RecyclerView napRecycler;

    /**
     * The offline and continuous layouts for blood oxygen and stress are four separate includes
     * with four separate IDs and binding types. bind requires all four, and a missing one aborts
     * the whole binding.
     */
    @NonNull
    public final LayoutItemChartBloodOxygenOfflineBinding offlineBloodOxygenLayout;

    @NonNull
    public final LayoutItemChartStressOfflineBinding offlineStressLayout;

    /**
     * ProgressGoalView and BlockProgressView come from different packages according to the
     * imports, com.zaldevel.infowear.ui.view and com.zaldevel.infowear.view. A move or rename of
     * either class has to match the tag used in the layout, or the typed lookup in bind fails.
     */
    @NonNull
    public final ProgressGoalView progressGoalView;

    @NonNull
    public final LayoutItemChartSleepBinding sleepLayout;

    /**
     * textView, textView2 through textView4 and textView16 keep their layout IDs unchanged. The
     * numbers imply no order in bind, where textView16 is looked up right after textView and
     * before textView2.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    /**
     * Nested binding built by PublicTitleBinding.bind from the view whose ID is title.
     */
    @NonNull
    public final PublicTitleBinding title;

    @NonNull
    public final TextView tvAwakePercent;

    @NonNull
    public final TextView tvAwakeTime;

    @NonNull
    public final TextView tvBottomLeftLastTime;

    @NonNull
    public final TextView tvBottomLeftThisTime;

    @NonNull
    public final TextView tvBottomRightLastTimeData;

    @NonNull
    public final TextView tvBottomRightLastTimeUnit;

    @NonNull
    public final TextView tvBottomRightThisTimeData;

    @NonNull
    public final TextView tvBottomRightThisTimeUnit;

    @NonNull
    public final TextView tvDeepSleepPercent;

    @NonNull
    public final TextView tvDeepSleepTime;

    @NonNull
    public final TextView tvDifferenceBetweenData;

    @NonNull
    public final TextView tvItemLeft;

    @NonNull
    public final TextView tvLefTitle;

    @NonNull
    public final TextView tvLeftTotalSum;

    @NonNull
    public final TextView tvLeftTotalSumTips;

    @NonNull
    public final TextView tvNapRightTotalSum;

    @NonNull
    public final TextView tvNapRightTotalSumTips;

    /**
     * The preview title, value and unit fields are typed as AppCompatTextView, so
     * AppCompat-specific methods are available without a cast. Most other text fields are typed
     * only as TextView.
     */
    @NonNull
    public final AppCompatTextView tvPreviewAvgTitle;

    @NonNull
    public final AppCompatTextView tvPreviewAvgUnit;

    @NonNull
    public final AppCompatTextView tvPreviewAvgValue;

    @NonNull
    public final AppCompatTextView tvPreviewMaxTitle;

    @NonNull
    public final AppCompatTextView tvPreviewMaxUnit;

    @NonNull
    public final AppCompatTextView tvPreviewMaxValue;

    @NonNull
    public final AppCompatTextView tvPreviewMinTitle;

    @NonNull
    public final AppCompatTextView tvPreviewMinUnit;

    @NonNull
    public final AppCompatTextView tvPreviewMinValue;

    @NonNull
    public final TextView tvRemRatioPercent;

    @NonNull
    public final TextView tvRemRatioTime;

    @NonNull
    public final TextView tvRightTotalSum;

    @NonNull
    public final TextView tvRightTotalSumTips;

    @NonNull
    public final TextView tvShallowSleepPercent;

    @NonNull
    public final TextView tvShallowSleepTime;

    @NonNull
    public final TextView tvSleepQuality;

    @NonNull
    public final TextView tvSleepScore;

    @NonNull
    public final AppCompatTextView tvTodayPreview;

    @NonNull
    public final TextView tvTodayValue;

    @NonNull
    public final AppCompatTextView tvTopLeftTitle;

    @NonNull
    public final AppCompatTextView tvTotalDate;

    @NonNull
    public final AppCompatTextView tvTotalLeft;

    @NonNull
    public final AppCompatTextView tvTotalSum;

    @NonNull
    public final AppCompatTextView tvTotalSumTime;

    @NonNull
    public final AppCompatTextView tvTotalSumUnit;

    /**
     * Private, so bind is the only way in. It performs no checks of its own and stores each
     * argument as given, relying on bind to have rejected every null lookup first. The parameter
     * order must match the argument list at the end of bind exactly. Many parameters share a type,
     * so a swapped pair would still compile but would put one view into another's field.
     */
    private ActivityHealthHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView appCompatImageView4,
            @NonNull AppCompatImageView appCompatImageView5,
            @NonNull AppCompatImageView appCompatImageView6,
            @NonNull AppCompatImageView appCompatImageView7,
            @NonNull BlockProgressView blockProgress,
            @NonNull CalendarView calendarView, @NonNull ConstraintLayout clInfo,
            @NonNull LayoutItemChartBloodOxygenContinuousBinding continuousBloodOxygenLayout,
            @NonNull LayoutItemChartStressContinuousBinding continuousStressLayout,
            @NonNull LayoutItemChartDailyBinding dailyLayout,
            @NonNull LayoutHistoryDailyBinding dailySelect,
            @NonNull LayoutItemChartEffectiveStandBinding effectiveStandLayout,
            @NonNull LayoutItemChartHeartRateBinding heartRateLayout,
            @NonNull ImageView imageView7,
            @NonNull LayoutHealthDescriptionBinding include,
            @NonNull AppCompatImageView ivTopLeftTitle,
            @NonNull LinearLayoutCompat layoutAvgValueTitle,
            @NonNull ConstraintLayout layoutCompare,
            @NonNull ConstraintLayout layoutDayPreview, @NonNull ConstraintLayout layoutGoal,
            @NonNull LinearLayoutCompat layoutMaxValueTitle,
            @NonNull LinearLayoutCompat layoutMinValueTitle,
            @NonNull ConstraintLayout layoutNapSleepRangePreview,
            @NonNull LinearLayout layoutScore,
            @NonNull ConstraintLayout layoutSleepDayPreview,
            @NonNull ConstraintLayout layoutSleepRangePreview,
            @NonNull ConstraintLayout layoutTip,
            @NonNull LinearLayoutCompat lyDailyRightTips,
            @NonNull RecyclerView napRecycler,
            @NonNull LayoutItemChartBloodOxygenOfflineBinding offlineBloodOxygenLayout,
            @NonNull LayoutItemChartStressOfflineBinding offlineStressLayout,
            @NonNull ProgressGoalView progressGoalView,
            @NonNull LayoutItemChartSleepBinding sleepLayout, @NonNull TextView textView,
            @NonNull TextView textView16, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull PublicTitleBinding title,
            @NonNull TextView tvAwakePercent, @NonNull TextView tvAwakeTime,
            @NonNull TextView tvBottomLeftLastTime, @NonNull TextView tvBottomLeftThisTime,
            @NonNull TextView tvBottomRightLastTimeData,
            @NonNull TextView tvBottomRightLastTimeUnit,
            @NonNull TextView tvBottomRightThisTimeData,
            @NonNull TextView tvBottomRightThisTimeUnit, @NonNull TextView tvDeepSleepPercent,
            @NonNull TextView tvDeepSleepTime, @NonNull TextView tvDifferenceBetweenData,
            @NonNull TextView tvItemLeft, @NonNull TextView tvLefTitle,
            @NonNull TextView tvLeftTotalSum, @NonNull TextView tvLeftTotalSumTips,
            @NonNull TextView tvNapRightTotalSum, @NonNull TextView tvNapRightTotalSumTips,
            @NonNull AppCompatTextView tvPreviewAvgTitle,
            @NonNull AppCompatTextView tvPreviewAvgUnit,
            @NonNull AppCompatTextView tvPreviewAvgValue,
            @NonNull AppCompatTextView tvPreviewMaxTitle,
            @NonNull AppCompatTextView tvPreviewMaxUnit,
            @NonNull AppCompatTextView tvPreviewMaxValue,
            @NonNull AppCompatTextView tvPreviewMinTitle,
            @NonNull AppCompatTextView tvPreviewMinUnit,
            @NonNull AppCompatTextView tvPreviewMinValue,
            @NonNull TextView tvRemRatioPercent, @NonNull TextView tvRemRatioTime,
            @NonNull TextView tvRightTotalSum, @NonNull TextView tvRightTotalSumTips,
            @NonNull TextView tvShallowSleepPercent, @NonNull TextView tvShallowSleepTime,
            @NonNull TextView tvSleepQuality, @NonNull TextView tvSleepScore,
            @NonNull AppCompatTextView tvTodayPreview, @NonNull TextView tvTodayValue,
            @NonNull AppCompatTextView tvTopLeftTitle, @NonNull AppCompatTextView tvTotalDate,
            @NonNull AppCompatTextView tvTotalLeft, @NonNull AppCompatTextView tvTotalSum,
            @NonNull AppCompatTextView tvTotalSumTime,
            @NonNull AppCompatTextView tvTotalSumUnit) {
        // Plain stores whose order has no effect, since nothing reads a field until the
        // constructor has finished.
        this.rootView = rootView;
        this.appCompatImageView4 = appCompatImageView4;
        this.appCompatImageView5 = appCompatImageView5;
        this.appCompatImageView6 = appCompatImageView6;
        this.appCompatImageView7 = appCompatImageView7;
        this.blockProgress = blockProgress;
        this.calendarView = calendarView;
        this.clInfo = clInfo;
        // These receive the binding objects that bind creates for included layouts, not the raw
        // included views.
        this.continuousBloodOxygenLayout = continuousBloodOxygenLayout;
        this.continuousStressLayout = continuousStressLayout;
        this.dailyLayout = dailyLayout;
        this.dailySelect = dailySelect;
        this.effectiveStandLayout = effectiveStandLayout;
        this.heartRateLayout = heartRateLayout;
        this.imageView7 = imageView7;
        this.include = include;
        this.ivTopLeftTitle = ivTopLeftTitle;
        this.layoutAvgValueTitle = layoutAvgValueTitle;
        this.layoutCompare = layoutCompare;
        this.layoutDayPreview = layoutDayPreview;
        this.layoutGoal = layoutGoal;
        this.layoutMaxValueTitle = layoutMaxValueTitle;
        this.layoutMinValueTitle = layoutMinValueTitle;
        this.layoutNapSleepRangePreview = layoutNapSleepRangePreview;
        this.layoutScore = layoutScore;
        this.layoutSleepDayPreview = layoutSleepDayPreview;
        this.layoutSleepRangePreview = layoutSleepRangePreview;
        this.layoutTip = layoutTip;
        this.lyDailyRightTips = lyDailyRightTips;
        this.napRecycler = napRecycler;
        this.offlineBloodOxygenLayout = offlineBloodOxygenLayout;
        this.offlineStressLayout = offlineStressLayout;
        this.progressGoalView = progressGoalView;
        this.sleepLayout = sleepLayout;
        this.textView = textView;
        this.textView16 = textView16;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.title = title;
        this.tvAwakePercent = tvAwakePercent;
        this.tvAwakeTime = tvAwakeTime;
        this.tvBottomLeftLastTime = tvBottomLeftLastTime;
        this.tvBottomLeftThisTime = tvBottomLeftThisTime;
        this.tvBottomRightLastTimeData = tvBottomRightLastTimeData;
        this.tvBottomRightLastTimeUnit = tvBottomRightLastTimeUnit;
        this.tvBottomRightThisTimeData = tvBottomRightThisTimeData;
        this.tvBottomRightThisTimeUnit = tvBottomRightThisTimeUnit;
        this.tvDeepSleepPercent = tvDeepSleepPercent;
        this.tvDeepSleepTime = tvDeepSleepTime;
        this.tvDifferenceBetweenData = tvDifferenceBetweenData;
        this.tvItemLeft = tvItemLeft;
        this.tvLefTitle = tvLefTitle;
        this.tvLeftTotalSum = tvLeftTotalSum;
        this.tvLeftTotalSumTips = tvLeftTotalSumTips;
        this.tvNapRightTotalSum = tvNapRightTotalSum;
        this.tvNapRightTotalSumTips = tvNapRightTotalSumTips;
        this.tvPreviewAvgTitle = tvPreviewAvgTitle;
        this.tvPreviewAvgUnit = tvPreviewAvgUnit;
        this.tvPreviewAvgValue = tvPreviewAvgValue;
        this.tvPreviewMaxTitle = tvPreviewMaxTitle;
        this.tvPreviewMaxUnit = tvPreviewMaxUnit;
        this.tvPreviewMaxValue = tvPreviewMaxValue;
        this.tvPreviewMinTitle = tvPreviewMinTitle;
        this.tvPreviewMinUnit = tvPreviewMinUnit;
        this.tvPreviewMinValue = tvPreviewMinValue;
        this.tvRemRatioPercent = tvRemRatioPercent;
        this.tvRemRatioTime = tvRemRatioTime;
        this.tvRightTotalSum = tvRightTotalSum;
        this.tvRightTotalSumTips = tvRightTotalSumTips;
        this.tvShallowSleepPercent = tvShallowSleepPercent;
        this.tvShallowSleepTime = tvShallowSleepTime;
        this.tvSleepQuality = tvSleepQuality;
        this.tvSleepScore = tvSleepScore;
        this.tvTodayPreview = tvTodayPreview;
        this.tvTodayValue = tvTodayValue;
        this.tvTopLeftTitle = tvTopLeftTitle;
        this.tvTotalDate = tvTotalDate;
        this.tvTotalLeft = tvTotalLeft;
        this.tvTotalSum = tvTotalSum;
        this.tvTotalSumTime = tvTotalSumTime;
        this.tvTotalSumUnit = tvTotalSumUnit;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout through a covariant override,
     * so callers get the concrete type without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same object that was passed to bind. When the binding came from inflate with
        // attachToParent false, the root is not yet in any parent, and the caller must add it
        // somewhere before it is displayed.
        return rootView;
    }

    /**
     * Single-argument form that inflates without a parent and attaches nothing. Layout attributes
     * on the layout's root element then have no container to resolve against, and the caller must
     * place the returned root itself.
     */
    @NonNull
    public static ActivityHealthHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false is required here, because the three-argument form calls addView on parent
        // when attachToParent is true, and parent is null in this path.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_health_history and binds it. Precondition: when attachToParent is
     * true, parent must be non-null, because parent.addView is called on it directly. When
     * attachToParent is false, parent may be null and is used only during inflation.
     */
    @NonNull
    public static ActivityHealthHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when the caller asks to attach. Passing parent
        // still lets the inflater build layout params for the root from parent. Inflating with
        // attachToRoot true would instead return parent, and bind would then search the wrong
        // tree, so attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_health_history, parent, false);
        // Attaching happens before bind runs. If bind then throws for a missing view, the inflated
        // root has already been added to parent and stays there.
        if (attachToParent) {
            // addView with one argument appends the root as the last child and keeps the layout
            // params created during inflation.
            parent.addView(root);
        }
        // bind receives the inflated root itself, never parent, so the lookups search only this
        // layout's subtree.
        return bind(root);
    }

    /**
     * Public so a caller that already has an inflated tree can bind it without inflating again.
     * rootView must be a ConstraintLayout whose descendants carry every ID below with a compatible
     * view type; otherwise this method throws instead of returning.
     */
    @NonNull
    public static ActivityHealthHistoryBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code after it with
        // break missingId. The success path returns from inside the block, so control reaches the
        // code after the block only through a break.
        missingId: {
            // id is assigned before each lookup, so when a break happens it still holds the ID
            // that just failed. The error message below is built from that value.
            id = R.id.appCompatImageView4;
            // ViewBindings.findChildViewById calls findViewById on each direct child of rootView
            // and returns the first match, or null when rootView is not a ViewGroup or no child
            // subtree holds the ID. The root's own ID is therefore never matched. The generic
            // result is cast to the local's declared type on assignment, so a view with this ID
            // but an unrelated class throws ClassCastException instead of taking the break.
            AppCompatImageView appCompatImageView4 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView4 == null) {
                break missingId;
            }

            id = R.id.appCompatImageView5;
            AppCompatImageView appCompatImageView5 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView5 == null) {
                break missingId;
            }

            id = R.id.appCompatImageView6;
            AppCompatImageView appCompatImageView6 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView6 == null) {
                break missingId;
            }

            id = R.id.appCompatImageView7;
            AppCompatImageView appCompatImageView7 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView7 == null) {
                break missingId;
            }

            id = R.id.blockProgress;
            // Custom view types go through the same check. The lookup confirms only presence and
            // type, and the view is not configured here.
            BlockProgressView blockProgress = ViewBindings.findChildViewById(rootView, id);
            if (blockProgress == null) {
                break missingId;
            }

            id = R.id.calendarView;
            // As with every view in this method, the calendar is only found. Nothing here sets its
            // dates or listeners.
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.clInfo;
            ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
            if (clInfo == null) {
                break missingId;
            }

            id = R.id.continuousBloodOxygenLayout;
            // For an include, the view with this ID is fetched as a plain View and null-checked
            // like the others. It is then wrapped by the nested binding's bind immediately, before
            // any later ID is examined. If that nested bind throws, the exception leaves this
            // method directly and the missingId handler is not reached.
            View continuousBloodOxygenLayout = ViewBindings.findChildViewById(rootView, id);
            if (continuousBloodOxygenLayout == null) {
                break missingId;
            }
            // The local gets a binding_ prefix because the plain name already holds the View found
            // above. The binding object, not the View, is what reaches the constructor.
            LayoutItemChartBloodOxygenContinuousBinding binding_continuousBloodOxygenLayout = LayoutItemChartBloodOxygenContinuousBinding.bind(continuousBloodOxygenLayout);

            id = R.id.continuousStressLayout;
            View continuousStressLayout = ViewBindings.findChildViewById(rootView, id);
            if (continuousStressLayout == null) {
                break missingId;
            }
            LayoutItemChartStressContinuousBinding binding_continuousStressLayout = LayoutItemChartStressContinuousBinding.bind(continuousStressLayout);

            id = R.id.dailyLayout;
            View dailyLayout = ViewBindings.findChildViewById(rootView, id);
            if (dailyLayout == null) {
                break missingId;
            }
            LayoutItemChartDailyBinding binding_dailyLayout = LayoutItemChartDailyBinding.bind(dailyLayout);

            id = R.id.dailySelect;
            View dailySelect = ViewBindings.findChildViewById(rootView, id);
            if (dailySelect == null) {
                break missingId;
            }
            LayoutHistoryDailyBinding binding_dailySelect = LayoutHistoryDailyBinding.bind(dailySelect);

            id = R.id.effectiveStandLayout;
            View effectiveStandLayout = ViewBindings.findChildViewById(rootView, id);
            if (effectiveStandLayout == null) {
                break missingId;
            }
            LayoutItemChartEffectiveStandBinding binding_effectiveStandLayout = LayoutItemChartEffectiveStandBinding.bind(effectiveStandLayout);

            id = R.id.heartRateLayout;
            View heartRateLayout = ViewBindings.findChildViewById(rootView, id);
            if (heartRateLayout == null) {
                break missingId;
            }
            LayoutItemChartHeartRateBinding binding_heartRateLayout = LayoutItemChartHeartRateBinding.bind(heartRateLayout);

            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Same include pattern with a different wrapper: the view whose ID is include becomes
            // a LayoutHealthDescriptionBinding.
            LayoutHealthDescriptionBinding binding_include = LayoutHealthDescriptionBinding.bind(include);

            id = R.id.ivTopLeftTitle;
            AppCompatImageView ivTopLeftTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeftTitle == null) {
                break missingId;
            }

            id = R.id.layoutAvgValueTitle;
            LinearLayoutCompat layoutAvgValueTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutAvgValueTitle == null) {
                break missingId;
            }

            id = R.id.layoutCompare;
            ConstraintLayout layoutCompare = ViewBindings.findChildViewById(rootView, id);
            if (layoutCompare == null) {
                break missingId;
            }

            id = R.id.layoutDayPreview;
            ConstraintLayout layoutDayPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutDayPreview == null) {
                break missingId;
            }

            id = R.id.layoutGoal;
            ConstraintLayout layoutGoal = ViewBindings.findChildViewById(rootView, id);
            if (layoutGoal == null) {
                break missingId;
            }

            id = R.id.layoutMaxValueTitle;
            LinearLayoutCompat layoutMaxValueTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMaxValueTitle == null) {
                break missingId;
            }

            id = R.id.layoutMinValueTitle;
            LinearLayoutCompat layoutMinValueTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMinValueTitle == null) {
                break missingId;
            }

            id = R.id.layoutNapSleepRangePreview;
            ConstraintLayout layoutNapSleepRangePreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutNapSleepRangePreview == null) {
                break missingId;
            }

            id = R.id.layoutScore;
            LinearLayout layoutScore = ViewBindings.findChildViewById(rootView, id);
            if (layoutScore == null) {
                break missingId;
            }

            // This lookup uses the snake_case ID layout_sleep_day_preview, while the local and the
            // field use camel case. Searching the layout for layoutSleepDayPreview will not find
            // the view, and renaming the ID means changing this R reference.
            id = R.id.layout_sleep_day_preview;
            ConstraintLayout layoutSleepDayPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutSleepDayPreview == null) {
                break missingId;
            }

            id = R.id.layoutSleepRangePreview;
            ConstraintLayout layoutSleepRangePreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutSleepRangePreview == null) {
                break missingId;
            }

            id = R.id.layoutTip;
            ConstraintLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutTip == null) {
                break missingId;
            }

            id = R.id.lyDailyRightTips;
            LinearLayoutCompat lyDailyRightTips = ViewBindings.findChildViewById(rootView, id);
            if (lyDailyRightTips == null) {
                break missingId;
            }

            // A missing list stops binding just like any other view. No view in this method is
            // treated as optional.
            id = R.id.napRecycler;
            RecyclerView napRecycler = ViewBindings.findChildViewById(rootView, id);
            if (napRecycler == null) {
                break missingId;
            }

            id = R.id.offlineBloodOxygenLayout;
            View offlineBloodOxygenLayout = ViewBindings.findChildViewById(rootView, id);
            if (offlineBloodOxygenLayout == null) {
                break missingId;
            }
            // Offline blood oxygen follows the include pattern: null-check the plain View, then
            // wrap it at once with LayoutItemChartBloodOxygenOfflineBinding.bind.
            LayoutItemChartBloodOxygenOfflineBinding binding_offlineBloodOxygenLayout = LayoutItemChartBloodOxygenOfflineBinding.bind(offlineBloodOxygenLayout);

            id = R.id.offlineStressLayout;
            View offlineStressLayout = ViewBindings.findChildViewById(rootView, id);
            if (offlineStressLayout == null) {
                break missingId;
            }
            LayoutItemChartStressOfflineBinding binding_offlineStressLayout = LayoutItemChartStressOfflineBinding.bind(offlineStressLayout);

            id = R.id.progressGoalView;
            ProgressGoalView progressGoalView = ViewBindings.findChildViewById(rootView, id);
            if (progressGoalView == null) {
                break missingId;
            }

            id = R.id.sleepLayout;
            View sleepLayout = ViewBindings.findChildViewById(rootView, id);
            if (sleepLayout == null) {
                break missingId;
            }
            LayoutItemChartSleepBinding binding_sleepLayout = LayoutItemChartSleepBinding.bind(sleepLayout);

            // Lookups run in alphabetical order of ID, which places textView16 between textView
            // and textView2. This order decides which ID is reported when several views are
            // missing, because only the first failure is ever reported.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // title is another include. Its view is wrapped right away by PublicTitleBinding.bind,
            // and the result is passed on as binding_title.
            PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

            id = R.id.tvAwakePercent;
            TextView tvAwakePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvAwakePercent == null) {
                break missingId;
            }

            id = R.id.tvAwakeTime;
            TextView tvAwakeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAwakeTime == null) {
                break missingId;
            }

            id = R.id.tvBottomLeftLastTime;
            TextView tvBottomLeftLastTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomLeftLastTime == null) {
                break missingId;
            }

            id = R.id.tvBottomLeftThisTime;
            TextView tvBottomLeftThisTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomLeftThisTime == null) {
                break missingId;
            }

            id = R.id.tvBottomRightLastTimeData;
            TextView tvBottomRightLastTimeData = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomRightLastTimeData == null) {
                break missingId;
            }

            id = R.id.tvBottomRightLastTimeUnit;
            TextView tvBottomRightLastTimeUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomRightLastTimeUnit == null) {
                break missingId;
            }

            id = R.id.tvBottomRightThisTimeData;
            TextView tvBottomRightThisTimeData = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomRightThisTimeData == null) {
                break missingId;
            }

            id = R.id.tvBottomRightThisTimeUnit;
            TextView tvBottomRightThisTimeUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomRightThisTimeUnit == null) {
                break missingId;
            }

            id = R.id.tvDeepSleepPercent;
            TextView tvDeepSleepPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvDeepSleepPercent == null) {
                break missingId;
            }

            id = R.id.tvDeepSleepTime;
            TextView tvDeepSleepTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDeepSleepTime == null) {
                break missingId;
            }

            id = R.id.tvDifferenceBetweenData;
            TextView tvDifferenceBetweenData = ViewBindings.findChildViewById(rootView, id);
            if (tvDifferenceBetweenData == null) {
                break missingId;
            }

            id = R.id.tvItemLeft;
            TextView tvItemLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvItemLeft == null) {
                break missingId;
            }

            id = R.id.tvLefTitle;
            TextView tvLefTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLefTitle == null) {
                break missingId;
            }

            id = R.id.tvLeftTotalSum;
            TextView tvLeftTotalSum = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTotalSum == null) {
                break missingId;
            }

            id = R.id.tvLeftTotalSumTips;
            TextView tvLeftTotalSumTips = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTotalSumTips == null) {
                break missingId;
            }

            id = R.id.tvNapRightTotalSum;
            TextView tvNapRightTotalSum = ViewBindings.findChildViewById(rootView, id);
            if (tvNapRightTotalSum == null) {
                break missingId;
            }

            id = R.id.tvNapRightTotalSumTips;
            TextView tvNapRightTotalSumTips = ViewBindings.findChildViewById(rootView, id);
            if (tvNapRightTotalSumTips == null) {
                break missingId;
            }

            // The min, max and average previews each need a title, unit and value view, all
            // assigned to AppCompatTextView locals. A view under one of these IDs that is not an
            // AppCompatTextView fails the typed assignment rather than the null check.
            id = R.id.tvPreviewAvgTitle;
            AppCompatTextView tvPreviewAvgTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewAvgTitle == null) {
                break missingId;
            }

            id = R.id.tvPreviewAvgUnit;
            AppCompatTextView tvPreviewAvgUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewAvgUnit == null) {
                break missingId;
            }

            id = R.id.tvPreviewAvgValue;
            AppCompatTextView tvPreviewAvgValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewAvgValue == null) {
                break missingId;
            }

            id = R.id.tvPreviewMaxTitle;
            AppCompatTextView tvPreviewMaxTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewMaxTitle == null) {
                break missingId;
            }

            id = R.id.tvPreviewMaxUnit;
            AppCompatTextView tvPreviewMaxUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewMaxUnit == null) {
                break missingId;
            }

            id = R.id.tvPreviewMaxValue;
            AppCompatTextView tvPreviewMaxValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewMaxValue == null) {
                break missingId;
            }

            id = R.id.tvPreviewMinTitle;
            AppCompatTextView tvPreviewMinTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewMinTitle == null) {
                break missingId;
            }

            id = R.id.tvPreviewMinUnit;
            AppCompatTextView tvPreviewMinUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewMinUnit == null) {
                break missingId;
            }

            id = R.id.tvPreviewMinValue;
            AppCompatTextView tvPreviewMinValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewMinValue == null) {
                break missingId;
            }

            id = R.id.tvRemRatioPercent;
            TextView tvRemRatioPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvRemRatioPercent == null) {
                break missingId;
            }

            id = R.id.tvRemRatioTime;
            TextView tvRemRatioTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRemRatioTime == null) {
                break missingId;
            }

            id = R.id.tvRightTotalSum;
            TextView tvRightTotalSum = ViewBindings.findChildViewById(rootView, id);
            if (tvRightTotalSum == null) {
                break missingId;
            }

            id = R.id.tvRightTotalSumTips;
            TextView tvRightTotalSumTips = ViewBindings.findChildViewById(rootView, id);
            if (tvRightTotalSumTips == null) {
                break missingId;
            }

            id = R.id.tvShallowSleepPercent;
            TextView tvShallowSleepPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvShallowSleepPercent == null) {
                break missingId;
            }

            id = R.id.tvShallowSleepTime;
            TextView tvShallowSleepTime = ViewBindings.findChildViewById(rootView, id);
            if (tvShallowSleepTime == null) {
                break missingId;
            }

            id = R.id.tvSleepQuality;
            TextView tvSleepQuality = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepQuality == null) {
                break missingId;
            }

            id = R.id.tvSleepScore;
            TextView tvSleepScore = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepScore == null) {
                break missingId;
            }

            id = R.id.tvTodayPreview;
            AppCompatTextView tvTodayPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayPreview == null) {
                break missingId;
            }

            id = R.id.tvTodayValue;
            TextView tvTodayValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayValue == null) {
                break missingId;
            }

            id = R.id.tvTopLeftTitle;
            AppCompatTextView tvTopLeftTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopLeftTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalDate;
            AppCompatTextView tvTotalDate = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDate == null) {
                break missingId;
            }

            id = R.id.tvTotalLeft;
            AppCompatTextView tvTotalLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalLeft == null) {
                break missingId;
            }

            id = R.id.tvTotalSum;
            AppCompatTextView tvTotalSum = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSum == null) {
                break missingId;
            }

            id = R.id.tvTotalSumTime;
            AppCompatTextView tvTotalSumTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSumTime == null) {
                break missingId;
            }

            // Last lookup. If this succeeds, every required ID has been found and every include
            // has been wrapped.
            id = R.id.tvTotalSumUnit;
            AppCompatTextView tvTotalSumUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSumUnit == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The cast of rootView to
            // ConstraintLayout happens here, after all child searches, so a root of another type
            // throws ClassCastException rather than the missing-view error. The arguments follow
            // the constructor's parameter order, with binding_ objects in the places of included
            // layouts.
            return new ActivityHealthHistoryBinding((ConstraintLayout) rootView,
                    appCompatImageView4, appCompatImageView5, appCompatImageView6,
                    appCompatImageView7, blockProgress, calendarView, clInfo,
                    binding_continuousBloodOxygenLayout, binding_continuousStressLayout,
                    binding_dailyLayout, binding_dailySelect, binding_effectiveStandLayout,
                    binding_heartRateLayout, imageView7, binding_include, ivTopLeftTitle,
                    layoutAvgValueTitle, layoutCompare, layoutDayPreview, layoutGoal,
                    layoutMaxValueTitle, layoutMinValueTitle, layoutNapSleepRangePreview,
                    layoutScore, layoutSleepDayPreview, layoutSleepRangePreview, layoutTip,
                    lyDailyRightTips, napRecycler, binding_offlineBloodOxygenLayout,
                    binding_offlineStressLayout, progressGoalView, binding_sleepLayout, textView,
                    textView16, textView2, textView3, textView4, binding_title, tvAwakePercent,
                    tvAwakeTime, tvBottomLeftLastTime, tvBottomLeftThisTime,
                    tvBottomRightLastTimeData, tvBottomRightLastTimeUnit, tvBottomRightThisTimeData,
                    tvBottomRightThisTimeUnit, tvDeepSleepPercent, tvDeepSleepTime,
                    tvDifferenceBetweenData, tvItemLeft, tvLefTitle, tvLeftTotalSum,
                    tvLeftTotalSumTips, tvNapRightTotalSum, tvNapRightTotalSumTips,
                    tvPreviewAvgTitle, tvPreviewAvgUnit, tvPreviewAvgValue, tvPreviewMaxTitle,
                    tvPreviewMaxUnit, tvPreviewMaxValue, tvPreviewMinTitle, tvPreviewMinUnit,
                    tvPreviewMinValue, tvRemRatioPercent, tvRemRatioTime, tvRightTotalSum,
                    tvRightTotalSumTips, tvShallowSleepPercent, tvShallowSleepTime, tvSleepQuality,
                    tvSleepScore, tvTodayPreview, tvTodayValue, tvTopLeftTitle, tvTotalDate,
                    tvTotalLeft, tvTotalSum, tvTotalSumTime, tvTotalSumUnit);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry form. For example, if appCompatImageView4 and appCompatImageView5 are
        // found but appCompatImageView6 is not, id still holds R.id.appCompatImageView6, and the
        // message becomes the fixed text followed by package:id/appCompatImageView6 with the app's
        // resource package.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws here instead of returning null, so neither bind nor either inflate method
        // ever returns null. A caller that must cope with a layout lacking one of these views has
        // to catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
