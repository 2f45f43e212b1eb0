/*
 * Pairs SQL text with a routine that binds its arguments into a StatementBinder.
 */
package db.sqlite.framework;

public interface SqlQuery {
    String getSql();
    void bindTo(StatementBinder binder);
}
