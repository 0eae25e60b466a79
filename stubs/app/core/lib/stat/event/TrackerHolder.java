/*
 * Stand-in for the statistics SDK's tracker holder (app.core.lib.stat.event.TrackerHolder). There is
 * no statistics server here: the tracker it holds writes each event to the log (tag "Tracker").
 */
package app.core.lib.stat.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TrackerHolder {
    public static TrackerService service = new TrackerService() {
        @Override
        public void onEvent(Context context, String eventId, Map<String, String> params) {
            Log.d("Tracker", eventId + " " + params);
        }
    };

    private TrackerHolder() {
    }
}
