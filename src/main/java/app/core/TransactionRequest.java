/*
 * Keeps a cv context alongside a CipherHolder built with false and the given domain parameters.
 */
package app.core;

import app.core.cv;

public class TransactionRequest
  extends CipherHolder
{
  private final cv context;
  
  public TransactionRequest(cv context, EcDomainParams domain)
  {
    super(false, domain);
    this.context = context;
  }
  
  public cv getContext()
  {
    return context;
  }
}
