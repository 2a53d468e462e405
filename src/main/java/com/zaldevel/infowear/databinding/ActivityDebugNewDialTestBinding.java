/*
 * Holds a typed reference to every view in the debug dial test layout, so the views are looked up
 * once instead of by id each time they are used. Callers either use inflate, which builds the view
 * tree and passes it to bind, or call bind directly on a tree built elsewhere. bind resolves each
 * id under the root in a fixed order and stops at the first one it cannot find, throwing with that
 * resource's name, so an instance exists only when every lookup succeeded. The title entry is
 * itself a nested binding, built from the view of the included title layout.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_debug_new_dial_test.
 */
public final class ActivityDebugNewDialTestBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot; bind casts the
   * view it is given to ConstraintLayout, so a root of any other type fails with
   * ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetLanguage;

  @NonNull
  public final Button btnLen;

  @NonNull
  public final Button btnLzh;

  @NonNull
  public final Button btnSetLanguage;

  @NonNull
  public final Button btnSetTarget;

  @NonNull
  public final Button btnSetWeather;

  @NonNull
  public final Button btnTime12;

  @NonNull
  public final Button btnTime16;

  @NonNull
  public final Button btnTime24;

  @NonNull
  public final Button btnTime8;

  @NonNull
  public final Button btnTimeWeek1;

  @NonNull
  public final Button btnTimeWeek2;

  @NonNull
  public final Button btnTimeWeek3;

  @NonNull
  public final Button btnTimeWeek4;

  @NonNull
  public final Button btnTimeWeek5;

  @NonNull
  public final Button btnTimeWeek6;

  @NonNull
  public final Button btnTimeWeek7;

  @NonNull
  public final EditText etCalorie;

  @NonNull
  public final EditText etCurTemp;

  @NonNull
  public final EditText etDistance;

  @NonNull
  public final EditText etSleep;

  @NonNull
  public final EditText etStep;

  @NonNull
  public final EditText etWeatherId;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final DatePicker pickerDate;

  @NonNull
  public final TimePicker pickerTime;

  @NonNull
  public final SeekBar sbCal;

  @NonNull
  public final TextView sbCalPro;

  @NonNull
  public final SeekBar sbDis;

  @NonNull
  public final TextView sbDisPro;

  @NonNull
  public final SeekBar sbSleep;

  @NonNull
  public final TextView sbSleepPro;

  @NonNull
  public final SeekBar sbStep;

  @NonNull
  public final TextView sbStepPro;

  @NonNull
  public final Spinner spinnerLan;

  /**
   * Not a view but the binding of the included title layout, produced in bind by
   * PublicTitleBinding.bind on the view found under R.id.title.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that instances come only from bind, which passes in views it has already
   * null-checked. Many parameters share a type, such as the seventeen Buttons, so swapping two
   * arguments in the bind call would still compile but would bind fields to the wrong views; the
   * argument order there must follow this parameter order.
   */
  private ActivityDebugNewDialTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetLanguage, @NonNull Button btnLen, @NonNull Button btnLzh,
          @NonNull Button btnSetLanguage, @NonNull Button btnSetTarget,
              @NonNull Button btnSetWeather, @NonNull Button btnTime12, @NonNull Button btnTime16,
                  @NonNull Button btnTime24, @NonNull Button btnTime8,
                      @NonNull Button btnTimeWeek1, @NonNull Button btnTimeWeek2,
                          @NonNull Button btnTimeWeek3, @NonNull Button btnTimeWeek4,
                              @NonNull Button btnTimeWeek5, @NonNull Button btnTimeWeek6,
                                  @NonNull Button btnTimeWeek7, @NonNull EditText etCalorie,
                                      @NonNull EditText etCurTemp, @NonNull EditText etDistance,
                                          @NonNull EditText etSleep, @NonNull EditText etStep,
                                              @NonNull EditText etWeatherId,
                                                  @NonNull ImageView ivItem,
                                                      @NonNull DatePicker pickerDate,
                                                          @NonNull TimePicker pickerTime,
                                                              @NonNull SeekBar sbCal,
                                                                  @NonNull TextView sbCalPro,
                                                                      @NonNull SeekBar sbDis,
                                                                          @NonNull TextView sbDisPro, @NonNull SeekBar sbSleep, @NonNull TextView sbSleepPro, @NonNull SeekBar sbStep, @NonNull TextView sbStepPro, @NonNull Spinner spinnerLan, @NonNull PublicTitleBinding title, @NonNull TextView tvName) {
    // Plain assignments with no checks of their own; the non-null guarantee on every field rests
    // on bind.
    this.rootView = rootView;
    this.btnGetLanguage = btnGetLanguage;
    this.btnLen = btnLen;
    this.btnLzh = btnLzh;
    this.btnSetLanguage = btnSetLanguage;
    this.btnSetTarget = btnSetTarget;
    this.btnSetWeather = btnSetWeather;
    this.btnTime12 = btnTime12;
    this.btnTime16 = btnTime16;
    this.btnTime24 = btnTime24;
    this.btnTime8 = btnTime8;
    this.btnTimeWeek1 = btnTimeWeek1;
    this.btnTimeWeek2 = btnTimeWeek2;
    this.btnTimeWeek3 = btnTimeWeek3;
    this.btnTimeWeek4 = btnTimeWeek4;
    this.btnTimeWeek5 = btnTimeWeek5;
    this.btnTimeWeek6 = btnTimeWeek6;
    this.btnTimeWeek7 = btnTimeWeek7;
    this.etCalorie = etCalorie;
    this.etCurTemp = etCurTemp;
    this.etDistance = etDistance;
    this.etSleep = etSleep;
    this.etStep = etStep;
    this.etWeatherId = etWeatherId;
    this.ivItem = ivItem;
    this.pickerDate = pickerDate;
    this.pickerTime = pickerTime;
    this.sbCal = sbCal;
    this.sbCalPro = sbCalPro;
    this.sbDis = sbDis;
    this.sbDisPro = sbDisPro;
    this.sbSleep = sbSleep;
    this.sbSleepPro = sbSleepPro;
    this.sbStep = sbStep;
    this.sbStepPro = sbStepPro;
    this.spinnerLan = spinnerLan;
    this.title = title;
    this.tvName = tvName;
  }

  /**
   * Returns the stored root as its concrete ConstraintLayout type, narrowing the View return type
   * declared by ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no container layout params are applied to the
   * root.
   */
  @NonNull
  public static ActivityDebugNewDialTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent while always passing false for attachment, so the parent's layout
   * params reach the root without the inflater attaching it. When attachment is wanted it is done
   * afterwards by addView, and bind runs last in both cases.
   */
  @NonNull
  public static ActivityDebugNewDialTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug_new_dial_test, parent, false);
    // parent is declared nullable, but passing null together with attachToParent true throws
    // NullPointerException at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the tree lacks btnLzh, the first two lookups succeed, the third returns null, id
   * is left at R.id.btnLzh and the exception names that resource; the ids after it are never
   * searched.
   */
  @NonNull
  public static ActivityDebugNewDialTestBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Labeled block: every break leaves id holding the lookup that just failed, and only the
    // return at its end leaves it on success.
    missingId: {
      id = R.id.btnGetLanguage;
      // findChildViewById is generic, so its result is assigned to the declared widget type
      // without an explicit cast.
      Button btnGetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnGetLanguage == null) {
        break missingId;
      }

      id = R.id.btnLen;
      Button btnLen = ViewBindings.findChildViewById(rootView, id);
      if (btnLen == null) {
        break missingId;
      }

      id = R.id.btnLzh;
      Button btnLzh = ViewBindings.findChildViewById(rootView, id);
      if (btnLzh == null) {
        break missingId;
      }

      id = R.id.btnSetLanguage;
      Button btnSetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnSetLanguage == null) {
        break missingId;
      }

      id = R.id.btnSetTarget;
      Button btnSetTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTarget == null) {
        break missingId;
      }

      id = R.id.btnSetWeather;
      Button btnSetWeather = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWeather == null) {
        break missingId;
      }

      id = R.id.btnTime12;
      Button btnTime12 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime12 == null) {
        break missingId;
      }

      id = R.id.btnTime16;
      Button btnTime16 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime16 == null) {
        break missingId;
      }

      id = R.id.btnTime24;
      Button btnTime24 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime24 == null) {
        break missingId;
      }

      id = R.id.btnTime8;
      Button btnTime8 = ViewBindings.findChildViewById(rootView, id);
      if (btnTime8 == null) {
        break missingId;
      }

      id = R.id.btnTimeWeek1;
      Button btnTimeWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeWeek1 == null) {
        break missingId;
      }

      id = R.id.btnTimeWeek2;
      Button btnTimeWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeWeek2 == null) {
        break missingId;
      }

      id = R.id.btnTimeWeek3;
      Button btnTimeWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeWeek3 == null) {
        break missingId;
      }

      id = R.id.btnTimeWeek4;
      Button btnTimeWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeWeek4 == null) {
        break missingId;
      }

      id = R.id.btnTimeWeek5;
      Button btnTimeWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeWeek5 == null) {
        break missingId;
      }

      id = R.id.btnTimeWeek6;
      Button btnTimeWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeWeek6 == null) {
        break missingId;
      }

      id = R.id.btnTimeWeek7;
      Button btnTimeWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeWeek7 == null) {
        break missingId;
      }

      id = R.id.etCalorie;
      EditText etCalorie = ViewBindings.findChildViewById(rootView, id);
      if (etCalorie == null) {
        break missingId;
      }

      id = R.id.etCurTemp;
      EditText etCurTemp = ViewBindings.findChildViewById(rootView, id);
      if (etCurTemp == null) {
        break missingId;
      }

      id = R.id.etDistance;
      EditText etDistance = ViewBindings.findChildViewById(rootView, id);
      if (etDistance == null) {
        break missingId;
      }

      id = R.id.etSleep;
      EditText etSleep = ViewBindings.findChildViewById(rootView, id);
      if (etSleep == null) {
        break missingId;
      }

      id = R.id.etStep;
      EditText etStep = ViewBindings.findChildViewById(rootView, id);
      if (etStep == null) {
        break missingId;
      }

      id = R.id.etWeatherId;
      EditText etWeatherId = ViewBindings.findChildViewById(rootView, id);
      if (etWeatherId == null) {
        break missingId;
      }

      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.pickerDate;
      DatePicker pickerDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerDate == null) {
        break missingId;
      }

      id = R.id.pickerTime;
      TimePicker pickerTime = ViewBindings.findChildViewById(rootView, id);
      if (pickerTime == null) {
        break missingId;
      }

      id = R.id.sbCal;
      SeekBar sbCal = ViewBindings.findChildViewById(rootView, id);
      if (sbCal == null) {
        break missingId;
      }

      id = R.id.sbCalPro;
      TextView sbCalPro = ViewBindings.findChildViewById(rootView, id);
      if (sbCalPro == null) {
        break missingId;
      }

      id = R.id.sbDis;
      SeekBar sbDis = ViewBindings.findChildViewById(rootView, id);
      if (sbDis == null) {
        break missingId;
      }

      id = R.id.sbDisPro;
      TextView sbDisPro = ViewBindings.findChildViewById(rootView, id);
      if (sbDisPro == null) {
        break missingId;
      }

      id = R.id.sbSleep;
      SeekBar sbSleep = ViewBindings.findChildViewById(rootView, id);
      if (sbSleep == null) {
        break missingId;
      }

      id = R.id.sbSleepPro;
      TextView sbSleepPro = ViewBindings.findChildViewById(rootView, id);
      if (sbSleepPro == null) {
        break missingId;
      }

      id = R.id.sbStep;
      SeekBar sbStep = ViewBindings.findChildViewById(rootView, id);
      if (sbStep == null) {
        break missingId;
      }

      id = R.id.sbStepPro;
      TextView sbStepPro = ViewBindings.findChildViewById(rootView, id);
      if (sbStepPro == null) {
        break missingId;
      }

      id = R.id.spinnerLan;
      Spinner spinnerLan = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLan == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because it is the root of an included layout; it is null-checked
      // like the others before being wrapped.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The wrapping happens right after the title check and before tvName is looked up, so the
      // checks keep their listed order.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ActivityDebugNewDialTestBinding((ConstraintLayout) rootView, btnGetLanguage,
          btnLen, btnLzh, btnSetLanguage, btnSetTarget, btnSetWeather, btnTime12, btnTime16,
              btnTime24, btnTime8, btnTimeWeek1, btnTimeWeek2, btnTimeWeek3, btnTimeWeek4,
                  btnTimeWeek5, btnTimeWeek6, btnTimeWeek7, etCalorie, etCurTemp, etDistance,
                      etSleep, etStep, etWeatherId, ivItem, pickerDate, pickerTime, sbCal,
                          sbCalPro, sbDis, sbDisPro, sbSleep, sbSleepPro, sbStep, sbStepPro, spinnerLan,
                              binding_title, tvName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks any expected id is reported at bind time, rather than
    // as a null field at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
