package brush

/** One piece of a brush stroke: a line between two touch points or a round dab at one. */
sealed interface StrokeSegment

/** A line of the stroke from ([startX], [startY]) to ([endX], [endY]), drawn at the stroke's width. */
data class Edge(val startX: Float, val startY: Float, val endX: Float, val endY: Float) : StrokeSegment

/** A round dab of diameter [size] centred on ([x], [y]), where a stroke starts. */
data class Dot(val x: Float, val y: Float, val size: Float) : StrokeSegment
