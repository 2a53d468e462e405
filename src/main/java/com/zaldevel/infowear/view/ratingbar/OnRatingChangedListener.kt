package com.zaldevel.infowear.view.ratingbar

interface OnRatingChangedListener {
    fun onRatingChanged(rating: Float)
}
