/*
 * Draws frames that a producer writes into a SurfaceTexture as one full-viewport quad, sampled
 * through an external OES texture with blending enabled. When the GL surface is created, it
 * compiles a program from the fixed vertex shader and either a custom or a formatted default
 * fragment shader. It then looks up attribute and uniform locations, creates the texture and gives
 * surfaceListener a Surface wrapping it. The frame callback only sets a flag under the object's
 * lock, and the next onDrawFrame on the GL thread consumes that flag by latching the newest image
 * and its transform. Color, alpha and a custom shader are read only at surface creation, so they
 * must be set before it.
 */
package com.renvadex.subfragment.live11.ui.renderer

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import com.renvadex.subfragment.live11.ui.view.GLTextureView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Locale
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

// SurfaceTexture로 들어오는 외부 텍스처(OES)를 그리는 렌더러
class ExternalTextureRenderer :
    GLTextureView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Four vertices of five floats each (x, y, z, then u, v). (-1,-1) maps to texture (0,0),
     * (1,-1) to (1,0), (-1,1) to (0,1) and (1,1) to (1,1), so as a triangle strip they cover the
     * whole viewport.
     */
    private val vertexData = floatArrayOf(
        -1.0f,
        -1.0f,
        0.0f,
        0.0f,
        0.0f,
        1.0f,
        -1.0f,
        0.0f,
        1.0f,
        0.0f,
        -1.0f,
        1.0f,
        0.0f,
        0.0f,
        1.0f,
        1.0f,
        1.0f,
        0.0f,
        1.0f,
        1.0f
    )
    /**
     * Native-order direct buffer of 20 floats × 4 bytes = 80 bytes, filled and rewound in init.
     */
    private val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(vertexData.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()

    /**
     * uSTMatrix carries the SurfaceTexture transform so texture coordinates follow each frame's
     * orientation and crop; uMVPMatrix is set to identity every frame.
     */
    private val vertexShaderSource =
        """
        uniform mat4 uMVPMatrix;
        uniform mat4 uSTMatrix;
        attribute vec4 aPosition;
        attribute vec4 aTextureCoord;
        varying vec2 vTextureCoord;
        void main() {
            gl_Position = uMVPMatrix * aPosition;
            vTextureCoord = (uSTMatrix * aTextureCoord).xy;
        }
        """

    /**
     * Clamped to 0..1 by setAlpha; buildFragmentShader passes 1 - alpha, e.g. about 0.05 for the
     * default 0.95.
     */
    private var alpha = 0.95

    private var customFragmentShader: String = FRAGMENT_SHADER_SRC

    /**
     * When true, buildFragmentShader uses customFragmentShader as is and ignores color and alpha.
     */
    private var hasCustomFragmentShader = false

    /**
     * Must be set before onSurfaceCreated, because the Surface is offered only once, inside
     * createTexture.
     */
    var surfaceListener: SurfaceReadyListener? = null

    /**
     * This and the other handles are filled in onSurfaceCreated and stay 0 if the program fails to
     * build.
     */
    private var mvpMatrixHandle = 0

    private var stMatrixHandle = 0

    private val mvpMatrix: FloatArray?

    private val stMatrix: FloatArray?

    private var program = 0

    private var positionHandle = 0

    private var textureCoordHandle = 0

    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Set by the frame callback and cleared by onDrawFrame and createTexture, always under this
     * object's lock.
     */
    private var frameAvailable = false

    private var textureId = 0

    /**
     * Color components in 0..1, green by default, replaced by setColor and passed to the default
     * fragment shader's format.
     */
    private var red = 0f
    private var green = 1.0f
    private var blue = 0f

    init {
        this.vertexBuffer.put(vertexData).position(0)
        this.mvpMatrix = FloatArray(16)
        this.stMatrix = FloatArray(16)
        // Identity until the first frame is latched, so texture coordinates pass through unchanged
        // before then.
        Matrix.setIdentityM(stMatrix, 0)
    }

    override fun onDrawFrame(gl: GL10) {
        // updateTexImage runs here because it must be called on the GL thread that owns the
        // texture's context; the lock only guards the flag.
        synchronized(this) {
            if (frameAvailable) {
                surfaceTexture?.updateTexImage()
                surfaceTexture?.getTransformMatrix(stMatrix)
                frameAvailable = false
            }
        }
        // The clear color set two lines below applies from the next glClear; both it and GL's
        // initial clear color are transparent black.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(770, 771)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glUseProgram(program)
        checkGlError("glUseProgram")
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // Stride 20 bytes is five floats per vertex: position 0 reads x, y and z, and position 3
        // below reads u and v of the same vertex.
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            positionHandle,
            3,
            GLES20.GL_FLOAT,
            false,
            20,
            vertexBuffer
        )
        checkGlError("glVertexAttribPointer maPosition")
        GLES20.glEnableVertexAttribArray(positionHandle)
        checkGlError("glEnableVertexAttribArray aPositionHandle")
        vertexBuffer.position(3)
        GLES20.glVertexAttribPointer(
            textureCoordHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            20,
            vertexBuffer
        )
        checkGlError("glVertexAttribPointer aTextureHandle")
        GLES20.glEnableVertexAttribArray(textureCoordHandle)
        checkGlError("glEnableVertexAttribArray aTextureHandle")

        // Reset to identity each frame, so vertex positions reach clip space unchanged.
        Matrix.setIdentityM(mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        checkGlError("glDrawArrays")
        // Blocks until GL has finished every command of this frame.
        GLES20.glFinish()
    }

    @Synchronized
    override fun onFrameAvailable(surface: SurfaceTexture) {
        // Can be called off the GL thread, hence the lock. Several frames arriving before one draw
        // collapse into a single updateTexImage, which latches only the newest image.
        frameAvailable = true
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // If compiling or linking fails, this returns with handles and texture unset, so
        // surfaceListener never receives a Surface.
        program = createProgram(buildFragmentShader())
        if (program == 0) {
            return
        }
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        checkGlError("glGetAttribLocation aPosition")
        // A location of -1 means the linked program has no such active variable; the exception
        // aborts surface creation.
        if (positionHandle == -1) {
            throw IllegalStateException("Could not get attrib location for aPosition")
            return
        }
        textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord")
        checkGlError("glGetAttribLocation aTextureCoord")
        if (textureCoordHandle == -1) {
            throw IllegalStateException("Could not get attrib location for aTextureCoord")
            return
        }

        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix")
        checkGlError("glGetUniformLocation uMVPMatrix")
        if (mvpMatrixHandle == -1) {
            throw IllegalStateException("Could not get attrib location for uMVPMatrix")
            return
        }
        stMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix")
        checkGlError("glGetUniformLocation uSTMatrix")
        if (stMatrixHandle == -1) {
            throw IllegalStateException("Could not get attrib location for uSTMatrix")
            return
        }
        // Runs last so the texture and Surface are created only after the program and all four
        // locations are valid.
        createTexture()
    }

    /**
     * Any nonzero glGetError value throws, so a GL error inside onDrawFrame ends that draw with an
     * exception.
     */
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != 0) {
            throw RuntimeException("$op: glError $error")
        }
    }

    /**
     * Returns the linked program id, or 0 when either shader fails to compile or linking fails; a
     * failed link deletes the program.
     */
    fun createProgram(fragmentSource: String?): Int {
        val vertexShader = loadShader(
            GLES20.GL_VERTEX_SHADER, vertexShaderSource
        )
        if (vertexShader == 0) {
            return 0
        }
        val pixelShader = loadShader(
            GLES20.GL_FRAGMENT_SHADER, fragmentSource
        )
        if (pixelShader == 0) {
            return 0
        }
        var program = GLES20.glCreateProgram()
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            checkGlError("glAttachShader")
            GLES20.glAttachShader(program, pixelShader)
            checkGlError("glAttachShader")
            GLES20.glLinkProgram(program)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(
                program, GLES20.GL_LINK_STATUS,
                linkStatus, 0
            )
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program)
                program = 0
            }
        }
        return program
    }

    /**
     * Returns the compiled shader id, or 0 when creation or compilation fails, in which case the
     * failed shader is deleted.
     */
    fun loadShader(shaderType: Int, source: String?): Int {
        var shader = GLES20.glCreateShader(shaderType)
        if (shader != 0) {
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compiled = IntArray(1)
            GLES20.glGetShaderiv(
                shader, GLES20.GL_COMPILE_STATUS,
                compiled, 0
            )
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shader)
                shader = 0
            }
        }
        return shader
    }

    /**
     * Runs on the GL thread from onSurfaceCreated and creates the external texture, a
     * SurfaceTexture fed into it and a Surface for producers.
     */
    fun createTexture() {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        checkGlError("glBindTexture textureID")

        // Nearest filtering when the image is minified, linear when it is magnified.
        GLES20.glTexParameterf(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat()
        )
        GLES20.glTexParameterf(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
        )

        // Create the SurfaceTexture that will feed this textureID
        surfaceTexture = SurfaceTexture(textureId)
        surfaceTexture!!.setOnFrameAvailableListener(this)
        val surface = Surface(surfaceTexture)
        // Without a listener the Surface is still created but is handed to nobody.
        if (surfaceListener != null) {
            surfaceListener!!.onSurfaceReady(surface)
        }

        // Clears the flag under the lock, so the first draw after creation latches only once a new
        // frame is signalled.
        synchronized(this) {
            frameAvailable = false
        }
    }

    /**
     * Receives the Surface that producers render into, on the GL thread during createTexture.
     */
    interface SurfaceReadyListener {
        fun onSurfaceReady(surface: Surface?)
    }

    /**
     * Format arguments are red, green, blue and 1 - alpha, in that order; Locale.ENGLISH keeps a
     * dot as the decimal separator.
     */
    private fun buildFragmentShader(): String {
        return if (hasCustomFragmentShader) {
            customFragmentShader
        } else String.format(
            Locale.ENGLISH, FRAGMENT_SHADER_SRC, red,
            green, blue, (1 - alpha)
        )
    }

    /**
     * Clamps to 0..1, e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0; it only affects a program built
     * afterwards.
     */
    fun setAlpha(alpha: Double) {
        if(alpha > 1){
            this.alpha = 1.0
        }else if(alpha < 0){
            this.alpha = 0.0
        }else{
            this.alpha = alpha
        }
    }

    /**
     * Scales each 0..255 channel to 0..1, e.g. 0xFF8000 gives red 1.0, green about 0.502 and blue
     * 0; the color's alpha is ignored.
     */
    fun setColor(color: Int) {
        red = Color.red(color) / 255f
        green = Color.green(color) / 255f
        blue = Color.blue(color) / 255f
    }

    /**
     * Replaces the default source for programs built afterwards; it is linked against the fixed
     * vertex shader, whose only varying is vTextureCoord.
     */
    fun setCustomFragmentShader(customFragmentShader: String) {
        hasCustomFragmentShader = true
        this.customFragmentShader = customFragmentShader
    }

    companion object {
        /**
         * Output alpha is the brightest RGB channel of aTexture times 1.35, e.g. a maximum channel
         * of 0.5 gives 0.675.
         */
        const val FRAGMENT_SHADER_SRC: String =
            """
        #extension GL_OES_EGL_image_external : require
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform samplerExternalOES sTexture;
        uniform samplerExternalOES aTexture;
        varying mediump float text_alpha_out;
        void main() {
          vec4 color = texture2D(sTexture, vTextureCoord);
          vec4 colorAlpha = texture2D(aTexture, vTextureCoord);
          float alpha = max(colorAlpha.r, max(colorAlpha.g, colorAlpha.b)) * 1.35;
          gl_FragColor = vec4(color.r, color.g, color.b, alpha);
        }
        """
    }
}
