/*
 * Callback receiving the exception that made an operation fail.
 */
package events;

public interface ErrorCallback {
  void onFailure(Exception e);
}
