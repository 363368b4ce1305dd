/*
 * Exercises CoreService under Robolectric. Each test builds the service and binds it through
 * onBind to get its ICoreLayerOperator, then reads connection and message state from that
 * operator. Broadcasts are sent through the application, and the main looper is idled so the
 * service's receivers have run before anything is checked. Separate tests cover the service
 * starting itself again on destroy, and the JobSchedulerService job that starts CoreService only
 * when ActivityManager does not list it as running.
 */
package com.nd.sdp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.c_2;
import com.nd.sdp.im.transportlayer.crossprocess.operation.OperationProcessorFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import testsupport.SignIn;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    /**
     * Statuses are held as ints because getConnectionStatus returns the enum's integer value, not
     * the enum.
     */
    private static final int CONNECTED = IMConnectionLayerStatus.Connected.getValue();
    private static final int DISCONNECTED = IMConnectionLayerStatus.Disconnected.getValue();

    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // the transport stand-in lives for the whole run: each test starts disconnected
        TransportLayerFactory.getInstance().getTransportManager().stopIM();
    }

    /**
     * The returned binder is cast straight to ICoreLayerOperator, so onBind must return an object
     * implementing that interface; an empty Intent is enough here.
     */
    private static ICoreLayerOperator operator(ServiceController<CoreService> service) {
        return (ICoreLayerOperator) service.get().onBind(new Intent());
    }

    /**
     * Idling the main looper after sendBroadcast is what dispatches the broadcast to registered
     * receivers; without it the assertions would run before the service reacts.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsImForSignedInUserAndSchedulesWatchdog() throws Exception {
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();

        assertEquals(CONNECTED, operator(service).getConnectionStatus());
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending job is read, so this expects the scheduled job with id 1002 to be
        // the first one the scheduler reports after create.
        assertEquals(1002, scheduler.getAllPendingJobs().get(0).getId());
    }

    @Test
    public void withNoSignedInUserImStaysStopped() throws Exception {
        // SignIn.out runs the body with no signed-in user; the user-present broadcast still leaves
        // IM disconnected, so starting IM depends on a signed-in user.
        SignIn.out(() -> {
            ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
            broadcast(Intent.ACTION_USER_PRESENT);
            assertEquals(DISCONNECTED, operator(service).getConnectionStatus());
            return null;
        });
    }

    @Test
    public void networkLossStopsImAndUnlockWithNetworkStartsItAgain() throws Exception {
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        ICoreLayerOperator operator = operator(service);
        // Kept so the same network can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();

        // Clearing the active network makes the following connectivity broadcast look like a
        // network loss to the service.
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(DISCONNECTED, operator.getConnectionStatus());

        // a message sent while offline is still sending
        BaseSdpMessage msg = new BaseSdpMessage("m-1", "hello");
        // The message is handed over through onStartCommand with an operation type and a message
        // extra, not through the operator, and it stays in the sending state while offline.
        service.withIntent(new Intent(app, CoreService.class)
                .putExtra(OperationProcessorFactory.KEY_OPERATION_TYPE, IMTransportOperationType.SendNormalMessage.getValue())
                .putExtra(OperationProcessorFactory.KEY_MESSAGE, msg)).startCommand(0, 1);
        assertTrue(operator.isMessageSending(msg));

        shadowOf(cm).setActiveNetworkInfo(network);
        // An unlock with the network back restarts IM, and the message queued while offline then
        // goes out: it is no longer sending and its status is STATUS_SENT.
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(CONNECTED, operator.getConnectionStatus());
        assertFalse(operator.isMessageSending(msg));
        assertEquals(c_2.STATUS_SENT, operator.getMessageSendStatus("m-1"));
    }

    @Test
    public void destroyedServiceStartsItselfAgain() {
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        // Clearing the record of started services first means the intent read after destroy can
        // only have come from onDestroy.
        shadowOf(app).clearStartedServices();

        service.destroy();

        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void watchdogJobStartsCoreServiceOnlyWhenNotRunning() {
        JobSchedulerService job = Robolectric.buildService(JobSchedulerService.class).create().get();
        // The job id 1002 is the same id the first test finds scheduled; the remaining fields are
        // left null, false or 0.
        JobParameters params = new JobParameters(null, null, 1002, null, null, null, 0, false, false, false, null, null, null);

        // With no running services listed, the job starts CoreService, returns true and flags that
        // it needs rescheduling.
        assertTrue(job.onStartJob(params));
        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());

        // Once CoreService is listed among ActivityManager's running services, the second
        // onStartJob call starts nothing, so no further start intent is recorded.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CoreService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        job.onStartJob(params);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
