/*
 * Binds the message-details layout: a feedback button, an OK button, the row holding the buttons,
 * a refresh container, a list and an included title bar. The inflate methods inflate the layout
 * and pass the root to bind. bind resolves each id in a fixed order and wraps the title include
 * with PublicTitleBinding. The first id found missing ends binding through break_missing, so
 * callers either get a fully populated instance or an exception.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshLayout;

// ViewBinding for activity_msg_details.xml (消息详情页)
// - rvMsg: 消息列表展示
// - lyRefresh: 刷新容器
// - llButton: 底部操作区
// - btnOk: 底部主操作按钮
// - btnFeedback: 反馈入口按钮
// - title: 标题栏
public final class ActivityMsgDetailsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /** 反馈入口按钮 */
    @NonNull
    public final AppCompatButton btnFeedback;

    /** 底部主操作按钮 */
    @NonNull
    public final AppCompatButton btnOk;

    /** 底部操作区容器 */
    @NonNull
    public final LinearLayout llButton;

    /** 刷新容器（自定义 RefreshLayout） */
    @NonNull
    public final CustomizeRefreshLayout lyRefresh;

    /** 消息列表（RecyclerView） */
    @NonNull
    public final RecyclerView rvMsg;

    /** 标题栏绑定 */
    @NonNull
    public final PublicTitleBinding title;

    private ActivityMsgDetailsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnFeedback,
            @NonNull AppCompatButton btnOk,
            @NonNull LinearLayout llButton,
            @NonNull CustomizeRefreshLayout lyRefresh,
            @NonNull RecyclerView rvMsg,
            @NonNull PublicTitleBinding title) {
        this.rootView = rootView;
        this.btnFeedback = btnFeedback;
        this.btnOk = btnOk;
        this.llButton = llButton;
        this.lyRefresh = lyRefresh;
        this.rvMsg = rvMsg;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given a parent's layout params. The
     * caller places it, for example with setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivityMsgDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsgDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. parent only supplies layout params, and
        // attaching is done separately just below.
        View root = inflater.inflate(R.layout.activity_msg_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityMsgDetailsBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup that just ran, so a failed check hands
        // break_missing exactly that view's id. Example: if btnOk and rvMsg are both absent, the
        // btnOk check runs first and the exception names btnOk.
        int id;

        // 1) 反馈按钮
        AppCompatButton btnFeedback = ViewBindings.findChildViewById(rootView, id = R.id.btnFeedback);
        if (btnFeedback == null) break_missing(rootView, id);

        // 2) 底部主按钮
        AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id = R.id.btnOk);
        if (btnOk == null) break_missing(rootView, id);

        // 3) 底部操作容器
        LinearLayout llButton = ViewBindings.findChildViewById(rootView, id = R.id.llButton);
        if (llButton == null) break_missing(rootView, id);

        // 4) 刷新容器
        CustomizeRefreshLayout lyRefresh = ViewBindings.findChildViewById(rootView, id = R.id.lyRefresh);
        if (lyRefresh == null) break_missing(rootView, id);

        // 5) 列表
        RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id = R.id.rvMsg);
        if (rvMsg == null) break_missing(rootView, id);

        // 6) 标题栏
        View titleView = ViewBindings.findChildViewById(rootView, id = R.id.title);
        if (titleView == null) break_missing(rootView, id);
        // title is an included layout, so its root view is found here and handed to
        // PublicTitleBinding.bind to resolve its own children.
        PublicTitleBinding title = PublicTitleBinding.bind(titleView);

        // The cast requires a ConstraintLayout root, which is what getRoot returns.
        return new ActivityMsgDetailsBinding(
                (ConstraintLayout) rootView,
                btnFeedback,
                btnOk,
                llButton,
                lyRefresh,
                rvMsg,
                title);
    }

    /**
     * Never returns normally. The thrown NullPointerException ends bind before the constructor is
     * reached.
     */
    private static void break_missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
