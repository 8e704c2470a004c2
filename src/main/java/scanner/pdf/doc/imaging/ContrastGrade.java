package scanner.pdf.doc.imaging;

/**
 * The contrast gain EnhanceFilter applies, chosen by the brightness band (0 darkest to 4
 * brightest) that holds most of the image: darker images are stretched more.
 */
public final class ContrastGrade {

    /** Gain per band 0..4. */
    private static final double[] GAINS = {1.5, 1.4, 1.3, 1.2, 1.0};

    /** Gain when no band is known (-1: no colour image has been graded yet). */
    private static final double DEFAULT_GAIN = 1.2;

    private ContrastGrade() {
    }

    public static double forBin(int bin) {
        if (bin < 0 || bin >= GAINS.length) {
            return DEFAULT_GAIN;
        }
        return GAINS[bin];
    }
}
