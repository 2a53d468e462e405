/*
 * Binds the sport countdown layout, which has a single required child, the countdown text view.
 * inflate builds the tree and passes its root to bind, which looks up tvCountDown by id and throws
 * a NullPointerException naming that id when it is absent.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivitySportCountDownBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView tvCountDown;

    private ActivitySportCountDownBinding(ConstraintLayout rootView, TextView tvCountDown) {
        this.rootView = rootView;
        this.tvCountDown = tvCountDown;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySportCountDownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the root itself only when attachToParent is true;
     * parent must then be non-null.
     */
    public static ActivitySportCountDownBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sport_count_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySportCountDownBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvCountDown;
            TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws a ClassCastException.
            return new ActivitySportCountDownBinding((ConstraintLayout) rootView, tvCountDown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
