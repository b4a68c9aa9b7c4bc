/*
 * Starts the Capacitor bridge activity with the printer plugin registered.
 */
package br.com.welrotro.dev.aie;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Registered before super.onCreate, where the bridge is built.
        this.registerPlugin(DravalorPlugin.class);
        // Additional plugins you've installed go here

        super.onCreate(savedInstanceState);
    }
}
