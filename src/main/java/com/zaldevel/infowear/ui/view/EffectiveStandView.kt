package com.zaldevel.infowear.ui.view

import android.content.Context
import android.util.AttributeSet

/** Hours with effective standing: the day's 24 hours, then one bar per day or month. */
class EffectiveStandView(context: Context, attrs: AttributeSet?) : HistogramView(context, attrs)
