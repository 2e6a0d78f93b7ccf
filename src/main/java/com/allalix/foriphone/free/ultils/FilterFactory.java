/*
 * Builds GPUImage filters from a FilterType and lets a 0 to 100 percent value drive one main
 * setting of a built filter. createFilter returns a new instance on every call, decoding any
 * lookup or blend bitmap from resources at that moment, so no filter object is shared between
 * callers. A filter built here can be wrapped in FilterProgress, whose adjust maps the percent
 * onto a range chosen by the filter's class. The starting values set in createFilter are what a
 * filter uses before adjust is first called.
 */
package com.allalix.foriphone.free.ultils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.allalix.foriphone.free.R;
import com.allalix.foriphone.free.filter.AmaroFilter;
import com.allalix.foriphone.free.filter.BrannanFilter;
import com.allalix.foriphone.free.filter.EarlybirdFilter;
import com.allalix.foriphone.free.filter.Filter1977;
import com.allalix.foriphone.free.filter.HefeFilter;
import com.allalix.foriphone.free.filter.HudsonFilter;
import com.allalix.foriphone.free.filter.LomoFilter;
import com.allalix.foriphone.free.filter.LordKelvinFilter;
import com.allalix.foriphone.free.filter.NashvilleFilter;
import com.allalix.foriphone.free.filter.SierraFilter;
import com.allalix.foriphone.free.filter.SutroFilter;
import com.allalix.foriphone.free.filter.ToasterFilter;
import com.allalix.foriphone.free.filter.ValenciaFilter;
import com.allalix.foriphone.free.filter.WaldenFilter;
import com.allalix.foriphone.free.filter.XproIIFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Makes a new GPUImage filter for each filter type, and moves an adjustable filter's main value
 * from a 0 to 100 percent strength.
 */
public class FilterFactory {

    /**
     * Every constant has a case in createFilter; a constant added without a case reaches the
     * default branch there and throws.
     */
    public enum FilterType {
        TONE_CURVE, LOOKUP_AMATORKA, BLEND_COLOR_DODGE, BLEND_LIGHTEN, BLEND_DISSOLVE, BLEND_DIVIDE,
        BLEND_EXCLUSION, GRAYSCALE, SATURATION, MONOCHROME, SHARPEN, BRIGHTNESS, HAZE,
        LEVELS_FILTER_MIN, VIGNETTE, RGB, EXPOSURE, GAMMA, EMBOSS, CONTRAST, BULGE_DISTORTION,
        TOON, SKETCH, DILATION, INVERT,
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO,
        I_LORDKELVIN, I_NASHVILLE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII
    }

    /**
     * A null type throws NullPointerException at the switch, as for any enum switch in Java. The
     * context is used only for resources and for the app filter constructors, so the other types
     * ignore it.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case TONE_CURVE:
                // Lifts the mid-tones, so the image gets lighter while black and white stay.
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Each point is (input, output) with both in 0 to 1, so 0 and 1 map to themselves.
                toneCurve.setRgbCompositeControlPoints(new PointF[]{
                        new PointF(0.0f, 0.0f), new PointF(0.5f, 0.62f), new PointF(1.0f, 1.0f)});
                return toneCurve;
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The lookup bitmap is decoded again on each call, so every lookup filter built
                // gets its own bitmap.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
                return lookup;
            case BLEND_COLOR_DODGE:
                // The blend types differ only in the blend class and the drawable; colour dodge
                // and lighten use the same drawable.
                return blend(context, new GPUImageColorDodgeBlendFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92);
            case BLEND_LIGHTEN:
                return blend(context, new GPUImageLightenBlendFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92);
            case BLEND_DISSOLVE:
                return blend(context, new GPUImageDissolveBlendFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_93);
            case BLEND_DIVIDE:
                return blend(context, new GPUImageDivideBlendFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai);
            case BLEND_EXCLUSION:
                return blend(context, new GPUImageExclusionBlendFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SATURATION:
                // 1.0 is the midpoint of the 0 to 2 range adjust uses for saturation, so 50
                // percent gives this same value.
                return new GPUImageSaturationFilter(1.0f);
            case MONOCHROME:
                // Intensity 1.0 is the top of adjust's 0 to 1 range, that is 100 percent; the
                // array is the RGBA tint colour.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case BRIGHTNESS:
                // 0.0 sits at 50 percent of adjust's -1 to 1 brightness range; exposure below
                // starts the same way on its -10 to 10 range.
                return new GPUImageBrightnessFilter(0.0f);
            case HAZE:
                return new GPUImageHazeFilter();
            case LEVELS_FILTER_MIN:
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                // setMin takes the low, middle and high levels; adjust later moves only the first
                // and keeps the 3.0 and 1.0 set here.
                levels.setMin(0.0f, 3.0f, 1.0f);
                return levels;
            case VIGNETTE:
                // Centre at the image middle, black, start 0.3 and end 0.75; adjust moves only the
                // start, so 30 percent reproduces this.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case RGB:
                // adjust moves only red; green and blue stay at 1.0 as set here.
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case GAMMA:
                // Gamma 2.0 is two thirds of adjust's 0 to 3 range, so no whole percent matches it
                // exactly: 67 gives 2.01.
                return new GPUImageGammaFilter(2.0f);
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case CONTRAST:
                // Contrast 2.0 is the top of adjust's 0 to 2 range, that is 100 percent.
                return new GPUImageContrastFilter(2.0f);
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case TOON:
                return new GPUImageToonFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case I_1977:
                return new Filter1977(context);
            case I_AMARO:
                return new AmaroFilter(context);
            case I_BRANNAN:
                return new BrannanFilter(context);
            case I_EARLYBIRD:
                return new EarlybirdFilter(context);
            case I_HEFE:
                return new HefeFilter(context);
            case I_HUDSON:
                return new HudsonFilter(context);
            case I_INKWELL:
                // Inkwell is plain black and white.
                return new GPUImageGrayscaleFilter();
            case I_LOMO:
                return new LomoFilter(context);
            case I_LORDKELVIN:
                return new LordKelvinFilter(context);
            case I_NASHVILLE:
                return new NashvilleFilter(context);
            case I_SIERRA:
                return new SierraFilter(context);
            case I_SUTRO:
                return new SutroFilter(context);
            case I_TOASTER:
                return new ToasterFilter(context);
            case I_VALENCIA:
                return new ValenciaFilter(context);
            case I_WALDEN:
                return new WaldenFilter(context);
            case I_XPROII:
                return new XproIIFilter(context);
            default:
                // The message names the constant that has no case.
                throw new IllegalStateException("No filter of type " + type);
        }
    }

    // The drawable is the blend's second image, laid over the picture.
    private static GPUImageFilter blend(Context context, GPUImageTwoInputFilter filter, int drawableId) {
        // Decoded on each call, so every blend filter built holds its own bitmap.
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), drawableId));
        return filter;
    }

    /**
     * Takes a strength in percent, 0 to 100.
     */
    public interface FilterAdjust {
        void adjust(int percent);
    }

    /**
     * Moves the main value of the filter it wraps across that value's range; filters with no such
     * value are left as they are.
     */
    public static class FilterProgress implements FilterAdjust {

        /**
         * The same instance the caller renders with; adjust changes its values in place rather
         * than building a new filter.
         */
        private final GPUImageFilter filter;

        public FilterProgress(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Picks the setter by the filter's runtime class, and the first matching branch wins. A
         * filter that matches none, such as grayscale or invert, is left unchanged. Example: a
         * sharpen filter at 75 percent gets -4 + 8 × 0.75 = 2.
         */
        @Override
        public void adjust(int percent) {
            if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percent, -10.0f, 10.0f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percent, 0.0f, 3.0f));
            } else if (filter instanceof GPUImageHazeFilter) {
                ((GPUImageHazeFilter) filter).setDistance(range(percent, -0.3f, 0.3f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setRed(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageLevelsFilter) {
                ((GPUImageLevelsFilter) filter).setMin(range(percent, 0.0f, 1.0f), 3.0f, 1.0f);
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                ((GPUImageBulgeDistortionFilter) filter).setRadius(range(percent, 0.0f, 1.0f));
            }
        }

        // 0 percent gives start, 100 gives end.
        private static float range(int percent, float start, float end) {
            // Not clamped, so values outside 0 to 100 go past the ends: 150 on -1 to 1 gives 2.
            // Example: 25 on 0 to 2 gives 0 + 2 × 25 / 100 = 0.5.
            return start + (end - start) * percent / 100.0f;
        }
    }
}
