/* Stand-in for the platform SDK (sign-in, payment, player reports, exit dialog): an answer of GPApi. */
package com.veltevio.sdk.access;

public class GPExitResult {
    public int mResultCode;

    public GPExitResult(int code) {
        mResultCode = code;
    }
}
