package removeobject

/** The look of the Remove button: a flat pill for the free removal, a spinning ring for Pro. */
enum class RemoveButtonType {
    FREE,
    PRO,
}
