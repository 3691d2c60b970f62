/* Stand-in for the platform SDK (sign-in, payment, player reports, exit dialog): an answer of GPApi. */
package com.veltevio.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;

    public GPSDKInitResult(int code) {
        mInitErrCode = code;
    }
}
