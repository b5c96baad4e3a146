// Replacement for GPUImage's grayscale filter (see GPUImage in stubs/): luminance in all channels.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    public void apply(float[] rgb) {
        float y = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
        rgb[0] = rgb[1] = rgb[2] = y;
    }
}
