// Replacement for GPUImage's exposure filter (see GPUImage in stubs/): multiplies by 2^exposure.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageExposureFilter extends GPUImageFilter {

    private final float factor;

    public GPUImageExposureFilter(float exposure) {
        factor = (float) Math.pow(2.0, exposure);
    }

    @Override
    public void apply(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] *= factor;
    }
}
