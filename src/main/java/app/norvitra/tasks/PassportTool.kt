package app.norvitra.tasks

/**
 * The tool group the passport preview's adjust menu shows: [Adjust] lists the light filters,
 * [Transform] the rotate and flip items.
 */
enum class PassportTool {
    Adjust,
    Transform,
}
