package com.mob;

/**
 * Plain stand-in for the MobSDK sign-in SDK (not served; a sign-in service is not rebuilt): it
 * only records the user's answer to the privacy policy.
 */
public class MobSDK {
    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
