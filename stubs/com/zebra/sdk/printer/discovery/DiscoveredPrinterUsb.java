// Stand-in for the printer maker's SDK, which no registry serves: only the members the app calls,
// doing the work through Android's own Bluetooth and USB APIs.
package com.zebra.sdk.printer.discovery;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/**
 * A USB printer; its connection bulk-writes to the printer interface's OUT endpoint.
 */
public class DiscoveredPrinterUsb extends DiscoveredPrinter {
    private static final int TIMEOUT_MS = 5000;

    public final UsbDevice device;
    private final UsbManager usbManager;
    private final UsbInterface printerInterface;

    DiscoveredPrinterUsb(UsbManager usbManager, UsbDevice device, UsbInterface printerInterface) {
        this.usbManager = usbManager;
        this.device = device;
        this.printerInterface = printerInterface;
    }

    static UsbInterface findPrinterInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return device.getInterface(i);
            }
        }
        return null;
    }

    public Connection getConnection() {
        return new Connection() {
            private UsbDeviceConnection connection;
            private UsbEndpoint out;

            @Override
            public void open() throws ConnectionException {
                for (int i = 0; i < printerInterface.getEndpointCount(); i++) {
                    UsbEndpoint endpoint = printerInterface.getEndpoint(i);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                            && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        out = endpoint;
                    }
                }
                if (out == null) {
                    throw new ConnectionException("No bulk OUT endpoint on " + device.getDeviceName());
                }
                connection = usbManager.openDevice(device);
                if (connection == null || !connection.claimInterface(printerInterface, true)) {
                    throw new ConnectionException("Could not open " + device.getDeviceName());
                }
            }

            @Override
            public void write(byte[] data) throws ConnectionException {
                for (int sent = 0; sent < data.length; ) {
                    int length = Math.min(data.length - sent, 16384);
                    int written = connection.bulkTransfer(out, data, sent, length, TIMEOUT_MS);
                    if (written <= 0) {
                        throw new ConnectionException("Could not write to " + device.getDeviceName());
                    }
                    sent += written;
                }
            }

            @Override
            public void close() {
                if (connection != null) {
                    connection.releaseInterface(printerInterface);
                    connection.close();
                    connection = null;
                }
            }
        };
    }
}
