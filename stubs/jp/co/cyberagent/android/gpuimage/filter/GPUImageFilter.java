// Replacement for GPUImage's base filter (see GPUImage in stubs/): the plain filter keeps each pixel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    /** Changes one pixel's red, green and blue, each 0..1, in place. */
    public void apply(float[] rgb) {
    }
}
