/*
 * Tests the DownUtil service against the AdServer's /files route. setUp sends downloads into a
 * temporary folder, marks external storage mounted, and gives ReportUtil a banner listener and
 * request so that download reports can be checked. start creates the service and feeds it one
 * onStartCommand per ad, each carrying the ad in the AL extra. The tests then wait on notification
 * 1, the saved file, the started install Intent and the server's download reports.
 */
package com.cn.valderel.service;

import static com.cn.valderel.manager.AdStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.cn.valderel.manager.AdStandIn;
import com.cn.valderel.model.AL;
import com.cn.valderel.tools.DeviceInf;
import com.cn.valderel.tools.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class DownUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private AdServer server;
	private Application app;
	private AdStandIn.Events events = new AdStandIn.Events(null);
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		server = AdStandIn.start();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// SAVEPATH is static; pointing it into the rule's folder gives each test its own empty
		// download directory.
		Utils.SAVEPATH = folder.getRoot().getPath() + "/download";
		ReportUtil.bannerListenr = events;
		// A download's report takes its as value from this request, as the banner-demo assertion
		// shows.
		ReportUtil.adRequestBanner = DeviceInf.getAD_REQUEST(app, "banner-demo", "app-demo", "1");
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private DownUtil start(AL... ads) {
		DownUtil service = Robolectric.buildService(DownUtil.class).create().get();
		for (AL ad : ads) {
			// Every start uses flags 0 and the same startId, 1.
			service.onStartCommand(new Intent(app, DownUtil.class).putExtra("AL", ad), 0, 1);
		}
		return service;
	}

	private AL ad(String file) {
		AL ad = new AL();
		ad.id = "b3";
		ad.ic = "ic-b3";
		ad.setA(5);
		// The file name at the end of this URL becomes the saved file's name, as reader.apk shows.
		ad.setCu(server.base() + "/files/" + file);
		ad.setAn("reader");
		ad.setPn("com.example.reader");
		return ad;
	}

	private String text(Notification n) {
		return n.extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void downloadSavesTheAppReportsItAndOffersTheInstall() throws Exception {
		start(ad("reader.apk"));
		File apk = new File(Utils.SAVEPATH, "reader.apk");
		assertTrue(waitFor(() -> notifications.getNotification(1) != null
				&& "下载完成".equals(text(notifications.getNotification(1)))));
		// The size is compared with the file the server serves from stubs/standin/files.
		assertEquals(new File("stubs/standin/files/reader.apk").length(), apk.length());
		// After completion, no .dk file with the same base name is left behind.
		assertFalse(new File(Utils.SAVEPATH, "reader.dk").exists());

		// A finished download starts an ACTION_VIEW with the package-archive type on the saved
		// file's path.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());

		assertTrue(waitFor(() -> server.reports("download").size() == 1));
		assertEquals("b3", server.reports("download").get(0).get("id"));
		assertEquals("banner-demo", server.reports("download").get(0).get("as"));
		assertEquals("com.example.reader", server.reports("download").get(0).get("dpn"));
		assertTrue(events.has("downloadSuccess"));
	}

	@Test
	public void secondStartForTheSameAdWhileItRunsDoesNothing() throws Exception {
		// Two starts with equal ads: map_downloadtask empties once the task ends, only one file
		// request reaches the server, and only notification id 1 is used.
		DownUtil service = start(ad("reader.apk"), ad("reader.apk"));
		assertTrue(waitFor(() -> service.map_downloadtask.isEmpty()
				&& notifications.getNotification(1) != null
				&& "下载完成".equals(text(notifications.getNotification(1)))));
		assertEquals(1, server.filesServed.size());
		assertEquals(null, notifications.getNotification(2));
	}

	@Test
	public void failedDownloadShowsTheFailureNotification() throws Exception {
		start(ad("missing.apk"));
		assertTrue(waitFor(() -> notifications.getNotification(1) != null
				&& "下载失败".equals(text(notifications.getNotification(1)))));
		assertFalse(new File(Utils.SAVEPATH, "reader.apk").exists());
		// A failed download produces no download report.
		assertTrue(server.reports("download").isEmpty());
	}
}
