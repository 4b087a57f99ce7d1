package app.editor.tasks

/**
 * Errors are not caught here; refreshTemplatesCoroutine wraps this call in safeCall.
 */
suspend fun NorviTraEditorViewModel.remoteFetchOneCoroutine(): List<FetchSourceToOut> {
    return repository.fetchTemplates()
}
