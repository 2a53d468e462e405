package com.zaldevel.infowear.view.ratingbar

/** Whether the stars take a rating from the user. */
enum class RatingStatus {
    Enable,
    Disable
}
