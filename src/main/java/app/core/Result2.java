/*
 * Holds an operation's outcome: a fixed message, an optional detail and cause, and completed and
 * failed flags that callers set.
 */
package app.core;

public class Result2 {
  private final String message;
  private boolean completed;
  private boolean failed;
  private String detail;
  private Throwable cause;

  /**
   * cause stays null with this constructor.
   */
  public Result2(String msg, String detail) {
    this.message = msg;
    this.completed = false;
    this.failed = false;
    this.detail = detail;
  }

  public String getMessage() {
    return this.message;
  }

  public void setFailed(boolean failed) {
    this.failed = failed;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public boolean isFailed() {
    return this.failed;
  }

  public String getDetail() {
    return detail;
  }

  public boolean isCompleted() {
    return this.completed;
  }

  public Throwable getCause() {
    return cause;
  }

  /**
   * Copies the message, cause and detail from the exception; completed and failed keep their
   * default false.
   */
  public Result2(ActivationException e) {
    message = e.getMessage();

    this.cause = e.getCause();
    this.detail = e.getDetail();
  }
}
