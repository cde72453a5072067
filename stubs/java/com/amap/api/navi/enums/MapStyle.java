package com.amap.api.navi.enums;

/** Stand-in for AMap's navigation SDK map style choice. */
public enum MapStyle {
    /**
     * Only AUTO exists here, while the SDK's enum offers further styles.
     */
    AUTO
}
