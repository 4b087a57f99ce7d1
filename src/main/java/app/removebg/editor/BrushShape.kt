package app.removebg.editor

/** A shape the brush leaves on the remove-background mask: a dot ([PointShape]) or a segment ([LineShape]). */
abstract class BrushShape
