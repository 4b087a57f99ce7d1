package ixvelio.app.remove.screen.video.picker

import app.tasks.p0
import app.remove.holder.l2_2
import app.remove.holder.m2_2
import app.remove.holder.z0_2

class PagingDataSubmitter(val activity: VideoPickerActivity) {
    /**
     * Each call builds new paging data and submits it to the controller.
     */
    suspend fun submit() {
        val controller = activity.controller
        val pagingData = m2_2(p0(z0_2(), 2), m2_2.e, m2_2.f, l2_2.d)
        controller.submitData(pagingData)
    }
}
