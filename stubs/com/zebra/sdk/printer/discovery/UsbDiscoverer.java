// Stand-in for the printer maker's SDK, which no registry serves: only the members the app calls,
// doing the work through Android's own Bluetooth and USB APIs.
package com.zebra.sdk.printer.discovery;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * Finds the attached USB devices that have a printer-class interface.
 */
public class UsbDiscoverer {

    public static void findPrinters(Context context, DiscoveryHandler handler) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            handler.discoveryError("USB host is not supported");
            return;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbInterface printerInterface = DiscoveredPrinterUsb.findPrinterInterface(device);
            if (printerInterface != null) {
                handler.foundPrinter(new DiscoveredPrinterUsb(usbManager, device, printerInterface));
            }
        }
        handler.discoveryFinished();
    }
}
