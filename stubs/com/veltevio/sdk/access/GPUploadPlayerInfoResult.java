/* Stand-in for the platform SDK (sign-in, payment, player reports, exit dialog): an answer of GPApi. */
package com.veltevio.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;

    public GPUploadPlayerInfoResult(int code) {
        mResultCode = code;
    }
}
