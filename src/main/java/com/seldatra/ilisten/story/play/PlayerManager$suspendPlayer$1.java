/*
 * A ResultReceiver whose only action is to log a fixed message under the PlayerManager tag each
 * time a result arrives, ignoring both the result code and the bundle.
 */
package com.seldatra.ilisten.story.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;

public final class PlayerManager$suspendPlayer$1 extends ResultReceiver {
    protected PlayerManager$suspendPlayer$1() {
        // With a null Handler, results are delivered directly instead of being posted through a
        // Handler.
        super((Handler) null);
    }

    @Override // android.os.ResultReceiver
    public void onReceiveResult(int i, Bundle bundle) {
        logging.Logger.log("PlayerManager", "PLAYER_RELEASED");
    }
}
