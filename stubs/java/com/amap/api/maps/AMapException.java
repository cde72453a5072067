/** Stand-in for AMap map/navi's checked exception. */
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
