/*
 * Turns the message-center layout into a typed holder of its views. Either inflate method inflates
 * the layout resource and hands the root to bind. bind looks up the offline placeholder, the
 * refresh container, the message list and the title bar by id, and keeps them in final fields.
 * Included layouts are wrapped by their own binding classes' bind methods. A missing id stops bind
 * at once with a NullPointerException naming the resource, so a returned instance never holds a
 * null view.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshLayout;

// ViewBinding for activity_msg_center.xml (消息页)
// - lyRefresh(CustomizeRefreshLayout) 刷新容器
// - rvMsg(RecyclerView) 消息列表
// - llNoNet(LayoutDialCenterOfflineBinding) 离线占位
// - title(PublicTitleBinding) 标题栏
public final class ActivityMsgCenterBinding implements ViewBinding {

    private final ConstraintLayout rootView;          // 根布局（ConstraintLayout）

    /** 离线/无网占位视图（复用表盘中心的 offline 布局） */
    @NonNull
    public final LayoutDialCenterOfflineBinding llNoNet;

    /** 刷新容器（自定义 RefreshLayout） */
    @NonNull
    public final CustomizeRefreshLayout lyRefresh;

    /** 消息列表 */
    @NonNull
    public final RecyclerView rvMsg;

    /** 标题栏绑定 */
    @NonNull
    public final PublicTitleBinding title;

    /**
     * Private, so instances come only from bind, which has already checked each view for null.
     */
    private ActivityMsgCenterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LayoutDialCenterOfflineBinding llNoNet,
            @NonNull CustomizeRefreshLayout lyRefresh,
            @NonNull RecyclerView rvMsg,
            @NonNull PublicTitleBinding title) {
        this.rootView = rootView;
        this.llNoNet = llNoNet;
        this.lyRefresh = lyRefresh;
        this.rvMsg = rvMsg;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // 仅从布局 Inflater 创建绑定（parent 设为 null，不挂载）
    @NonNull
    public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // 从布局资源创建绑定，可按 attachToParent 决定是否挂到 parent
    @NonNull
    public static ActivityMsgCenterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view on the next line lets parent supply layout params
        // for the root without the inflater attaching it. With attachToParent true, parent must be
        // non-null for addView to work.
        View root = inflater.inflate(R.layout.activity_msg_center, parent, false);
        if (attachToParent) parent.addView(root); // 按需挂载
        return bind(root);
    }

    // 将 XML 中的各子视图绑定为对应的 ViewBinding
    @NonNull
    public static ActivityMsgCenterBinding bind(@NonNull View rootView) {
        int id;

        // 1) 离线占位
        View llNoNetView = ViewBindings.findChildViewById(rootView, id = R.id.llNoNet);
        // break_missing always throws, so the bind call on the next line runs only with a view
        // that was found.
        if (llNoNetView == null) break_missing(rootView, id);
        LayoutDialCenterOfflineBinding llNoNet = LayoutDialCenterOfflineBinding.bind(llNoNetView);

        // 2) 刷新容器
        CustomizeRefreshLayout lyRefresh = ViewBindings.findChildViewById(rootView, id = R.id.lyRefresh);
        if (lyRefresh == null) break_missing(rootView, id);

        // 3) 消息列表
        RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id = R.id.rvMsg);
        if (rvMsg == null) break_missing(rootView, id);

        // 4) 标题栏
        View titleView = ViewBindings.findChildViewById(rootView, id = R.id.title);
        if (titleView == null) break_missing(rootView, id);
        PublicTitleBinding title = PublicTitleBinding.bind(titleView);

        // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
        // here with a ClassCastException.
        return new ActivityMsgCenterBinding(
                (ConstraintLayout) rootView,
                llNoNet,
                lyRefresh,
                rvMsg,
                title);
    }

    // 统一抛出缺失视图异常
    private static void break_missing(View rootView, int id) {
        // getResourceName turns the numeric id into its package:id/name form, so the message says
        // which view is missing. If the id is not a known resource, this call throws its own
        // NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
