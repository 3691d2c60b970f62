/* Stand-in for the platform SDK (sign-in, payment, player reports, exit dialog): the answer to a payment. */
package com.veltevio.sdk.access;

public class GPPayResult {
    public int mErrCode;

    public GPPayResult(int code) {
        mErrCode = code;
    }

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + "}";
    }
}
