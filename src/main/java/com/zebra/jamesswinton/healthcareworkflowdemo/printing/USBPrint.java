/*
 * Sends a ZPL string to the first printer found by USB discovery and reports the result to an
 * OnPrintStatusChangeListener on the main thread through mHandler. The constructor registers a
 * broadcast receiver and builds the permission PendingIntent, and onPreExecute shows a loading
 * dialog. doInBackground then starts discovery and polls until it ends. If USB permission is
 * already held it prints at once; otherwise it requests permission and returns, and mUsbReceiver
 * prints once the user grants it. onPostExecute dismisses the dialog and unregisters the receiver
 * unless the permission answer is still pending, in which case the receiver unregisters itself.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.printing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.zebra.jamesswinton.healthcareworkflowdemo.utils.CustomDialog;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterUsb;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;
import com.zebra.sdk.printer.discovery.UsbDiscoverer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Print ASYNC class to Print via USB OTG
 */

public class USBPrint extends AsyncTask<String, Void, Void> {

    /**
     * Declare Constants
     */
    private static final String TAG = "USBPrintAsync";
    /**
     * The PendingIntent below broadcasts this action with the user's answer, and the filter and
     * receiver match on it.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    // Member Variables
    private WeakReference<Context> mContextWeakRef;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPrintStatusChangeListener onPrintStatusChangeListener;

    private String mZplToPrint;
    private AlertDialog mProgressDialog = null;

    // Discovered Printers
    private DiscoveredPrinterUsb discoveredPrinterUsb;

    // Request USB Permission
    private UsbManager mUsbManager;
    private PendingIntent mPermissionIntent;

    private IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);

    /**
     * Set in doInBackground and read in onPostExecute to decide whether the receiver must stay
     * registered for the permission answer.
     */
    private boolean hasPermissionToCommunicate = false;

    /**
     * Constructor
     */
    public USBPrint(Context cx, String zplToPrint, OnPrintStatusChangeListener onPrintStatusChangeListener) {
        mZplToPrint = zplToPrint;
        this.onPrintStatusChangeListener = onPrintStatusChangeListener;

        // Register USB Receiver
        mContextWeakRef = new WeakReference<>(cx);
        // Registered here and unregistered in onPostExecute, or once the permission request is
        // answered. An AsyncTask can execute only once, so each registration pairs with one job.
        mContextWeakRef.get().registerReceiver(mUsbReceiver, filter);

        // Setup Intent
        mUsbManager = (UsbManager) mContextWeakRef.get().getSystemService(Context.USB_SERVICE);
        // The intent carries only the action; UsbManager.requestPermission adds the device and the
        // granted flag as extras when it broadcasts the answer.
        mPermissionIntent = PendingIntent.getBroadcast(cx, 0, new Intent(ACTION_USB_PERMISSION), 0);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Create Alert Dialog
        mProgressDialog = CustomDialog.createLoadingDialog(mContextWeakRef.get(), "Printing...");
        mProgressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        // Get Discovered USB Printers
        UsbDiscoveryHandler mUsbDiscoveryHandler = new UsbDiscoveryHandler();
        // Discovery reports back through the handler's callbacks while this thread waits below.
        UsbDiscoverer.findPrinters(mContextWeakRef.get(), mUsbDiscoveryHandler);

        try {
            // Wait for discovery to finished
            while (!mUsbDiscoveryHandler.discoveryComplete) {
                // Polls every 100 ms; the loop ends once discoveryFinished or discoveryError sets
                // the flag.
                Thread.sleep(100);
            }

            // Check if printer was found
            if (mUsbDiscoveryHandler.printers != null && mUsbDiscoveryHandler.printers.size() > 0) {
                // Fetch first found Printer
                discoveredPrinterUsb = mUsbDiscoveryHandler.printers.get(0);

                // Check if application has permission to communicate with USB printer
                hasPermissionToCommunicate = mUsbManager.hasPermission(discoveredPrinterUsb.device);
                // Without permission nothing is printed on this thread: requestPermission returns
                // at once, and the print waits for mUsbReceiver.
                if (!hasPermissionToCommunicate) {
                    // Request USB Permission
                    mUsbManager.requestPermission(discoveredPrinterUsb.device, mPermissionIntent);
                } else {
                    sendPrintJobToUSBPrinter();
                }
            } else {
                // Reached when discovery finished or failed without adding any printer.
                mHandler.post(() -> onPrintStatusChangeListener.onError("No Printer Found"));
            }
        } catch(Exception e) {
            // Send Error Message
            mHandler.post(() -> onPrintStatusChangeListener.onError(e.getMessage()));
        }

        return null;
    }

    /**
     * DISCOVERY HANDLER CLASS
     * Handler to catch when USB Printers are found
     */
    class UsbDiscoveryHandler implements DiscoveryHandler {
        /**
         * Written by the discovery callbacks and polled by doInBackground.
         */
        public boolean discoveryComplete = false;
        public List<DiscoveredPrinterUsb> printers;

        public UsbDiscoveryHandler() {
            printers = new LinkedList<DiscoveredPrinterUsb>();
        }

        public void foundPrinter(final DiscoveredPrinter printer) {
            // Each printer is cast to DiscoveredPrinterUsb, the type doInBackground reads from
            // this list.
            printers.add((DiscoveredPrinterUsb) printer);
        }

        public void discoveryFinished() {
            discoveryComplete = true;
        }

        public void discoveryError(String message) {
            // An error ends the wait like a normal finish; with no printers added, doInBackground
            // then reports No Printer Found.
            discoveryComplete = true;
        }
    }

    /**
     * Send print job to Printer
     */
    private void sendPrintJobToUSBPrinter() {
        // Declare Connection
        Connection printerConnection = null;

        try {
            // Runs from doInBackground when permission was already held, or from mUsbReceiver
            // after the user grants it.
            printerConnection = discoveredPrinterUsb.getConnection();
            printerConnection.open();
            printerConnection.write(mZplToPrint.getBytes());

            // Send Success Message
            mHandler.post(() -> onPrintStatusChangeListener.onPrint());
        } catch (ConnectionException e) {
            // Send Error Message
            mHandler.post(() -> onPrintStatusChangeListener.onError(e.getMessage()));
        } finally {
            // The connection is closed whether the write succeeded or failed; an error while
            // closing is only printed.
            if (printerConnection != null) {
                try {
                    printerConnection.close();
                } catch (ConnectionException e) {
                    e.printStackTrace();
                }
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPostExecute(Void param) {
        super.onPostExecute(param);

        // Dismiss Progress Dialog
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Unregister Receiver, unless it waits for the answer to the permission request
        if (discoveredPrinterUsb == null || hasPermissionToCommunicate) {
            // discoveredPrinterUsb is null when nothing was found or an exception came before a
            // printer was chosen, and hasPermissionToCommunicate is true when the job went
            // straight to sendPrintJobToUSBPrinter.
            mContextWeakRef.get().unregisterReceiver(mUsbReceiver);
        }
    }

    /**
     * USB Broadcast Receiver
     **/
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // A denied request, or an answer without a device, prints nothing and sends no
                    // callback to the listener.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            sendPrintJobToUSBPrinter();
                        }
                    }
                }
                // Here this is the receiver itself, so it stops listening after this one answer,
                // whether granted or not.
                mContextWeakRef.get().unregisterReceiver(this);
            }
        }
    };
}
