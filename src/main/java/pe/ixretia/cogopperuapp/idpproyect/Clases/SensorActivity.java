/*
 * Runs as a background service that restarts itself. Each start command cancels any earlier timer
 * and schedules a one-second repeating task, and START_STICKY asks the system to recreate the
 * service after it is killed. When the app's task is removed, it deletes file_json.json from the
 * files directory and sets an alarm to start the service again about one second later. When
 * destroyed, it sends a broadcast to SensorRestarterBroadcastReceiver and stops the timer.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SensorActivity extends Service {
    /**
     * Android creates services through a public no-argument constructor.
     */
    public SensorActivity() {
    }
    Context mcontext;
    public SensorActivity(Context applicationContext) {
        Log.d("HERE","Iniciando sensor");
    }

    public int counter =0;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startTimer();
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("TAREA_MOVIDA=>","TAREA_MOVIDA");
        // Targets this same service class.
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());
        try {
            FileHelper.delete_file(getFilesDir()+"/file_json.json");
        } catch (Exception e) {
            Log.d("FILE_DELETED=>","NO DELETED");
        }
        restartServiceIntent.setPackage(getPackageName());
        // Request code 1 with FLAG_ONE_SHOT makes the pending intent usable for a single start.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so the restart
        // may come later than one second.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
    }

    private Timer timer;
    private TimerTask timerTask;
    long oldTime=0;

    /**
     * Cancelling first means repeated start commands leave one active timer rather than several.
     */
    public void startTimer() {
        //stop the Timer of an earlier start, then set a new Timer
        stoptimertask();
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 1000ms the TimerTask will run every 1000ms
        timer.schedule(timerTask, 1000, 1000);
    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {

            }
        };
    }
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent broadcastIntent = new Intent(this, SensorRestarterBroadcastReceiver.class);
        // The broadcast goes out before the timer is cancelled.
        sendBroadcast(broadcastIntent);
        stoptimertask();
    }
}
