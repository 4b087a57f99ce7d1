package ixvelio.app.remove.screen.editor.customview

import kt.EditorService

/** Where a tools list reports the service the user picked. */
fun interface PickerHost {
    fun onServiceSelected(tool: EditorService)
}
