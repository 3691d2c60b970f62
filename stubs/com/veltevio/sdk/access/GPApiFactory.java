/* Stand-in for the platform SDK (sign-in, payment, player reports, exit dialog): hands out the one shared GPApi. */
package com.veltevio.sdk.access;

public class GPApiFactory {
    private static GPApi api = new GPApi();

    public static GPApi getGPApi() {
        return api;
    }
}
