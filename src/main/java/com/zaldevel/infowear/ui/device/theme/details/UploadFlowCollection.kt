package com.zaldevel.infowear.ui.device.theme.details

/** Collects the view model's upload state flow into an UploadStateCollector. */
internal suspend fun collectUploadState(activity: DialDetailsByBerryActivity) {
    // Suspends while the flow emits. Each call collects into a new collector bound to this
    // activity.
    activity.viewModel.startUploadDialBigDataByBerry.collect(UploadStateCollector(activity))
}
