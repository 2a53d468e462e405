package com.zaldevel.infowear.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial

/** The settings' on/off switch in the Material look. */
class CustomMaterialSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchMaterial(context, attrs)
