/*
 * Holds a list of items of any element type as one object.
 */
package app.parent.bind


class ItemsHolder(
  val items: List<*>
)
