/*
 * Passes the chosen service's id to onServiceId and then calls onDone; variant is never read.
 */
package app.home

import kt.EditorService

class ServiceSelectionCallback(
    private val onServiceId: (String) -> Unit,
    private val onDone: () -> Unit,
    private val variant: Int
) : (EditorService) -> Unit {
    override fun invoke(service: EditorService) {
        onServiceId.invoke(service.id)
        onDone()
    }
}
