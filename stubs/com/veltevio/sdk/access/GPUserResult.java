/* Stand-in for the platform SDK (sign-in, payment, player reports, exit dialog): an answer of GPApi. */
package com.veltevio.sdk.access;

public class GPUserResult {
    public int mErrCode;

    public GPUserResult(int code) {
        mErrCode = code;
    }
}
