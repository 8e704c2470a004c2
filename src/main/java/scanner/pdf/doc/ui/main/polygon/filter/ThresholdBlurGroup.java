package scanner.pdf.doc.ui.main.polygon.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;

/**
 * Black and white at the middle threshold, then blurred, which smooths the jagged edges of the
 * letters. The softness is counted in fifths of GPUImage's blur size: 5 blurs by one texel step.
 */
public class ThresholdBlurGroup extends GPUImageFilterGroup {

    public ThresholdBlurGroup(float softness) {
        addFilter(new GPUImageLuminanceThresholdFilter(0.5f));
        addFilter(new GPUImageGaussianBlurFilter(softness / 5f));
    }
}
