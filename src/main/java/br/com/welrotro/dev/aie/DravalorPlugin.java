/*
 * Exposes a Bluetooth CPCL printer to the Capacitor web layer. devices lists paired devices.
 * connect opens the shared port by address and starts a request-handler thread. print sends raw
 * CPCL text through the printer object, and disconnect closes the port and interrupts that thread.
 * print checks the shared port first, so connect must succeed before anything is printed. Caught
 * failures go back through call.error with the exception message.
 */
package br.com.welrotro.dev.aie;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.dravalor.jpos.printer.CPCLPrinter;
import com.dravalor.port.android.BluetoothPort;
import com.dravalor.request.android.RequestHandler;

import org.json.JSONArray;

import java.util.Set;

/**
 * Bridges a Dravalor Bluetooth CPCL printer to JavaScript; one port, printer and handler thread are
 * shared by all calls.
 */
@NativePlugin
public class DravalorPlugin extends Plugin
{
    /**
     * Created once per plugin instance and reused by every call; connect replaces hThread and
     * address but keeps the same port and printer objects.
     */
    public CPCLPrinter printer = new CPCLPrinter();
    public String address;
    public Thread hThread = new Thread();
    public BluetoothPort port = new BluetoothPort();

    //Lista os disposicitivos pareados
    @PluginMethod()
    public void devices(PluginCall call){
        JSONArray arrayDevices = new JSONArray();
        JSObject objetoJSon = new JSObject();
        try{
            // getDefaultAdapter returns null on hardware without Bluetooth; the exception that
            // follows is caught below and returned as the call's error.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Only already-bonded devices are listed and no discovery scan runs, so an empty set
            // yields {devices: []}.
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            for(BluetoothDevice bt : pairedDevices) {
                String name = bt.getName();
                String address = bt.getAddress();
                JSObject device = new JSObject();
                device.put("name", name);
                device.put("address", address);
                arrayDevices.put(device);
            }
            objetoJSon.put("devices", arrayDevices);
        }catch ( Exception e ){
            System.err.println( e.getMessage() );
            call.error( e.getMessage() );
            return;
        }

        call.success( objetoJSon );
    }

    @PluginMethod()
    public void isConnected(PluginCall call){
        JSObject response = new JSObject();
        // Reports the port's own state, e.g. {connected: false} before any connect.
        response.put("connected", this.port.isConnected());
        call.success( response );
    }

    //Inicia conexão com a impressora.
    @PluginMethod()
    public void connect(PluginCall call){
        // The address is stored before connecting, so after a failed attempt it still holds the
        // last requested address, which disconnect later logs.
        this.address = call.getString("address");
        try{
            this.port.connect(this.address);
            RequestHandler rh = new RequestHandler();
            // A new handler thread starts on each successful connect, and disconnect interrupts
            // it.
            this.hThread = new Thread(rh);
            this.hThread.start();
            System.out.println("::::::::::::::::::::::::::::::::::");
            System.out.println("BT Conectado: " + this.address);
            System.out.println("::::::::::::::::::::::::::::::::::");
            call.success();
        }catch(Exception e){
            System.err.println( e.getMessage() );
            call.error( e.getMessage() );
        }
    }

    @PluginMethod()
    public void disconnect(PluginCall call){
        if(this.port != null){
            try{
                this.port.disconnect();
                // Only a running thread is interrupted; the empty Thread from the field
                // initializer is never started, so calling disconnect before connect skips this.
                if ((this.hThread != null) && (this.hThread.isAlive())) {
                    this.hThread.interrupt();
                }
                System.out.println("::::::::::::::::::::::::::::::::::");
                System.out.println("BT Desconectado: " + this.address);
                System.out.println("::::::::::::::::::::::::::::::::::");
                call.success();
            }catch(Exception e){
                System.err.println( e.getMessage() );
                call.error( e.getMessage() );
            }
        }
    }

    @PluginMethod
    public void deviceModel(PluginCall call) {
        JSObject ret = new JSObject();
        try{
            // No connection check is made here, and any exception from getModel is reported
            // through call.error.
            ret.put("model", this.printer.getModel());
            call.success(ret);
        }catch(Exception e){
            System.err.println( e.getMessage() );
            call.error( e.getMessage() );
        }
    }

    @PluginMethod()
    public void print( PluginCall call ){
        String strCPCL = call.getString("cpcl");

        if( this.port.isConnected() ){
            try{
                this.printer.userString( strCPCL );
                System.out.println("::::::::::::::::::::::::::::::::::");
                System.out.print( this.printer.getBuffer() );
                System.out.println("::::::::::::::::::::::::::::::::::");
                // ISO-8859-1 maps each character from 0 to 255 to a single byte, e.g. 'ã' becomes
                // 0xE3, and characters outside that range become '?'.
                this.printer.write(this.printer.getBuffer().toString().getBytes("ISO-8859-1"));
                // Clearing after the write keeps the next print from resending this job's
                // commands.
                this.printer.clearBuffer();
                call.success();
            }catch(Exception e){
                System.err.println( e.getMessage() );
                call.error( e.getMessage() );
            }
        }else{
            String errMsg = "Verifique a conexão com a impressora";
            System.err.println( errMsg );
            call.error( errMsg );
        }
    }
}
