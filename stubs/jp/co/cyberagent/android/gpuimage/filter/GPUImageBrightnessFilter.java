// Replacement for GPUImage's brightness filter (see GPUImage in stubs/): adds the brightness.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void apply(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] += brightness;
    }
}
