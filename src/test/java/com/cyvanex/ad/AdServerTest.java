/*
 * Base for tests that need an ad server: each test gets a freshly set-up AdView activity, serve
 * starts a local HTTP server and names it in the cootangad.server property, and tearDown stops it
 * and clears the property so tests don't affect one another.
 */
package com.cyvanex.ad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.cyvanex.ad.view.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.AdServer;

/** Starts the ad server stand-in with the given answer and points the library at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdServerTest {

	protected HttpServer server;
	protected ActivityController<AdView> controller;
	protected AdView activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(AdView.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("cootangad.server");
	}

	protected void serve(String ads) throws IOException {
		// Port 0 lets the system pick a free port, which is then read back for the property.
		server = AdServer.start(0, ads);
		System.setProperty("cootangad.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Runs the main looper until done, for at most the given time; tells whether it is done. */
	protected static boolean waitFor(BooleanSupplier done, int millis) throws InterruptedException {
		// Polls every 50 ms, idling the main looper first so posted messages such as Handler
		// callbacks run; 10000 ms allows up to 200 rounds.
		for (int waited = 0; waited < millis && !done.getAsBoolean(); waited += 50) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}
}
