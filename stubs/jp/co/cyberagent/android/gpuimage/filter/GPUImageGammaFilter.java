// Replacement for GPUImage's gamma filter (see GPUImage in stubs/): raises each channel to gamma.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGammaFilter extends GPUImageFilter {

    private final float gamma;

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }

    @Override
    public void apply(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] = (float) Math.pow(rgb[i], gamma);
    }
}
