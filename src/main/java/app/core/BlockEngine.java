package app.core;

/**
 * The engines and modes CryptoUtil2 chains together; the same members as BlockCipherEngine.
 */
public interface BlockEngine extends BlockCipherEngine {
}
