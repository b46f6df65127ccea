/*
 * Holds one location reading: latitude and longitude as floats, plus a type string, speed and
 * accuracy. The constructor and every accessor are private, so instances can be made and read only
 * inside this class or by reflection.
 */
package com.kwai.yoda.location;

public final class LocationSample
{
    private float accuracy;
    /**
     * Near 116 degrees a float step is about 0.0000076, so finer coordinate digits are lost.
     */
    private float latitude;
    private float longitude;
    /**
     * Null until setType is called; speed and accuracy likewise stay 0 until they are set.
     */
    private String mType;
    private float speed;
    
    private LocationSample(final float latitude, final float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
    
    private void setType(final String mType) {
        this.mType = mType;
    }
    
    private void setLatitude(final float latitude) {
        this.latitude = latitude;
    }
    
    private void setLongitude(final float longitude) {
        this.longitude = longitude;
    }
    
    private void setSpeed(final float speed) {
        this.speed = speed;
    }
    
    private void setAccuracy(final float accuracy) {
        this.accuracy = accuracy;
    }
    
    private String getType() {
        return this.mType;
    }
    
    private float getLatitude() {
        return this.latitude;
    }
    
    private float getLongitude() {
        return this.longitude;
    }
    
    private float getSpeed() {
        return this.speed;
    }
    
    private float getAccuracy() {
        return this.accuracy;
    }
}
