package app.buffer

/**
 * Crop points kept by the crop screen's view model; [capacity] is how many it holds (the crop
 * screen keeps two, the corners of the crop rectangle).
 */
class CropPointBuffer(val capacity: Int)
