package com.zaldevel.infowear.ui.healthy.bean

/**
 * One row of a measure's explanation page: its heading, the text and an optional advice line
 * ("" for none).
 */
class HealthDescriptionBean(
    var title: String,
    var description: String,
    var suggestion: String = ""
)
