/*
 * Final class with no state or behaviour beyond a public empty constructor.
 */
package com.syvovio.infosec.safebox;

public final class EmptyPlaceholder {

  public EmptyPlaceholder() {}
}
