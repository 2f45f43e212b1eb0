/*
 * Holds one ArticleViewModel in a final field set by the constructor.
 */
package wrapper;

public final class ValueHolder {
  public final ArticleViewModel delegate;
  
  public ValueHolder(ArticleViewModel object) {
    delegate = object;
  }
}
