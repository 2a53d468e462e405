/*
 * Binds the notification-settings layout, whose root is a LinearLayoutCompat. It holds a plain top
 * view, an included title bar and nine included rows. Each of the nine rows is wrapped by
 * ItemMsgNotifyBinding. inflate builds the view tree and passes its root to bind. bind resolves
 * eleven ids in alphabetical order, wraps each include with its binding class, and throws through
 * break_missing on the first id it cannot find. Callers then reach each row's children through
 * fields such as mMainSwitch or sysSms.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

// ViewBinding for activity_msg_notify.xml
// 作用：将页面中的控件引用打包为字段，供 Activity 直接访问；
// 约定：必须字段使用 @NonNull 标注，生成属性意味着 XML 中存在对应 id。
// 使用：
//  - ActivityMsgNotifyBinding.inflate(getLayoutInflater(), parent, false)，再挂载到父容器
//  - 在 Activity 中：setContentView(binding.getRoot()) 后通过 binding.xxx 访问控件
public final class ActivityMsgNotifyBinding implements ViewBinding {

    // 根布局（XML 根视图类型）
    private final LinearLayoutCompat rootView;

    // 顶部视图
    @NonNull
    public final View topView;
    // 标题栏
    @NonNull
    public final PublicTitleBinding title;
    // 主开关（复用 include 布局绑定类型）
    @NonNull
    public final ItemMsgNotifyBinding mMainSwitch;

    /**
     * Every field from here on wraps an included item layout through ItemMsgNotifyBinding. All
     * nine rows, including the tvApp and tvSys headings, therefore expose that item layout's child
     * views.
     */
    @NonNull
    public final ItemMsgNotifyBinding tvApp;
    @NonNull
    public final ItemMsgNotifyBinding app;
    @NonNull
    public final ItemMsgNotifyBinding tvSys;
    @NonNull
    public final ItemMsgNotifyBinding sysCall;
    @NonNull
    public final ItemMsgNotifyBinding sysMiss;
    @NonNull
    public final ItemMsgNotifyBinding sysSms;
    @NonNull
    public final ItemMsgNotifyBinding mDevNotify;
    @NonNull
    public final ItemMsgNotifyBinding mDevOnlyLockNotify;

    /**
     * The parameters are ordered alphabetically by id name, not in field order. bind must pass its
     * arguments the same way. Nine parameters share the type ItemMsgNotifyBinding, so a swapped
     * argument would still compile but bind the wrong row.
     */
    private ActivityMsgNotifyBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull ItemMsgNotifyBinding app, // 应用通知 include
            @NonNull ItemMsgNotifyBinding mDevNotify, // 设备通知 include
            @NonNull ItemMsgNotifyBinding mDevOnlyLockNotify, // 仅锁屏通知 include
            @NonNull ItemMsgNotifyBinding mMainSwitch, // 主开关 include
            @NonNull ItemMsgNotifyBinding sysCall, // 来电 include
            @NonNull ItemMsgNotifyBinding sysMiss, // 未接来电 include
            @NonNull ItemMsgNotifyBinding sysSms, // 短信 include
            @NonNull PublicTitleBinding title, // 标题栏绑定
            @NonNull View topView, // 顶部视图
            @NonNull ItemMsgNotifyBinding tvApp, // 应用标题 include
            @NonNull ItemMsgNotifyBinding tvSys) { // 系统标题 include
        this.rootView = rootView;
        this.app = app;
        this.mDevNotify = mDevNotify;
        this.mDevOnlyLockNotify = mDevOnlyLockNotify;
        this.mMainSwitch = mMainSwitch;
        this.sysCall = sysCall;
        this.sysMiss = sysMiss;
        this.sysSms = sysSms;
        this.title = title;
        this.topView = topView;
        this.tvApp = tvApp;
        this.tvSys = tvSys;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    // 通过 LayoutInflater 创建绑定对象（不挂载到父容器）
    @NonNull
    public static ActivityMsgNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // 通过 LayoutInflater 创建绑定对象，可选择是否挂载到父容器
    @NonNull
    public static ActivityMsgNotifyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // 读取布局资源并可选地将其挂到 parent
        View root = inflater.inflate(R.layout.activity_msg_notify, parent, false);
        // The inflater did not attach the view, so parent only supplied layout params. This
        // addView is the only attach step, and it needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root); // 进入绑定流程
    }

    // 从已创建的布局根视图中绑定所有引用
    @NonNull
    public static ActivityMsgNotifyBinding bind(@NonNull View root) {
        // 逐个查找直接子视图，缺失时抛出带资源名的异常，便于排查
        int id;
        // Each lookup first stores its id in id, so break_missing reports the exact view that
        // failed.
        id = R.id.app;
        View appView = ViewBindings.findChildViewById(root, id);
        if (appView == null) {
            break_missing(root, id);
        }
        // ItemMsgNotifyBinding.bind runs only once appView is known to be non-null, because
        // break_missing always throws.
        ItemMsgNotifyBinding app = ItemMsgNotifyBinding.bind(appView);

        id = R.id.mDevNotify;
        View mDevNotifyView = ViewBindings.findChildViewById(root, id);
        if (mDevNotifyView == null) {
            break_missing(root, id);
        }
        ItemMsgNotifyBinding mDevNotify = ItemMsgNotifyBinding.bind(mDevNotifyView);

        id = R.id.mDevOnlyLockNotify;
        View mDevOnlyLockNotifyView = ViewBindings.findChildViewById(root, id);
        if (mDevOnlyLockNotifyView == null) {
            break_missing(root, id);
        }
        ItemMsgNotifyBinding mDevOnlyLockNotify = ItemMsgNotifyBinding.bind(mDevOnlyLockNotifyView);

        id = R.id.mMainSwitch;
        View mMainSwitchView = ViewBindings.findChildViewById(root, id);
        if (mMainSwitchView == null) {
            break_missing(root, id);
        }
        ItemMsgNotifyBinding mMainSwitch = ItemMsgNotifyBinding.bind(mMainSwitchView);

        id = R.id.sysCall;
        View sysCallView = ViewBindings.findChildViewById(root, id);
        if (sysCallView == null) {
            break_missing(root, id);
        }
        ItemMsgNotifyBinding sysCall = ItemMsgNotifyBinding.bind(sysCallView);

        id = R.id.sysMiss;
        View sysMissView = ViewBindings.findChildViewById(root, id);
        if (sysMissView == null) {
            break_missing(root, id);
        }
        ItemMsgNotifyBinding sysMiss = ItemMsgNotifyBinding.bind(sysMissView);

        id = R.id.sysSms;
        View sysSmsView = ViewBindings.findChildViewById(root, id);
        if (sysSmsView == null) {
            break_missing(root, id);
        }
        ItemMsgNotifyBinding sysSms = ItemMsgNotifyBinding.bind(sysSmsView);

        // 标题栏
        View titleRoot = ViewBindings.findChildViewById(root, R.id.title);
        // Unlike the other lookups, this one passes R.id.title directly rather than through id, so
        // id still holds R.id.sysSms here. The exception still names title, because R.id.title is
        // what gets passed.
        if (titleRoot == null) break_missing(root, R.id.title);
        PublicTitleBinding title = PublicTitleBinding.bind(titleRoot);

        // topView 顶部视图
        id = R.id.topView;
        // topView is kept as a plain View with no wrapper binding, so only generic View members
        // are available through it.
        View topView = ViewBindings.findChildViewById(root, id);
        if (topView == null) {
            break_missing(root, id);
        }

        id = R.id.tvApp;
        View tvAppView = ViewBindings.findChildViewById(root, id);
        if (tvAppView == null) {
            break_missing(root, id);
        }
        ItemMsgNotifyBinding tvApp = ItemMsgNotifyBinding.bind(tvAppView);

        id = R.id.tvSys;
        View tvSysView = ViewBindings.findChildViewById(root, id);
        if (tvSysView == null) {
            break_missing(root, id);
        }
        ItemMsgNotifyBinding tvSys = ItemMsgNotifyBinding.bind(tvSysView);

        // The cast requires a LinearLayoutCompat root, matching the return type of getRoot. The
        // arguments must follow the constructor's alphabetical order.
        return new ActivityMsgNotifyBinding(
                (LinearLayoutCompat) root,
                app,
                mDevNotify,
                mDevOnlyLockNotify,
                mMainSwitch,
                sysCall,
                sysMiss,
                sysSms,
                title,
                topView,
                tvApp,
                tvSys);
    }

    // 统一抛出“缺失视图”异常，包含资源名，方便排查
    private static void break_missing(View rootView, int id) {
        // Always throws. The resource name in package:id/name form tells which required view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
