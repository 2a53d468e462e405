/*
 * Supplies the function that inflates the DIY dial activity's view binding from a LayoutInflater.
 */
package com.zaldevel.infowear.ui.device.theme.diy

import android.view.LayoutInflater
import com.zaldevel.infowear.databinding.ActivityDiyDialBinding

internal object DiyDialActivityBindingInflater :
	Function1<LayoutInflater, ActivityDiyDialBinding> {
	override fun invoke(p1: LayoutInflater): ActivityDiyDialBinding {
		return ActivityDiyDialBinding.inflate(p1)
	}

}
