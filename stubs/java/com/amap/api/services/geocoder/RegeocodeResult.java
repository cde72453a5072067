/** Stand-in for AMap's reverse-geocode result: nothing searches, so it carries nothing. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
