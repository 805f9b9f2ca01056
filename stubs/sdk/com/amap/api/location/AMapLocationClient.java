package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.help.Places;

/**
 * Stand-in for AMap's AMapLocationClient: reports the device's position from Android's
 * LocationManager. startLocation answers on the main looper with the last known GPS fix, else the
 * network one (error code 0), or error 12 without location permission / 13 without any fix. In
 * continuous mode (setOnceLocation(false)) it reports the current position again once per interval
 * (getInterval()), moved or not, until stopLocation or onDestroy, and each new fix the providers
 * deliver as it comes.
 * Address parts (province, city, district) come from the nearest known place within 30 km.
 */
public class AMapLocationClient {
    private static final int ERROR_MOCK_LOCATION = 15;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report(lastKnown());
            if (option.isOnceLocation()) {
                started = false;
            } else {
                main.postDelayed(this, option.getInterval());
            }
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                report(toAMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        if (!option.isOnceLocation()) {
            requestUpdates();
        }
        main.post(locate);
    }

    public void stopLocation() {
        if (started) {
            started = false;
            main.removeCallbacks(locate);
            LocationManager manager = manager();
            if (manager != null) {
                manager.removeUpdates(updates);
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Reads only the fix each provider last cached, however old, and never waits for a fresh one,
     * whereas the AMap SDK locates anew on each request; with no cached fix the answer is error 13
     * even when a provider could locate.
     */
    private AMapLocation lastKnown() {
        LocationManager manager = manager();
        try {
            Location fix = null;
            if (manager != null) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
            if (fix == null) {
                return error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，未获得GPS或网络定位结果");
            }
            return toAMapLocation(fix);
        } catch (SecurityException e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
    }

    private void requestUpdates() {
        LocationManager manager = manager();
        if (manager == null) {
            return;
        }
        // Both providers are asked whatever the location mode; in the AMap SDK, Battery_Saving
        // leaves GPS out and Device_Sensors uses GPS alone.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // provider missing or not permitted: the first report says so
            }
        }
    }

    private AMapLocation toAMapLocation(Location fix) {
        if (!option.isMockEnable() && fix.isFromMockProvider()) {
            return error(ERROR_MOCK_LOCATION, "定位结果被模拟导致定位失败");
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress()) {
            Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude(), 30000);
            if (place != null) {
                location.setProvince(place.province);
                location.setCity(place.city);
                location.setDistrict(place.district);
            }
        }
        return location;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
