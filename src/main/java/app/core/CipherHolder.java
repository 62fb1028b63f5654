package app.core;

public class CipherHolder extends Endpoint
{
    EcDomainParams key;

    /**
     * Stores the domain parameters by reference alongside the direction passed to Endpoint.
     */
    protected CipherHolder(boolean forEncryption, EcDomainParams key)
    {
        super(forEncryption);
        this.key = key;
    }
}
