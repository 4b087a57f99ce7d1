package com.google.android.gles_jni

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL

/*
 * The device's EGL, which the host does not have. Robolectric's sandbox never takes `javax.`
 * classes, so `EGLContext.getEGL()` and the constants of EGL10 make Android's own EGLImpl and
 * EGLContextImpl (with its GLImpl) from the host's class path, where their native code, which only
 * a device has, fails to link. These two stand in for them: the host has no display, so
 * eglGetDisplay answers EGL_NO_DISPLAY and each call on a display fails with EGL_BAD_DISPLAY, as
 * EGL does on a machine without one.
 */

/** The EGL of a machine without a display. */
class EGLImpl : EGL10 {
    private var error = EGL10.EGL_SUCCESS

    /** A call on a display that does not exist: it fails and records EGL_BAD_DISPLAY. */
    private fun noDisplay(): Boolean {
        error = EGL10.EGL_BAD_DISPLAY
        return false
    }

    override fun eglGetDisplay(nativeDisplay: Any?): EGLDisplay = EGL10.EGL_NO_DISPLAY
    override fun eglInitialize(display: EGLDisplay?, majorMinor: IntArray?) = noDisplay()
    override fun eglTerminate(display: EGLDisplay?) = noDisplay()
    override fun eglQueryString(display: EGLDisplay?, name: Int): String? = null.also { noDisplay() }
    override fun eglGetConfigs(display: EGLDisplay?, configs: Array<EGLConfig>?, size: Int, count: IntArray?) = noDisplay()
    override fun eglChooseConfig(display: EGLDisplay?, attribs: IntArray?, configs: Array<EGLConfig>?, size: Int, count: IntArray?) = noDisplay()
    override fun eglGetConfigAttrib(display: EGLDisplay?, config: EGLConfig?, attribute: Int, value: IntArray?) = noDisplay()
    override fun eglCreateContext(display: EGLDisplay?, config: EGLConfig?, share: EGLContext?, attribs: IntArray?): EGLContext = EGL10.EGL_NO_CONTEXT.also { noDisplay() }
    override fun eglDestroyContext(display: EGLDisplay?, context: EGLContext?) = noDisplay()
    override fun eglQueryContext(display: EGLDisplay?, context: EGLContext?, attribute: Int, value: IntArray?) = noDisplay()
    override fun eglCreatePbufferSurface(display: EGLDisplay?, config: EGLConfig?, attribs: IntArray?): EGLSurface = EGL10.EGL_NO_SURFACE.also { noDisplay() }
    override fun eglCreatePixmapSurface(display: EGLDisplay?, config: EGLConfig?, pixmap: Any?, attribs: IntArray?): EGLSurface = EGL10.EGL_NO_SURFACE.also { noDisplay() }
    override fun eglCreateWindowSurface(display: EGLDisplay?, config: EGLConfig?, window: Any?, attribs: IntArray?): EGLSurface = EGL10.EGL_NO_SURFACE.also { noDisplay() }
    override fun eglDestroySurface(display: EGLDisplay?, surface: EGLSurface?) = noDisplay()
    override fun eglQuerySurface(display: EGLDisplay?, surface: EGLSurface?, attribute: Int, value: IntArray?) = noDisplay()
    override fun eglMakeCurrent(display: EGLDisplay?, draw: EGLSurface?, read: EGLSurface?, context: EGLContext?) = noDisplay()
    override fun eglSwapBuffers(display: EGLDisplay?, surface: EGLSurface?) = noDisplay()
    override fun eglCopyBuffers(display: EGLDisplay?, surface: EGLSurface?, pixmap: Any?) = noDisplay()
    override fun eglGetCurrentContext(): EGLContext = EGL10.EGL_NO_CONTEXT
    override fun eglGetCurrentDisplay(): EGLDisplay = EGL10.EGL_NO_DISPLAY
    override fun eglGetCurrentSurface(readdraw: Int): EGLSurface = EGL10.EGL_NO_SURFACE
    override fun eglReleaseThread() = true
    override fun eglWaitGL() = true
    override fun eglWaitNative(engine: Int, bindTarget: Any?) = true

    /** The error of the last failed call, reset to EGL_SUCCESS once read. */
    override fun eglGetError() = error.also { error = EGL10.EGL_SUCCESS }
}

/** A context handle, as EGL10's EGL_NO_CONTEXT holds one; the host has no GL to give with it. */
class EGLContextImpl(private val context: Long) : EGLContext() {
    override fun getGL(): GL = throw UnsupportedOperationException("no GL on this host")
    override fun equals(other: Any?) = other is EGLContextImpl && other.context == context
    override fun hashCode() = context.hashCode()
}
