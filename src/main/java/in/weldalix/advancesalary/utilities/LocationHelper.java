/*
 * One process-wide helper that requests frequent fused location updates from Google Play services
 * and passes each fix to a LocationUpdateListener. startLocationUpdates must run first, because it
 * builds the clients, callback and request that checkLocationSettings and stopLocationUpdates use;
 * calling either earlier throws NullPointerException on those fields. checkLocationSettings starts
 * updates only once the device settings satisfy the request, and otherwise asks the user to change
 * them through the activity. Each startLocationUpdates call replaces the callback, so
 * stopLocationUpdates removes only the latest one.
 */
package in.weldalix.advancesalary.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import in.weldalix.advancesalary.callbacks.LocationUpdateListener;

public class LocationHelper {

    /**
     * Created on the first getInstance call and kept for the process, so the fields below are
     * shared by every caller.
     */
    private static LocationHelper instance = null;
    /**
     * The last fix handed to the listener. It is written only by the callback.
     */
    private Location lastLocation;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private LocationSettingsRequest locationSettingsRequest;
    private SettingsClient settingsClient;
    private FusedLocationProviderClient fusedLocationClient;

    private LocationHelper() {
        // constructor to avoid instantiation
    }

    public static LocationHelper getInstance() {
        if (instance == null)
            instance = new LocationHelper();
        return instance;
    }

    public void startLocationUpdates(Context context, final LocationUpdateListener listener) {
        // Both clients are rebuilt on every call from the given context.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        settingsClient = LocationServices.getSettingsClient(context);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Prefers the first location in the batch, and falls back to the result's last
                // location when that entry is null.
                if (locationResult.getLocations() != null && locationResult.getLocations().get(0) != null)
                    lastLocation = locationResult.getLocations().get(0);
                else
                    lastLocation = locationResult.getLastLocation();
                // The listener captured by this startLocationUpdates call is notified. It can
                // receive null when neither source has a location.
                listener.onLocationChanged(lastLocation);
            }
        };
        locationRequest = new LocationRequest();
        // Asks for an update every 1000 ms and accepts them as often as every 500 ms.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(100);

        // Wraps the request so checkLocationSettings can ask whether the device settings can
        // satisfy it.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    public void checkLocationSettings(final Activity activity) {
        // Check the device location settings, then request updates or ask the user to resolve them
        Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequest);
        locationSettingsResponseTask.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // Task listeners run on the main thread, so Looper.myLooper() here is the main
                // looper, and location callbacks arrive there.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        });
        // Listeners registered with an activity are removed when that activity stops.
        locationSettingsResponseTask.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    // Only this status is handled: the exception is treated as resolvable and a
                    // settings dialog is started with request code 100. Its result arrives in the
                    // activity's onActivityResult. Any other status is ignored.
                    case 6:
                        Log.i("", "Location settings are not satisfied. Attempting to upgrade location settings ");
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(activity, 100);
                        } catch (IntentSender.SendIntentException sendEx) {
                            Log.i("", "PendingIntent unable to execute request.");
                        }
                        break;
                }
            }
        });
    }

    public void stopLocationUpdates(Activity activity) {
        // Removes the callback set by the latest startLocationUpdates call. The completion handler
        // only calls MessageUtil.logInfo, which does nothing.
        Task<Void> task = fusedLocationClient.removeLocationUpdates(locationCallback);
        task.addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                MessageUtil.logInfo("");
            }
        });
    }

}
