package removetools

/**
 * The remove-object tool the pad works with: [MANUAL] draws brush or lasso strokes with one finger
 * (two fingers pan and zoom), [AUTO] picks the detected objects by a tap.
 */
enum class CollageItemData {
    MANUAL,
    AUTO,
}
