/*
 * Exception that passes its message straight to AppException.
 */
package app.core;

public class BadRequestException extends AppException
{
  public BadRequestException(String message)
  {
    super(message);
  }
}
