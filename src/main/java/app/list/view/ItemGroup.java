/*
 * Empty generic class pairing a Refreshable type parameter with another type.
 */
package app.list.view;

public class ItemGroup<V extends Refreshable,E> {
}
