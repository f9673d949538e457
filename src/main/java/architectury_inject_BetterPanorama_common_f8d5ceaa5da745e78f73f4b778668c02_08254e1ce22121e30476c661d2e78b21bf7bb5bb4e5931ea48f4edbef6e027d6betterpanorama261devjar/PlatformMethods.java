/*
 * Reports the platform target for this build; getCurrentTarget always returns the fixed string
 * "fabric".
 */
package architectury_inject_BetterPanorama_common_f8d5ceaa5da745e78f73f4b778668c02_08254e1ce22121e30476c661d2e78b21bf7bb5bb4e5931ea48f4edbef6e027d6betterpanorama261devjar;

public final class PlatformMethods {
    
    public static String getCurrentTarget() {
        return "fabric";
    }
    
}
