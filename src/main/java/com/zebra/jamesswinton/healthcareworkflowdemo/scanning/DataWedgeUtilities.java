package com.zebra.jamesswinton.healthcareworkflowdemo.scanning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class DataWedgeUtilities {
    // DataWedge Constants
    public static final String DATA_WEDGE_PROFILE_NAME = "HealthCareWorkflowDemo";
    /**
     * DataWedge takes every API call as an extra on this one broadcast action.
     */
    public static final String ACTION_DATAWEDGE_FROM_6_2 = "com.symbol.datawedge.api.ACTION";
    /**
     * DataWedge broadcasts scans with this action. Both profile setups set it as intent_action, so
     * receivers must filter on it.
     */
    public static final String DATAWEDGE_SCAN_ACTION = "com.zebra.demoapp.hcdemo.ACTION";
    private static final String EXTRA_CREATE_PROFILE = "com.symbol.datawedge.api.CREATE_PROFILE";
    private static final String EXTRA_SET_CONFIG = "com.symbol.datawedge.api.SET_CONFIG";

    /**
     * Fire-and-forget broadcast with no result requested. Use the String form for CREATE_PROFILE
     * and the Bundle form for SET_CONFIG.
     */
    private static void sendDataWedgeIntentWithExtra(String action, String extraKey, String extraValue, Context cx) {
        // Create Intent
        Intent implicitIntent = new Intent();

        // Set Action
        implicitIntent.setAction(action);

        // Put Extra
        implicitIntent.putExtra(extraKey, extraValue);

        // Send
        cx.sendBroadcast(implicitIntent);
    }

    private static void sendDataWedgeIntentWithExtra(String action, String extraKey, Bundle extras, Context cx) {
        // Create Intent
        Intent implicitIntent = new Intent();

        // Set Action
        implicitIntent.setAction(action);

        // Put Extra
        implicitIntent.putExtra(extraKey, extras);

        // Send
        cx.sendBroadcast(implicitIntent);
    }

    /**
     * Creates the profile by name only, with no app list or plugins. The setup methods below fill
     * it in.
     */
    public static void CreateProfile(Context cx) {
        sendDataWedgeIntentWithExtra(ACTION_DATAWEDGE_FROM_6_2, EXTRA_CREATE_PROFILE, DATA_WEDGE_PROFILE_NAME, cx);
    }

    /**
     * UPDATE changes just the enabled flag and keeps the app list and plugins.
     */
    public static void enableProfile(Context cx) {
        Bundle profileConfig = new Bundle();
        profileConfig.putString("PROFILE_NAME", DATA_WEDGE_PROFILE_NAME);
        profileConfig.putString("PROFILE_ENABLED", "true"); //  Seems these are all strings
        profileConfig.putString("CONFIG_MODE", "UPDATE");
        sendDataWedgeIntentWithExtra(ACTION_DATAWEDGE_FROM_6_2, EXTRA_SET_CONFIG, profileConfig, cx);
    }

    public static void disableProfile(Context cx) {
        Bundle profileConfig = new Bundle();
        profileConfig.putString("PROFILE_NAME", DATA_WEDGE_PROFILE_NAME);
        profileConfig.putString("PROFILE_ENABLED", "false"); //  Seems these are all strings
        profileConfig.putString("CONFIG_MODE", "UPDATE");
        sendDataWedgeIntentWithExtra(ACTION_DATAWEDGE_FROM_6_2, EXTRA_SET_CONFIG, profileConfig, cx);
    }

    /**
     * OVERWRITE sets the profile to only what is sent here, the INTENT plugin and the app list.
     */
    public static void updateProfile(Context cx) {
        //  Configure App
        Bundle appConfig = new Bundle();
        appConfig.putString("PACKAGE_NAME", cx.getPackageName());
        appConfig.putStringArray("ACTIVITY_LIST", new String[]{"*"});

        //  Configure profile
        Bundle profileConfig = new Bundle();
        profileConfig.putString("PROFILE_NAME", DATA_WEDGE_PROFILE_NAME);
        profileConfig.putString("PROFILE_ENABLED", "true");
        profileConfig.putString("CONFIG_MODE", "OVERWRITE");
        profileConfig.putParcelableArray("APP_LIST", new Bundle[]{appConfig});

        //  Configure Intent Output
        Bundle intentProps = new Bundle();
        intentProps.putString("intent_output_enabled", "true");
        intentProps.putString("intent_action", DATAWEDGE_SCAN_ACTION);
        intentProps.putString("intent_delivery", "2");

        //  Configure Plugin
        Bundle pluginConfig = new Bundle();
        pluginConfig.putString("PLUGIN_NAME", "INTENT");
        pluginConfig.putString("RESET_CONFIG", "true");
        pluginConfig.putBundle("PARAM_LIST", intentProps);

        //  Add intent plugin to main config
        ArrayList<Bundle> pluginConfigList = new ArrayList<>();
        pluginConfigList.add(pluginConfig);


        //  Add sub keys to main config
        profileConfig.putParcelableArrayList("PLUGIN_CONFIG", pluginConfigList);

        //  Send configs to DW
        Intent emmConfigIntent = new Intent();
        // Built by hand instead of through the helper, which takes one extra only and so can't add
        // SEND_RESULT.
        emmConfigIntent.setAction(ACTION_DATAWEDGE_FROM_6_2);
        emmConfigIntent.putExtra(EXTRA_SET_CONFIG, profileConfig);
        // Asks DataWedge to send back the full result of SET_CONFIG.
        emmConfigIntent.putExtra("SEND_RESULT", "COMPLETE_RESULT");

        cx.sendBroadcast(emmConfigIntent);
    }

    /**
     * Creates the profile only if it is missing, and leaves it disabled. Scans reach the app only
     * after enableProfile runs.
     */
    public static void SetProfileConfig(Context context){
        // PROFILE
        Bundle profileConfig = new Bundle();
        profileConfig.putString("PROFILE_NAME", DATA_WEDGE_PROFILE_NAME);
        profileConfig.putString("PROFILE_ENABLED", "false"); //  Seems these are all strings
        profileConfig.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST"); //  Create if it does not exist

        // ALL ACTIVTY FOR THE APP
        Bundle app = new Bundle();
        app.putString("PACKAGE_NAME", context.getPackageName()); //    This is Package names from which the content should be sent
        app.putStringArray("ACTIVITY_LIST", new String[]{"*"}); //  If you pass "*" as an input, it will select all the activities of the application
        profileConfig.putParcelableArray("APP_LIST", new Bundle[]{app});

        Bundle barcode = new Bundle();
        barcode.putString("PLUGIN_NAME", "BARCODE"); // Select BARCODE plugin
        barcode.putString("RESET_CONFIG", "true"); // Restore the default properties

        Bundle barcodeProps = new Bundle();
        String barcodeInput = "true";
        // "auto" lets DataWedge pick the scanner hardware on the device.
        barcodeProps.putString("scanner_selection", "auto");
        barcodeProps.putString("scanner_input_enabled", barcodeInput); // Enable Barcode Input Plugin
        barcodeProps.putString("decoder_code128",barcodeInput); // Enable Code128 Decoder
        barcodeProps.putString("decoder_code39",barcodeInput); // Enable Code39 Decoder
        barcodeProps.putString("decoder_ean8",barcodeInput); // Enable Ean8 Decoder
        barcodeProps.putString("decoder_ean13",barcodeInput); // Enable Ean13 Decoder
        barcodeProps.putString("decoder_qrcode",barcodeInput); // Enable qrcode Decoder
        barcode.putBundle("PARAM_LIST", barcodeProps);

        Bundle intent = new Bundle();
        intent.putString("PLUGIN_NAME", "INTENT"); // Select INTENT plugin
        intent.putString("RESET_CONFIG", "true"); // Restore the default properties

        Bundle intentProps = new Bundle();
        intentProps.putString("intent_output_enabled", "true"); // Enable intent output
        intentProps.putString("intent_action", DATAWEDGE_SCAN_ACTION); // Set intent action
        intentProps.putString("intent_category", "android.intent.category.DEFAULT"); // Set intent category
        intentProps.putString("intent_delivery", "2"); // Delivery mode
        intent.putBundle("PARAM_LIST", intentProps);

        // Both plugins go in one list so the second does not replace the first
        ArrayList<Bundle> pluginConfigList = new ArrayList<>();
        pluginConfigList.add(barcode);
        pluginConfigList.add(intent);
        profileConfig.putParcelableArrayList("PLUGIN_CONFIG", pluginConfigList);
        sendDataWedgeIntentWithExtra(ACTION_DATAWEDGE_FROM_6_2, EXTRA_SET_CONFIG, profileConfig, context);
    }



}
