package com.pelvaren.town;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

/**
 * The current city: MainActivity starts MyApplication's LocationService, and each city the
 * Geocoder names for a platform location shows on the Home and VIP tabs.
 */
public class CityTest extends AppTestBase {

    @Test
    public void showsCityOnHomeAndVip() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        locate(app, 30.74, 120.49, "Tongxiang");
        waitFor(() -> "Tongxiang".equals(text(activity, R.id.location_city)));

        activity.findViewById(R.id.menu_vip).performClick();
        waitFor(() -> activity.findViewById(R.id.top_pic) != null);
        waitFor(() -> "Tongxiang".equals(text(activity, R.id.location_city)));
        // The service asks for updates at most once a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        locate(app, 31.30, 120.58, "Suzhou");
        waitFor(() -> "Suzhou".equals(text(activity, R.id.location_city)));
    }

    /** Gives the app's Geocoder the city of the point, then the platform that location. */
    private static void locate(Application app, double latitude, double longitude, String city) {
        Address address = new Address(Locale.ENGLISH);
        address.setLocality(city);
        // Robolectric keeps Geocoder results per instance, so they go to the one the app's
        // LocationService holds (a private field).
        Geocoder geocoder = ReflectionHelpers.getField(((MyApplication) app).locationService, "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
