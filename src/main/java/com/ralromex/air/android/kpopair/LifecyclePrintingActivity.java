/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.ralromex.air.android.kpopair;

public class LifecyclePrintingActivity {
}
