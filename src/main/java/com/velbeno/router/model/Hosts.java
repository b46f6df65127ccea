/*
 * Gson-mapped, serializable set of URL lists, one per service and keyed by its JSON field name,
 * compared by value. equals and hashCode both visit the same seven lists in declared order and
 * treat a null list as a distinct value. Two instances are therefore equal, with equal hash codes,
 * exactly when every list pair is equal or both lists are null.
 */
package com.velbeno.router.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Hosts implements Serializable {
    /**
     * The only list without an initializer, so a new instance holds null here; that compares
     * unequal to an instance whose live list is empty.
     */
    @SerializedName("live")
    public List<String> mLiveUrls;
    @SerializedName("api")
    public List<String> mApiUrls = new ArrayList<>();
    @SerializedName("upload")
    public List<String> mUploadUrls = new ArrayList<>();
    @SerializedName("ulog")
    public List<String> mLogUrls = new ArrayList<>();
    @SerializedName("https")
    public List<String> mHttpsUrls = new ArrayList<>();
    @SerializedName("pay")
    public List<String> mPayUrls = new ArrayList<>();
    @SerializedName("pay_check")
    public List<String> mPayCheckUrls = new ArrayList<>();
    /**
     * Fixed so that Java serialization does not derive the identifier from the class shape when
     * fields change.
     */
    private static final long serialVersionUID = -9090559585358180246L;

    @Override
    public boolean equals(Object that) {
        // Checks fields in declared order and returns false at the first pair that differs; a pair
        // matches when both lists are null or when List.equals holds.
        if (this == that) {
            return true;
        } else if (!(that instanceof Hosts)) {
            return false;
        } else {
            Hosts thatHosts = (Hosts) that;
            if (this.mLiveUrls != null ? this.mLiveUrls.equals(thatHosts.mLiveUrls) : thatHosts.mLiveUrls == null) {
                if (this.mApiUrls != null ? this.mApiUrls.equals(thatHosts.mApiUrls) : thatHosts.mApiUrls == null) {
                    if (this.mUploadUrls != null ? this.mUploadUrls.equals(thatHosts.mUploadUrls) : thatHosts.mUploadUrls == null) {
                        if (this.mLogUrls != null ? this.mLogUrls.equals(thatHosts.mLogUrls) : thatHosts.mLogUrls == null) {
                            if (this.mHttpsUrls != null ? this.mHttpsUrls.equals(thatHosts.mHttpsUrls) : thatHosts.mHttpsUrls == null) {
                                if (this.mPayUrls != null ? this.mPayUrls.equals(thatHosts.mPayUrls) : thatHosts.mPayUrls == null) {
                                    return this.mPayCheckUrls != null ? this.mPayCheckUrls.equals(thatHosts.mPayCheckUrls) : thatHosts.mPayCheckUrls == null;
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds each list's hash with multiplier 31, counting null as 0. For a new instance (null
        // live list, six empty lists each hashing to 1) the steps give 0, 1, 32, 993, 30784,
        // 954305, 29583456.
        int result = this.mLiveUrls != null ? this.mLiveUrls.hashCode() : 0;
        result = 31 * result + (this.mApiUrls != null ? this.mApiUrls.hashCode() : 0);
        result = 31 * result + (this.mUploadUrls != null ? this.mUploadUrls.hashCode() : 0);
        result = 31 * result + (this.mLogUrls != null ? this.mLogUrls.hashCode() : 0);
        result = 31 * result + (this.mHttpsUrls != null ? this.mHttpsUrls.hashCode() : 0);
        result = 31 * result + (this.mPayUrls != null ? this.mPayUrls.hashCode() : 0);
        result = 31 * result + (this.mPayCheckUrls != null ? this.mPayCheckUrls.hashCode() : 0);
        return result;
    }
}
