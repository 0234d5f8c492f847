/*
 * Stand-in for the Face++ offline detector SDK, a device-side native library that is not served
 * here. MenkuiCamera only sets it up; faces are found through the web API client (com.facepp.http).
 */
package com.faceplusplus.api;

import android.content.Context;

public class FaceDetecter {

    public void init(Context context, String apiKey) {
    }

    public void setTrackingMode(boolean trackingMode) {
    }
}
