/*
 * Exposes FragmentHealthyBinding.inflate as a function object, usable wherever a (LayoutInflater)
 * -> binding factory is expected.
 */
package com.zaldevel.infowear.ui

import android.view.LayoutInflater
import com.zaldevel.infowear.databinding.FragmentHealthyBinding

object FragmentHealthyBindingInflater : (LayoutInflater) -> FragmentHealthyBinding {
    override fun invoke(inflater: LayoutInflater): FragmentHealthyBinding = FragmentHealthyBinding.inflate(inflater)
}
