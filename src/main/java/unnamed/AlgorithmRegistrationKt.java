package unnamed;

import library.algorithm.api.Algorithm;
import library.algorithm.api.AlgorithmRegistry;
import library.algorithm.api.defaults.factory.DefaultAlgorithmFactory;
import library.algorithm.api.defaults.types.DefaultAlgorithm;

public final class AlgorithmRegistrationKt {
    /**
     * Returns the instance it was given, so a caller can register an algorithm and keep the
     * reference in one expression.
     */
    public static final <T extends Algorithm> T addAlgorithm(AlgorithmRegistry $receiver, T algorithm) {
        $receiver.register(algorithm);
        return algorithm;
    }

    // Creates the default algorithm and registers it with the receiver.
    public static final DefaultAlgorithm addDefaultAlgorithm(AlgorithmRegistry $receiver) {
        return (DefaultAlgorithm)AlgorithmRegistrationKt.addAlgorithm($receiver, DefaultAlgorithmFactory.create());
    }
}
