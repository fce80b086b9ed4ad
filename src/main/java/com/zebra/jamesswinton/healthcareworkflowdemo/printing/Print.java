package com.zebra.jamesswinton.healthcareworkflowdemo.printing;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.zebra.jamesswinton.healthcareworkflowdemo.utils.CustomDialog;
import com.zebra.sdk.comm.BluetoothConnectionInsecure;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.lang.ref.WeakReference;

/**
 * Print ASYNC class to ZPL to MAC Address
 */

public class Print extends AsyncTask<String, Void, Void> {

    private static final String TAG = "PrintAsync";

    // Member Variables
    private WeakReference<Context> mContextWeakRef;
    /**
     * Listener callbacks are posted through this handler, so they run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPrintStatusChangeListener onPrintStatusChangeListener;

    private String mZplToPrint;
    private AlertDialog mProgressDialog = null;

    /**
     * Constructor
     */
    public Print(Context cx, String zplToPrint, OnPrintStatusChangeListener onPrintStatusChangeListener) {
        mZplToPrint = zplToPrint;
        mContextWeakRef = new WeakReference<>(cx);
        this.onPrintStatusChangeListener = onPrintStatusChangeListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Create Alert Dialog
        mProgressDialog = CustomDialog.createLoadingDialog(mContextWeakRef.get(), "Printing...");
        mProgressDialog.show();
    }

    /**
     * params[0] is the printer's Bluetooth MAC address. With no argument, onError is called
     * directly on this background thread.
     */
    @Override
    protected Void doInBackground(String... params) {
        // Check Mac Address Set
        if (params.length < 1) {
            Log.e(TAG, "No Printer Address Set");
            onPrintStatusChangeListener.onError("No Printer MAC Address Set");
            return null;
        }

        Connection mBluetoothConnection = null;
        try {
            // Check if bluetooth enabled - If not, enable
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Turns the adapter on if needed, then polls every 100 ms until it reports enabled. An
            // adapter that refuses to turn on is reported as an error.
            if (!mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.enable()) {
                throw new Exception("Bluetooth could not be enabled");
            }

            // Verify BT Up
            while (!mBluetoothAdapter.isEnabled()) {
                Thread.sleep(100);
            }

            // Open Connection
            mBluetoothConnection = new BluetoothConnectionInsecure(params[0]);

            // A Looper is prepared only if this worker thread has none; it is quit after the
            // connection closes.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            mBluetoothConnection.open();
            mBluetoothConnection.write(mZplToPrint.getBytes());

            // Keeps the link open for half a second after the write, before closing it.
            Thread.sleep(500);
            mBluetoothConnection.close();
            Looper.myLooper().quit();

            // Send Success Message
            mHandler.post(() -> onPrintStatusChangeListener.onPrint());
        } catch (Exception e) {
            // Close the connection that the failure left open
            if (mBluetoothConnection != null) {
                try {
                    mBluetoothConnection.close();
                } catch (ConnectionException closeException) {
                    closeException.printStackTrace();
                }
            }

            // Send Error Message
            mHandler.post(() -> onPrintStatusChangeListener.onError(e.getMessage()));

            // Print Stack Trace if Error
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        // Runs after either outcome, so the dialog closes on both success and error.
        super.onPostExecute(param);

        // Dismiss Progress Dialog
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
