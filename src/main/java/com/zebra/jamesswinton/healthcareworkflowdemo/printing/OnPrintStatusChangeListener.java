/*
 * Reports a print job's outcome: onPrint on success, onError with a message.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.printing;

public interface OnPrintStatusChangeListener {
    void onPrint();
    void onError(String errorMsg);
}
