package app.parent.bind

import f.j.b.a.z.e_2.b_2

/**
 * Holds an untyped list whose elements may be of any type or null.
 */
class ItemsHolder(
  val items: List<*>
) : b_2
