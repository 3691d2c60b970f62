/* Stand-in for the platform SDK (sign-in, payment, player reports, exit dialog): the callback of GPApi's answers. */
package com.veltevio.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
