package app.core;

/**
 * TException is declared, but transform has no throws clause, so only unchecked exceptions can
 * escape it.
 */
public interface Transformer<TInput, TResult, TException extends Throwable> {
    /**
     * Transform the input value to an output value of another (or the same) type.
     */
    TResult transform(TInput value);
}
