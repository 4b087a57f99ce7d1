package ixvelio.app.remove.screen.video.picker

/**
 * The screen a video picker grid belongs to. [VideoPickerController] hands picks and camera taps
 * to it as the [VideoPickerActivity] it is.
 */
interface PickerHost
