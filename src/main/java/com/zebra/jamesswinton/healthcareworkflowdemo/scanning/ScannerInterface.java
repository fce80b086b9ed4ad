package com.zebra.jamesswinton.healthcareworkflowdemo.scanning;

/**
 * Switches scan input on and off. Each call returns nothing.
 */
public interface ScannerInterface {
    /**
     * Use to enable the scanner
     */
    void enableScanner();

    /**
     * Use to disable the scanner
     */
    void disableScanner();
}
