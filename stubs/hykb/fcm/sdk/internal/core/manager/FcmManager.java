package hykb.fcm.sdk.internal.core.manager;

import com.m3839.union.fcm.UnionFcmListener;
import com.m3839.union.fcm.UnionFcmUser;

import java.util.Calendar;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): keeps the game's listener and the
 * signed-in player, and the night window, 22 to 8, in which youth mode locks the game.
 */
public class FcmManager {
    public static class Holder {
        public static final FcmManager INSTANCE = new FcmManager();
    }

    private UnionFcmListener listener;
    private UnionFcmUser user;

    public void init(UnionFcmListener fcmListener) {
        listener = fcmListener;
    }

    public UnionFcmUser getUser() {
        return user;
    }

    public int getNightStartHour() {
        return 22;
    }

    public int getNightEndHour() {
        return 8;
    }

    public boolean isNightTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= getNightStartHour() || hour < getNightEndHour();
    }

    /** 100 signs the player in and lets them into the game. */
    public void answer(int code, String message) {
        if (code == 100)
            user = new UnionFcmUser();
        listener.onFcm(code, message);
    }

    public void onModeActivityClosed() {
        answer(100, "enter game");
    }
}
