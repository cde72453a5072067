/** Stand-in for AMap's geocode result: nothing searches, so it carries nothing. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
