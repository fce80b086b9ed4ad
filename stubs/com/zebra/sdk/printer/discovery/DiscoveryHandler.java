// Stand-in for the printer maker's SDK, which no registry serves: only the members the app calls,
// doing the work through Android's own Bluetooth and USB APIs.
package com.zebra.sdk.printer.discovery;

/**
 * Told of each printer a discovery finds, then of its end or its error.
 */
public interface DiscoveryHandler {
    void foundPrinter(DiscoveredPrinter printer);

    void discoveryFinished();

    void discoveryError(String message);
}
