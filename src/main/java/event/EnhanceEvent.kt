package event

/**
 * Side effects of the enhance screen's view model: [PROCESSING] blocks input while a request or a
 * face render runs, [IDLE] lifts the block, and [COMPLETED] tells the screen the first result is
 * shown, so it may open the tutorial.
 */
enum class EnhanceEvent {
    PROCESSING,
    IDLE,
    COMPLETED,
}
