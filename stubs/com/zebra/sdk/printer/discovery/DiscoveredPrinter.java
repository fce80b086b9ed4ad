// Stand-in for the printer maker's SDK, which no registry serves: only the members the app calls,
// doing the work through Android's own Bluetooth and USB APIs.
package com.zebra.sdk.printer.discovery;

/**
 * A printer that a discovery found.
 */
public abstract class DiscoveredPrinter {
}
