package hykb.fcm.config.global;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): its settings; orientation 0 is landscape.
 */
public class FcmConfig {
    public static int orientation = 1;
}
