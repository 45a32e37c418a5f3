/*
 * Declares an empty final class with no members.
 */
package com.belrelia.mytube;

public final class ReservedStub {
}
