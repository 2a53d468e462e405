/*
 * Binds a layout with a LinearLayoutCompat root, made up of a delete button, a set button, an
 * image view and an included title bar. inflate creates the view tree and passes it to bind. bind
 * does all its checks inside one labeled block instead of calling a helper. Any failed lookup
 * breaks out of that block, and the method then throws a NullPointerException naming the last id
 * it tried.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityMyDialCenterBinding implements ViewBinding {

    // 根布局（XML 根视图类型）
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnDelete;
    @NonNull
    public final AppCompatButton btnSet;
    @NonNull
    public final ImageView ivThemeMain;
    @NonNull
    public final PublicTitleBinding title;

    /**
     * Called only from the return inside bind's labeled block, after every lookup has succeeded.
     */
    private ActivityMyDialCenterBinding(
            @NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton btnDelete,
            @NonNull AppCompatButton btnSet, @NonNull ImageView ivThemeMain,
            @NonNull PublicTitleBinding title) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnSet = btnSet;
        this.ivThemeMain = ivThemeMain;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    // 通过 LayoutInflater 创建绑定对象（不挂载到父容器）
    @NonNull
    public static ActivityMyDialCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // 通过 LayoutInflater 创建绑定对象，可选择是否挂载到父容器
    @NonNull
    public static ActivityMyDialCenterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // 读取布局资源并可选地将其挂到 parent
        View root = inflater.inflate(R.layout.activity_my_dial_center, parent, false);
        // The inflater was told not to attach, so this is the only place the root joins parent.
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root); // 进入绑定流程
    }

    @NonNull
    public static ActivityMyDialCenterBinding bind(@NonNull View rootView) {
        // 任一必需子视图缺失时跳出代码块，按最后记录的 id 抛出异常
        int id;
        // The block can only be left normally through its return statement. Every other exit is a
        // break, so reaching the code after the block always means some lookup failed.
        missingId:
        {
            // id is assigned before each lookup so that it still names the missing view after a
            // break. For example, if btnSet is missing, id is left equal to R.id.btnSet.
            id = R.id.btnDelete;
            AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnSet;
            AppCompatButton btnSet = ViewBindings.findChildViewById(rootView, id);
            if (btnSet == null) {
                break missingId;
            }

            id = R.id.ivThemeMain;
            ImageView ivThemeMain = ViewBindings.findChildViewById(rootView, id);
            if (ivThemeMain == null) {
                break missingId;
            }

            // 标题栏
            id = R.id.title;
            View titleRoot = ViewBindings.findChildViewById(rootView, id);
            if (titleRoot == null) {
                break missingId;
            }
            // The title include's root is wrapped by PublicTitleBinding.bind, which resolves that
            // include's own children.
            PublicTitleBinding title = PublicTitleBinding.bind(titleRoot);

            // The cast requires a LinearLayoutCompat root, matching the return type of getRoot.
            return new ActivityMyDialCenterBinding(
                    (LinearLayoutCompat) rootView, btnDelete, btnSet, ivThemeMain, title
            );
        }
        // Only reached through a break, so id names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // The message text has the same form as the break_missing helpers in the other bindings,
        // so missing-view failures read alike across these layouts.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
