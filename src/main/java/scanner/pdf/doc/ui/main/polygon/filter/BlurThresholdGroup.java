package scanner.pdf.doc.ui.main.polygon.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;

/**
 * Black and white with a light blur first, so paper grain does not turn into dots. The level
 * (0..255) raises the luminance threshold above 0.3: level 3 keeps only dark ink black, level 120
 * also turns mid-grey black.
 */
public class BlurThresholdGroup extends GPUImageFilterGroup {

    public BlurThresholdGroup(float level) {
        addFilter(new GPUImageGaussianBlurFilter(1.0f));
        addFilter(new GPUImageLuminanceThresholdFilter(Math.min(1.0f, 0.3f + level / 255f)));
    }
}
