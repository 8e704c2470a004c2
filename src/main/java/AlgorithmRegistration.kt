import me.shouheng.compress.AbstractStrategy
import me.shouheng.compress.Compress
import me.shouheng.compress.strategy.Strategies
import me.shouheng.compress.strategy.compress.Compressor

    /**
     * Returns the instance it was given, so a caller can register an algorithm and keep the
     * reference in one expression.
     */
    fun <T : AbstractStrategy> Compress.addAlgorithm(algorithm: T): T {
        strategy(algorithm);
        return algorithm;
    }

    // Creates the default algorithm and registers it with the receiver.
    fun Compress.addDefaultAlgorithm(): Compressor {
        return addAlgorithm(Strategies.compressor());
    }
