package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.repository.abstraction.SportRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The sport-record screens (record details, charts, notes, map playback).
 */
@HiltViewModel
class SportModel @Inject constructor(val repository: SportRepository) : BaseViewModel()
