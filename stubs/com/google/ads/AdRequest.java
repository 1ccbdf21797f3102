/*
 * Stand-in for the Google AdMob ad request (an ad service, not rebuilt): carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
