package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Stand-in for AMap's CameraUpdate: a change of centre and/or zoom applied to the camera. */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final CameraPosition position;

    CameraUpdate(LatLng target, Float zoom, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
    }

    /** The camera after this update is applied to {@code from}. */
    CameraPosition applyTo(CameraPosition from) {
        if (position != null) {
            return new CameraPosition(position.target, AMap.clampZoom(position.zoom), position.tilt, position.bearing);
        }
        return new CameraPosition(target != null ? target : from.target,
                zoom != null ? AMap.clampZoom(zoom) : from.zoom, from.tilt, from.bearing);
    }
}
