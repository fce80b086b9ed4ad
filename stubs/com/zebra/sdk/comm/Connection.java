// Stand-in for the printer maker's SDK, which no registry serves: only the members the app calls,
// doing the work through Android's own Bluetooth and USB APIs.
package com.zebra.sdk.comm;

/**
 * A link to a printer: open it, write the label's bytes, close it.
 */
public interface Connection {
    void open() throws ConnectionException;

    void write(byte[] data) throws ConnectionException;

    void close() throws ConnectionException;
}
