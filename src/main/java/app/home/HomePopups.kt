package app.home

/**
 * One popup the home screen shows over its content. HomeViewModel queues them in its popup queue
 * and the screen shows the head of the queue until it is dismissed.
 */
abstract class DealBase

/** A popup that offers a deal on a plan, such as [LimitedDeal]. */
abstract class DealState : DealBase()

/** The premium plans screen offered as a popup, queued when no other popup is due. */
object FallbackPopup : DealBase()

/** The super erase onboarding, queued once on a later launch. */
object SuperEraseOnboarding : DealBase()
