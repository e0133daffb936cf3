package pe.ixretia.cogopperuapp.idpproyect.Clases;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the broadcast that SensorActivity sends when it is destroyed and starts it again.
 */
public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SENSOR_RESTART=>", "Reiniciando sensor");
        context.startService(new Intent(context, SensorActivity.class));
    }
}
