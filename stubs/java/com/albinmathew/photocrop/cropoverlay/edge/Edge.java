// Stand-in for the photocrop library (com.albinmathew.photocrop, not served by any registry),
// written from the app's callers: the crop window's four edges in view coordinates, set by
// CropOverlayView when it lays out.
package com.albinmathew.photocrop.cropoverlay.edge;

public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }
}
