/*
 * Draws OpenGL ES into a TextureView on a private thread. A GLThread is started when the
 * SurfaceTexture becomes available, told of size changes, and stopped and joined when the texture
 * is destroyed. While it runs, it sets up EGL on the texture, calls the renderer's
 * onSurfaceCreated once, and then loops: onSurfaceChanged after each size change, then onDrawFrame
 * or a transparent clear depending on screenOn, then a buffer swap and a 16 ms sleep. The thread
 * reads the client version and config spec only when it starts, so setters called later apply to
 * the next surface.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10

/**
 * A TextureView that draws with OpenGL ES on its own thread, like GLSurfaceView, so it can be
 * translucent and stacked with other views. The renderer is drawn continuously while the screen
 * is on; turnOffScreen clears the view to transparent and stops drawing until turnOnScreen.
 */
open class GLTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs),
    TextureView.SurfaceTextureListener {

    /**
     * All three calls run on the GL thread with its context current: onSurfaceCreated once per
     * surface, onSurfaceChanged before the first frame and after each resize, and onDrawFrame once
     * per loop while the screen is on.
     */
    interface Renderer {
        fun onSurfaceCreated(gl: GL10, config: EGLConfig)
        fun onSurfaceChanged(gl: GL10, width: Int, height: Int)
        fun onDrawFrame(gl: GL10)
    }

    var preserveEGLContextOnPause = false
    private var clientVersion = 2
    /**
     * Bit sizes in the order red, green, blue, alpha, depth, stencil. The default asks for 8 bits
     * per colour channel, a 16-bit depth buffer and no stencil.
     */
    private var configSpec = intArrayOf(8, 8, 8, 8, 16, 0)
    private var renderer: Renderer? = null
    private var glThread: GLThread? = null
    /**
     * Written by turnOnScreen and turnOffScreen on the caller's thread and read once per frame on
     * the GL thread, so it is volatile.
     */
    @Volatile private var screenOn = true

    init {
        surfaceTextureListener = this
    }

    /**
     * Read only when a GLThread starts, so call this before the texture becomes available.
     */
    fun setEGLContextClientVersion(version: Int) {
        clientVersion = version
    }

    /**
     * Like the client version, the spec is turned into EGL attributes only when the thread starts.
     */
    fun setEGLConfigChooser(red: Int, green: Int, blue: Int, alpha: Int, depth: Int, stencil: Int) {
        configSpec = intArrayOf(red, green, blue, alpha, depth, stencil)
    }

    fun setRenderer(renderer: Renderer?) {
        this.renderer = renderer
    }

    fun turnOnScreen() {
        screenOn = true
    }

    fun turnOffScreen() {
        screenOn = false
    }

    /**
     * One thread is started per SurfaceTexture. It starts with the initial size, and sizeChanged
     * starts true, so onSurfaceChanged runs before the first draw.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        glThread = GLThread(surface, width, height).also { it.start() }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // Before the texture is available glThread is null and the change is ignored; the first
        // size comes from onSurfaceTextureAvailable.
        glThread?.resize(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // finish then join waits until the thread has unbound and destroyed its EGL surface.
        // Returning true then lets TextureView release the SurfaceTexture.
        glThread?.finish()
        glThread?.join()
        glThread = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    private inner class GLThread(private val texture: SurfaceTexture, @Volatile private var width: Int,
                                 @Volatile private var height: Int) : Thread("GLTextureView") {
        @Volatile private var running = true
        @Volatile private var sizeChanged = true

        /**
         * The size is written before the flag, so when the loop sees sizeChanged set it reads the
         * new width and height.
         */
        fun resize(w: Int, h: Int) {
            width = w
            height = h
            sizeChanged = true
        }

        /**
         * Clearing running ends the loop at its next check. The interrupt breaks a pending
         * sleep(16) at once, and the finally block still tears EGL down.
         */
        fun finish() {
            running = false
            interrupt()
        }

        override fun run() {
            val egl = EGLContext.getEGL() as EGL10
            val display: EGLDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl.eglInitialize(display, IntArray(2))
            // The list is terminated by EGL_NONE. The renderable type is picked from
            // clientVersion, with one value for 2 or higher and another below.
            val attribs = intArrayOf(EGL10.EGL_RED_SIZE, configSpec[0], EGL10.EGL_GREEN_SIZE, configSpec[1],
                EGL10.EGL_BLUE_SIZE, configSpec[2], EGL10.EGL_ALPHA_SIZE, configSpec[3], EGL10.EGL_DEPTH_SIZE, configSpec[4],
                EGL10.EGL_STENCIL_SIZE, configSpec[5], EGL10.EGL_RENDERABLE_TYPE, if (clientVersion >= 2) 4 else 1, EGL10.EGL_NONE)
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            // If no config matches, the display is terminated and the thread ends without ever
            // calling the renderer, so the view stays empty.
            if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] == 0) {
                egl.eglTerminate(display)
                return
            }
            val config = configs[0]!!
            // 0x3098 = EGL_CONTEXT_CLIENT_VERSION
            val context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, intArrayOf(0x3098, clientVersion, EGL10.EGL_NONE))
            val surface: EGLSurface = egl.eglCreateWindowSurface(display, config, texture, null)
            // Binds the context to this thread; the renderer and the clear below issue their GL
            // calls only from here.
            egl.eglMakeCurrent(display, surface, surface, context)
            val gl = context.gl as GL10
            var cleared = false
            try {
                renderer?.onSurfaceCreated(gl, config)
                while (running) {
                    if (sizeChanged) {
                        sizeChanged = false
                        renderer?.onSurfaceChanged(gl, width, height)
                    }
                    if (screenOn) {
                        renderer?.onDrawFrame(gl)
                        cleared = false
                    } else {
                        // A fully transparent clear lets the views beneath show through while the
                        // screen is off.
                        gl.glClearColor(0f, 0f, 0f, 0f)
                        gl.glClear(GL10.GL_COLOR_BUFFER_BIT)
                        cleared = true
                    }
                    // Buffers are swapped on both branches, so the cleared frame actually reaches
                    // the screen.
                    egl.eglSwapBuffers(display, surface)
                    // The sleep paces the loop to at most about 62 frames per second (1000 / 16 =
                    // 62.5).
                    sleep(16)
                }
            } catch (e: InterruptedException) {
                // finish() ends the loop
            } finally {
                // Runs on normal exit, on interrupt and on a renderer exception. The context is
                // unbound before the surface and context are destroyed, then the display is
                // terminated.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                egl.eglDestroySurface(display, surface)
                egl.eglDestroyContext(display, context)
                egl.eglTerminate(display)
            }
        }
    }
}
