/*
 * Mutable holder of a latitude, longitude and free-text address parts, from country down to
 * street.
 */
package com.velbeno.gifshow.log.stat;

public final class Location {
    public double mLatitude;
    public double mLongitude;
    public String mProvince;
    public String mCountry;
    public String mCity;
    public String mCounty;
    public String mStreet;
    public String mAddress;
}
