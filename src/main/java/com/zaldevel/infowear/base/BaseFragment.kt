package com.zaldevel.infowear.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Base of every tab and page fragment: inflates the binding, creates the view model, then calls
 * initView and initData once the view exists.
 */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel>(
    val inflate: (LayoutInflater) -> VB,
    viewModel: Class<VM>
) : Fragment() {

    private val viewModelClass: Class<VM> = viewModel

    lateinit var binding: VB
    lateinit var viewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[viewModelClass]
        initView()
        initData()
    }

    open fun initView() {}

    open fun initData() {}

    /** false until onCreateView has inflated the binding. */
    fun bindingIsInitialized(): Boolean = this::binding.isInitialized

    fun setViewsClickListener(listener: View.OnClickListener, vararg views: View) {
        views.forEach { it.setOnClickListener(listener) }
    }
}
