/*
 * Stands in for the printers: the USB connection shadow and the Bluetooth socket shadow write
 * every byte into static buffers that tests read as text. reset installs a paused AsyncTask
 * executor, so printing waits for finishPrinting, and clears the buffers and error flags.
 * attachUsbPrinter registers a device with one bulk endpoint, and grantUsbPermission answers the
 * app's permission request. All state is static and shared by the shadows and the tests, so reset
 * has to run before each test.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Robolectric's USB and Bluetooth shadows as the printers. Their pipes hold 1 KiB and block a
 * longer label until read, so these shadows keep what reaches the printer instead.
 */
public class Printers {
    /**
     * Static because Robolectric creates the shadow instances itself; the buffers keep growing
     * within a test until reset.
     */
    static final ByteArrayOutputStream usbReceived = new ByteArrayOutputStream();
    static final ByteArrayOutputStream bluetoothReceived = new ByteArrayOutputStream();
    /**
     * When it is not null, every Bluetooth connect throws it instead of connecting.
     */
    static IOException bluetoothConnectError;
    static boolean bluetoothRefused;
    /**
     * Replaced on every reset, so tasks queued in one test never run in the next.
     */
    private static PausedExecutorService background;

    @Implements(UsbDeviceConnection.class)
    public static class UsbPrinterConnection extends ShadowUsbDeviceConnection {
        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            // Copies only length bytes starting at offset, the slice the caller sent.
            usbReceived.write(buffer, offset, length);
            // Reports the whole transfer as sent, so a caller never sees a short write.
            return length;
        }
    }

    @Implements(BluetoothSocket.class)
    public static class BluetoothPrinterSocket extends ShadowBluetoothSocket {
        @Implementation
        protected void connect() throws IOException {
            if (bluetoothConnectError != null) {
                throw bluetoothConnectError;
            }
            super.connect();
        }

        @Implementation
        protected OutputStream getOutputStream() {
            // Every socket shares this one stream, so all Bluetooth output lands in one buffer.
            return bluetoothReceived;
        }
    }

    /** An adapter that refuses to be turned on while {@link #bluetoothRefused}, as a device policy may. */
    @Implements(BluetoothAdapter.class)
    public static class PrinterBluetoothAdapter extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean enable() {
            // While refused, super.enable is never called, so the adapter stays off.
            return !bluetoothRefused && super.enable();
        }
    }

    /** Clears the printers and runs the app's AsyncTasks only when {@link #finishPrinting} says. */
    static void reset() {
        usbReceived.reset();
        bluetoothReceived.reset();
        bluetoothConnectError = null;
        bluetoothRefused = false;
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    static void finishPrinting() {
        // The background work runs first; idling then delivers the results posted to the main
        // thread, such as the result dialog.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static UsbDevice attachUsbPrinter(boolean permission) {
        // Interface class USB_CLASS_PRINTER with a single bulk endpoint at address 0x01, whose
        // direction bit is clear, making it an OUT endpoint.
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0, 0);
        configuration.setInterfaces(new Parcelable[]{printer});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0a5f, 0x0100, 0, 0, 0,
                "Printer maker", "Label printer", "1.0", new UsbConfiguration[]{configuration}, "1",
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // The permission flag decides whether the manager reports the device as already permitted.
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, permission);
        return device;
    }

    /** The system grants the permission and answers the app's request. */
    static void grantUsbPermission(Context context, UsbDevice printer) {
        // Granted in the manager first, so a permission check made by the app's receiver passes.
        usbManager().grantPermission(printer);
        context.sendBroadcast(new Intent("com.android.example.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, printer)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // Runs the print that the app queues once permission is granted.
        finishPrinting();
    }

    static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    static String dialogTitle() {
        return dialogText(androidx.appcompat.R.id.alertTitle);
    }

    static String dialogMessage() {
        return dialogText(android.R.id.message);
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or when the latest one has been dismissed; tests use this
        // to assert that every dialog is closed.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(id)).getText().toString() : null;
    }
}
