/*
 * Holds a prime p, a value g and an optional value j, which are read through getPrime,
 * getCoefficientB and getCoefficientA. The full constructor checks a nonzero id against p's bit
 * length and a minimum, then stores only p, g and j. Equality and hashing use those three values,
 * and a null j matches only another null j.
 */
package app.core;

import java.math.BigInteger;

public class DomainParams implements CipherParameters
{
    private BigInteger g;
    private BigInteger p; // prime modulus
    private BigInteger j;
    
    public DomainParams(BigInteger p, BigInteger g, BigInteger y, int default_algorithm_id)
    {
        // Worked example: id 100 gives minimum 100 and id 200 gives minimum 160, so on this path
        // the minimum check never fails and only id > p.bitLength() throws; id 0 skips both
        // checks.
        this(p, g, y, defaultSeedLength(default_algorithm_id), default_algorithm_id, null, null);
    }
    
    public BigInteger getCoefficientA()
    {
        return j;
    }
    
    public BigInteger getPrime()
    {
        return p;
    }
    
    public BigInteger getCoefficientB()
    {
        return g;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof DomainParams))
        {
            return false;
        }
        
        DomainParams pm = (DomainParams)o;
        
        if (this.getCoefficientA() != null)
        {
            if (!this.getCoefficientA().equals(pm.getCoefficientA()))
            {
                return false;
            }
        }
        else if (pm.getCoefficientA() != null)
        {
            return false;
        }
        
        return pm.getPrime().equals(this.p)
            && pm.getCoefficientB().equals(this.g);
    }
    
    @Override
    public int hashCode()
    {
        // A null j contributes 0, which keeps hashCode consistent with equals.
        return getPrime().hashCode() ^ getCoefficientB().hashCode()
            ^ (getCoefficientA() != null ? getCoefficientA().hashCode() : 0);
    }
    
    public DomainParams(BigInteger p, BigInteger g, BigInteger j, BigInteger q, DomainOptions validation)
    {
        // Passes id 0, so neither range check runs on this path.
        this(p, g, j, 160, 0, q, validation);
    }

    public DomainParams(
        BigInteger p,
        BigInteger g,
        BigInteger j,
        int minimumDefaultLength,
        int default_algorithm_id,
        BigInteger q,
        DomainOptions validation)
    {
        if (default_algorithm_id != 0)
        {
            if (default_algorithm_id > p.bitLength())
            {
                throw new IllegalArgumentException(Strings.get(671));
            }

            if (default_algorithm_id < minimumDefaultLength)
            {
                throw new IllegalArgumentException(Strings.get(670));
            }
        }
        
        this.g = g; 
        this.p = p;
        this.j = j;
    }

    private static int defaultSeedLength(int id) {
      return id == 0 ? 160 : id >= 160 ? 160 : id;
    }
}
