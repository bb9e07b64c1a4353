/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.permissionfw.misc;

public class ReservedStub {
}
