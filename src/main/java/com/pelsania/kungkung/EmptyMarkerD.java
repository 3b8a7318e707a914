/*
 * Declares an empty final class that has no fields, methods or constructors.
 */
package com.pelsania.kungkung;

public final class EmptyMarkerD {
}
