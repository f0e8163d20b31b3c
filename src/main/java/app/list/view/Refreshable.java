/*
 * Single-method interface for objects that can be told to refresh.
 */
package app.list.view;

public interface Refreshable {
    void refresh();
}
