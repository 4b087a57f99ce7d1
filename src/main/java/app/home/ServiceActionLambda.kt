/*
 * Passes the stored service to the callback each time it is invoked.
 */
package app.home

import kt.EditorService

class ServiceActionLambda(
    private val kind: Int,
    private val callback: (EditorService) -> Unit,
    private val service: EditorService,
) {
    operator fun invoke() {
        callback(service)
    }
}
