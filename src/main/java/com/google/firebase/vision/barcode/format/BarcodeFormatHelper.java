/*
 * Declares an empty, package-private final class with no members.
 */
package com.google.firebase.vision.barcode.format;

final class BarcodeFormatHelper {
}
