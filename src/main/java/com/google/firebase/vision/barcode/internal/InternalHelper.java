/*
 * Declares an empty, package-private final class with no members.
 */
package com.google.firebase.vision.barcode.internal;

final class InternalHelper {
}
