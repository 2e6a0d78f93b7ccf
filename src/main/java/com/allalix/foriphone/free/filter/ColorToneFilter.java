package com.allalix.foriphone.free.filter;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Shared base of the named colour filters: each pixel's saturation is scaled, its channels are
 * multiplied by a tint and lifted by an offset, and the contrast is stretched around mid-grey.
 * Every subclass only picks these constants.
 */
public class ColorToneFilter extends GPUImageFilter {

    /**
     * Order matters: matrix, then offset, then contrast around 0.5; clamping happens only at the
     * end, so intermediate values may leave 0 to 1.
     */
    public static final String COLOR_TONE_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform mediump mat3 colorMatrix;\n"
            + "uniform mediump vec3 colorOffset;\n"
            + "uniform mediump float contrast;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 rgb = color.rgb * colorMatrix + colorOffset;\n"
            + "    rgb = (rgb - vec3(0.5)) * contrast + vec3(0.5);\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n"
            + "}";

    // Row i holds the weights of the input r, g, b in output channel i.
    final float[] matrix;
    final float[] offset;
    final float contrast;

    private int matrixLocation;
    private int offsetLocation;
    private int contrastLocation;

    /**
     * saturation 1 keeps the colours, 0 makes grey; tint multiplies r, g, b; offset adds to them.
     */
    protected ColorToneFilter(Context context, float saturation, float[] tint, float[] offset, float contrast) {
        // tint and offset must each hold three values, in r, g, b order.
        super(NO_FILTER_VERTEX_SHADER, COLOR_TONE_FRAGMENT_SHADER);
        // Luminance weights; mixing each channel with the grey value moves the saturation.
        float[] luma = {0.2125f, 0.7154f, 0.0721f};
        // The luma weights sum to 1, so each row sums to 1 before the tint and greys stay grey;
        // saturation above 1 makes off-diagonal weights negative.
        this.matrix = new float[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Example, saturation 1.1: row 0 has red weight 1.07875 and green weight -0.07154,
                // before the tint.
                float weight = (1 - saturation) * luma[col] + (row == col ? saturation : 0);
                this.matrix[row * 3 + col] = weight * tint[row];
            }
        }
        this.offset = offset;
        this.contrast = contrast;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit, which builds the program these uniforms belong to.
        matrixLocation = GLES20.glGetUniformLocation(getProgram(), "colorMatrix");
        offsetLocation = GLES20.glGetUniformLocation(getProgram(), "colorOffset");
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // GL reads the array column by column, and the shader multiplies the colour as a row
        // vector, so output channel i is the dot product of the colour with row i above.
        setUniformMatrix3f(matrixLocation, matrix);
        setFloatVec3(offsetLocation, offset);
        setFloat(contrastLocation, contrast);
    }
}
