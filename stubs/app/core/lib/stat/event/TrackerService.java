/*
 * Stand-in for the statistics SDK's event tracker (app.core.lib.stat.event.TrackerService), which is
 * not part of this build: only the member the app calls.
 */
package app.core.lib.stat.event;

import android.content.Context;

import java.util.Map;

public interface TrackerService {
    void onEvent(Context context, String eventId, Map<String, String> params);
}
