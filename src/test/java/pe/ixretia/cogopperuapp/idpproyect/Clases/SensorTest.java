/*
 * Checks how the SensorActivity service keeps itself running. When the task is removed, the
 * service deletes the file_json.json marker and schedules an alarm whose PendingIntent targets the
 * service. When the service is destroyed, its broadcast reaches SensorRestarterBroadcastReceiver,
 * which starts the service again.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SensorTest {

    @Test
    public void removingTheTaskDeletesTheMarkerAndSchedulesARestart() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Creates and starts the service with no flags and start id 1, as a startService call
        // would.
        SensorActivity service = Robolectric.buildService(SensorActivity.class).create().startCommand(0, 1).get();
        File marker = new File(application.getFilesDir(), "file_json.json");
        // The marker is created after the service has started, so its later absence can only come
        // from onTaskRemoved.
        FileHelper.create_file(application, "file_json.json", "{}");

        service.onTaskRemoved(new Intent());
        assertFalse(marker.exists());
        AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // Reads the intent stored in the PendingIntent of the next scheduled alarm; it must name
        // the service itself.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SensorActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void destroyingTheServiceStartsItAgainThroughTheReceiver() {
        Application application = RuntimeEnvironment.getApplication();
        ServiceController<SensorActivity> controller = Robolectric.buildService(SensorActivity.class).create().startCommand(0, 1);
        // Clears the services started during setup, so the next started service can only be the
        // restart.
        shadowOf(application).clearStartedServices();
        controller.destroy();
        // Runs the main looper so the broadcast sent on destroy is delivered and the receiver
        // calls startService.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SensorActivity.class.getName(),
                shadowOf(application).getNextStartedService().getComponent().getClassName());
    }
}
