/*
 * Binds the feedback-form layout. It holds a text label, a submit button, a content input with its
 * character-count text, a screenshot list inside a picture container with a count text, a log
 * checkbox, and two includes: a message-info block and a title bar. inflate creates the view tree
 * and passes it to bind. bind checks eleven ids one after another and wraps the two includes with
 * their own binding classes. The first missing id throws through break_missing, so a constructed
 * instance always has every field set.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * ViewBinding for R.layout.activity_msg_feedback (消息反馈页)
 * <p>
 * - 正文输入框(et_feedback_content_desc)
 * - 字数统计展示(tv_feedback_submit_content_num)
 * - 截图列表(rcv_feedback_screenshots + rlPic)
 */
public final class ActivityMsgFeedbackBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout because bind casts the inflated root to that type. getRoot returns
     * this same instance.
     */
    private final ConstraintLayout rootView;

    /** 文本标签 */
    @NonNull
    public final AppCompatTextView appCompatTextView1;

    /** 提交按钮 */
    @NonNull
    public final AppCompatButton btnFinish;

    /** 正文输入框 */
    @NonNull
    public final AppCompatEditText etFeedbackContentDesc;

    /** 反馈内容容器 */
    @NonNull
    public final LinearLayout llFeedback;

    /**
     * 引用布局 (layout: R.layout.layout_msg_info)
     */
    @NonNull
    public final LayoutMsgInfoBinding msgReplay;

    /** 截图横向列表 */
    @NonNull
    public final RecyclerView rcvFeedbackScreenshots;

    /** 截图区域外层容器 */
    @NonNull
    public final RelativeLayout rlPic;

    /** 日志勾选框 */
    @NonNull
    public final AppCompatCheckBox tvFeedbackLog;

    /** 当前截图数量展示 */
    @NonNull
    public final TextView tvFeedbackPicNum;

    /** 正文字数提示 */
    @NonNull
    public final TextView tvFeedbackSubmitContentNum;

    /**
     * 标题区(layout: R.layout.public_title)
     */
    @NonNull
    public final PublicTitleBinding title;

    /**
     * The parameter order differs from the field order: title comes before the three tv fields.
     * bind passes its arguments in this same order. Reordering either side could silently swap
     * views of the same type, such as the two TextViews.
     */
    private ActivityMsgFeedbackBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView appCompatTextView1,
            @NonNull AppCompatButton btnFinish,
            @NonNull AppCompatEditText etFeedbackContentDesc,
            @NonNull LinearLayout llFeedback,
            @NonNull LayoutMsgInfoBinding msgReplay,
            @NonNull RecyclerView rcvFeedbackScreenshots,
            @NonNull RelativeLayout rlPic,
            @NonNull PublicTitleBinding title,
            @NonNull AppCompatCheckBox tvFeedbackLog,
            @NonNull TextView tvFeedbackPicNum,
            @NonNull TextView tvFeedbackSubmitContentNum) {
        this.rootView = rootView;
        this.appCompatTextView1 = appCompatTextView1;
        this.btnFinish = btnFinish;
        this.etFeedbackContentDesc = etFeedbackContentDesc;
        this.llFeedback = llFeedback;
        this.msgReplay = msgReplay;
        this.rcvFeedbackScreenshots = rcvFeedbackScreenshots;
        this.rlPic = rlPic;
        this.title = title;
        this.tvFeedbackLog = tvFeedbackLog;
        this.tvFeedbackPicNum = tvFeedbackPicNum;
        this.tvFeedbackSubmitContentNum = tvFeedbackSubmitContentNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** 使用 LayoutInflater 直接 inflate 出绑定（不挂载到父容器） */
    @NonNull
    public static ActivityMsgFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** 使用 LayoutInflater + 可选父容器 + 是否立即挂载 */
    @NonNull
    public static ActivityMsgFeedbackBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching the view while still letting parent
        // provide layout params for the root.
        View root = inflater.inflate(R.layout.activity_msg_feedback, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root handed to bind is the freshly inflated view, so getRoot on the result returns
        // that same view.
        return bind(root);
    }

    /** 将现有布局树绑定到本绑定类（找不到必需 id 将抛出 NPE） */
    @NonNull
    public static ActivityMsgFeedbackBinding bind(@NonNull View rootView) {
        // 逐个查找直接子视图，缺失时抛出带资源名的异常，便于排查
        int id;
        // The ids are checked in alphabetical order of their names. That order decides which id
        // the exception names when several views are missing.
        id = R.id.appCompatTextView1;
        AppCompatTextView appCompatTextView1 = ViewBindings.findChildViewById(rootView, id);
        if (appCompatTextView1 == null) {
            break_missing(rootView, id);
        }

        id = R.id.btnFinish;
        AppCompatButton btnFinish = ViewBindings.findChildViewById(rootView, id);
        if (btnFinish == null) break_missing(rootView, id);

        // The R.id constant keeps the underscored XML name, while the field uses the camelCase
        // form etFeedbackContentDesc.
        id = R.id.et_feedback_content_desc;
        AppCompatEditText etFeedbackContentDesc = ViewBindings.findChildViewById(rootView, id);
        if (etFeedbackContentDesc == null) break_missing(rootView, id);

        id = R.id.llFeedback;
        LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
        if (llFeedback == null) {
            break_missing(rootView, id);
        }

        // msgReplay is an include. Its root is found as a plain View here and then wrapped by
        // LayoutMsgInfoBinding.bind, instead of being stored directly.
        id = R.id.msgReplay;
        View msgReplayView = ViewBindings.findChildViewById(rootView, id);
        if (msgReplayView == null) {
            break_missing(rootView, id);
        }
        // Reached only when msgReplayView is non-null, because break_missing always throws.
        LayoutMsgInfoBinding msgReplay = LayoutMsgInfoBinding.bind(msgReplayView);

        id = R.id.rcv_feedback_screenshots;
        RecyclerView rcvFeedbackScreenshots = ViewBindings.findChildViewById(rootView, id);
        if (rcvFeedbackScreenshots == null) break_missing(rootView, id);

        id = R.id.rlPic;
        RelativeLayout rlPic = ViewBindings.findChildViewById(rootView, id);
        if (rlPic == null) break_missing(rootView, id);

        // 标题区
        id = R.id.title;
        View titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) break_missing(rootView, id);
        // The title include is resolved the same way: its root View is found first, then wrapped
        // by PublicTitleBinding.bind.
        PublicTitleBinding title = PublicTitleBinding.bind(titleView);

        id = R.id.tvFeedbackLog;
        AppCompatCheckBox tvFeedbackLog = ViewBindings.findChildViewById(rootView, id);
        if (tvFeedbackLog == null) break_missing(rootView, id);

        id = R.id.tv_feedback_pic_num;
        TextView tvFeedbackPicNum = ViewBindings.findChildViewById(rootView, id);
        if (tvFeedbackPicNum == null) break_missing(rootView, id);

        id = R.id.tv_feedback_submit_content_num;
        TextView tvFeedbackSubmitContentNum = ViewBindings.findChildViewById(rootView, id);
        if (tvFeedbackSubmitContentNum == null) break_missing(rootView, id);

        // The arguments follow the constructor's parameter order, with title before tvFeedbackLog.
        // The root must be a ConstraintLayout for the cast to succeed.
        return new ActivityMsgFeedbackBinding(
                (ConstraintLayout) rootView,
                appCompatTextView1,
                btnFinish,
                etFeedbackContentDesc,
                llFeedback,
                msgReplay,
                rcvFeedbackScreenshots,
                rlPic,
                title,
                tvFeedbackLog,
                tvFeedbackPicNum,
                tvFeedbackSubmitContentNum);
    }

    // 统一抛出“缺失视图”异常，包含资源名，方便排查
    private static void break_missing(View rootView, int id) {
        // The resource name, in package:id/name form, goes into the message so the missing view
        // can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
