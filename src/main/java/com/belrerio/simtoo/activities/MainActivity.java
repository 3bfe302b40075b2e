/*
 * Hosts the SIM, device and SIM-contacts tabs, which depend on runtime permissions, and exports a
 * PDF report of telephony and build data. onCreate calls askForPerm, which either requests the
 * phone-state and contacts permissions or builds the tabs right away. EasyPermissions routes each
 * result by request code: to enableTabs, to export, or to a message that retries askForPerm when
 * tapped. The export builds the report on a background thread, then returns to the UI thread to
 * hide the progress dialog and write the file to external storage. The menu shows or hides its
 * items from the current permission state each time it is prepared.
 */
package com.belrerio.simtoo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrerio.simtoo.R;
import com.belrerio.simtoo.adapters.ViewPagerAdapter;
import com.belrerio.simtoo.fragments.DeviceFragment;
import com.belrerio.simtoo.fragments.Sim1Fragment;
import com.belrerio.simtoo.fragments.Sim2Fragment;
import com.belrerio.simtoo.fragments.SimContactsFragment;
import com.belrerio.simtoo.pdf.PDFWriter;
import com.belrerio.simtoo.utils.AppRater;
import com.belrerio.simtoo.utils.InfosWrapper;
import com.belrerio.simtoo.utils.SIMCardInfoApplication;
import com.belrerio.simtoo.utils.UtilInfos;
import com.belrerio.simtoo.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

	/**
	 * Key in the "localPreferences" file; it stays true until the user confirms the first-run
	 * cookie notice.
	 */
	public static final String IS_FIRST_RUN = "isFirstRun";

	/* Permissions request codes */
	public static final int RC_PERMISSIONS = 101;
	/**
	 * The request codes tell the callbacks below whether a result is for the tab permissions or
	 * for the storage permission used by the export.
	 */
	public static final int RC_PERMISSION_WRITE_STORAGE = 201;
	/**
	 * The number of permissions asked under RC_PERMISSIONS; the allow message appears only when
	 * this many were denied.
	 */
	public static final int NB_PERMISSIONS = 2;

	/**
	 * The root view is the Snackbar anchor, and while msg is visible a tap on it asks for
	 * permissions again.
	 */
	@BindView(R.id.main) public View main;
	@BindView(R.id.msg) public TextView msg;

	/**
	 * Set by showProgressDialog and dismissed after the report string has been built.
	 */
	private MaterialDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ButterKnife.bind(this);

		Toolbar toolbar = findViewById(R.id.container_toolbar);
		setSupportActionBar(toolbar);

		askForPerm();
	}


	@Override
	protected void onResume() {
		super.onResume();
		sendScreenView(this);
	}

	/**
	 * Tabs are added in order: SIM 1 needs READ_PHONE_STATE; SIM 2 also needs API 22 or later and
	 * a maximum active subscription count above 1, as on a dual-SIM phone that reports 2; Device
	 * is always added; SIM contacts needs READ_CONTACTS. A missing permission shows a Snackbar in
	 * place of the tab.
	 */
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

		if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
			adapter.addFrag(new Sim1Fragment(), getString(R.string.sim1));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
				int nbSim = subscriptionManager.getActiveSubscriptionInfoCountMax();
				if (nbSim > 1) {
					adapter.addFrag(new Sim2Fragment(), getString(R.string.sim2));
				}
			}
		} else {
			Snackbar.make(main, R.string.permission_ko_sim, Snackbar.LENGTH_SHORT).show();
		}
		adapter.addFrag(new DeviceFragment(), getString(R.string.device_tab));
		if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
			adapter.addFrag(new SimContactsFragment(), getString(R.string.sim_contacts));
		} else {
			Snackbar.make(main, R.string.permission_ko_contacts, Snackbar.LENGTH_SHORT).show();
		}
		viewPager.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Allow stays visible while either permission is missing; export needs phone state because
		// the report reads telephony data.
		menu.findItem(R.id.action_allow).setVisible(!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE) || !EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS));
		menu.findItem(R.id.export_pdf).setVisible(EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE));
		menu.findItem(R.id.action_share).setVisible(InfosWrapper.isGoogle());
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_share:
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
				sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
				startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
				break;
			case R.id.action_allow:
				EasyPermissions.requestPermissions(this, getString(R.string.permissions_msg), RC_PERMISSIONS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
				break;
			case R.id.export_pdf:
				// Export does not start here; it starts only when the storage permission is
				// granted and onPermissionsGranted calls export.
				EasyPermissions.requestPermissions(this, getString(R.string.permission_msg_export), RC_PERMISSION_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				break;
			case R.id.action_contact:
				UtilInfos.contact(this);
				break;
			case R.id.action_rate:
				InfosWrapper.rate(this);
				break;
			case R.id.action_other_apps:
				InfosWrapper.otherApps(this);
				break;
			case R.id.action_privacy:
				UtilInfos.launchUrl(this, "https://apps.example/simcardinfo/privacypolicy.html");
				break;
			case R.id.action_about:
				UtilInfos.showAbout(this);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void askForPerm() {
		hideAllowMsg();
		// Permissions are requested only when both are missing; with one granted the tabs are
		// built at once and setupViewPager leaves out the tabs of the missing one.
		if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE) && !EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
			EasyPermissions.requestPermissions(this, getString(R.string.permissions_msg), RC_PERMISSIONS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
		} else {
			enableTabs();
		}
	}

	/**
	 * Can run more than once, from askForPerm and after permissions are granted; each run builds a
	 * new adapter for the same ViewPager.
	 */
	public void enableTabs() {
		final SharedPreferences settings = getSharedPreferences("localPreferences", MODE_PRIVATE);
		boolean isFirstRun = settings.getBoolean(IS_FIRST_RUN, true);
		if (isFirstRun) {
			new MaterialDialog.Builder(this)
					.content(R.string.msg_cookies)
					.positiveText(android.R.string.ok)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
							// The flag is cleared only when the user taps OK, so dismissing the
							// dialog any other way shows it again on the next run; commit writes
							// the change synchronously.
							settings.edit().putBoolean(IS_FIRST_RUN, false).commit();
						}
					}).show();
		}
		// Rating prompts run only when InfosWrapper.isGoogle() is true, the same check that hides
		// or shows the share item.
		if (InfosWrapper.isGoogle()) {
			AppRater.onStart(this);
			AppRater.showRateDialogIfNeeded(this);
		}

		ViewPager viewPager = findViewById(R.id.container_viewpager);
		setupViewPager(viewPager);

		TabLayout tabLayout = findViewById(R.id.container_tabs);
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions splits the result into onPermissionsGranted and onPermissionsDenied with
		// the matching lists of permissions.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			case RC_PERMISSIONS:
				/* Handle success for RC_PERMISSIONS */
				hideAllowMsg();
				// Runs onPrepareOptionsMenu again so the allow and export items match the new
				// permissions.
				invalidateOptionsMenu();
				enableTabs();
				break;
			case RC_PERMISSION_WRITE_STORAGE:
				/* Handle success for RC_PERMISSION_WRITE_STORAGE */
				export();
				break;
			default:
				break;
		}

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
			case RC_PERMISSIONS:
				/* Handle denied for RC_PERMISSIONS */
				if (perms != null && perms.size() == NB_PERMISSIONS) {
					displayAllowMsg();
				}
				break;
			case RC_PERMISSION_WRITE_STORAGE:
				/* Handle denied for RC_PERMISSION_WRITE_STORAGE */
				Snackbar.make(main, R.string.permission_denied_export, Snackbar.LENGTH_SHORT).show();
				break;
			default:
				break;
		}

	}

	public void hideAllowMsg() {
		msg.setVisibility(View.GONE);
		// Removes the retry listener so taps on the root view do nothing while the message is
		// hidden.
		main.setOnClickListener(null);
	}

	public void displayAllowMsg() {
		msg.setVisibility(View.VISIBLE);
		// A tap anywhere on the root view runs askForPerm again, which hides this message before
		// requesting.
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				askForPerm();
			}
		});
	}

	private void sendScreenView(Activity context) {
		Tracker tracker = ((SIMCardInfoApplication) context.getApplication()).getTracker(SIMCardInfoApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("Main");
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * The report is built off the UI thread; the dialog is dismissed and the file written on the
	 * UI thread through runOnUiThread, since both touch views or show a Toast.
	 */
	private void export() {
		showProgressDialog();
		// a potentially  time consuming task
		new Thread(new Runnable() {
			public void run() {
				final String reportAsStr = generateReport();
				runOnUiThread(new Runnable() {
					public void run() {
						hideProgressDialog();
						// ISO-8859-1 turns each character from U+0000 to U+00FF into exactly one
						// byte, so the report string is written byte for byte.
						outputToFile("SIMCardInfo/", Utils.pdfExportName(), reportAsStr, "ISO-8859-1");
					}
				});
			}
		}).start();
	}

	private String generateReport() {
		// The first argument is the page width that the image centering below also uses; each text
		// row gives x, y, font size and text, with y falling 30 per row from 736.
		PDFWriter pdfWriter = new PDFWriter(612, 936);

		/* Page 1 */
		pdfWriter.setFont("Type1", "Times-Bold", "WinAnsiEncoding");
		pdfWriter.addText(85, 836, 25, getString(R.string.report_title));

		AssetManager asset = getAssets();

		// try-with-resources closes both asset streams; any failure, such as a missing asset or a
		// bitmap that fails to decode, is caught and the report goes on without the images.
		try (InputStream logoStream = asset.open("simcardinfo_logo.png"); InputStream qrcodeStream = asset.open("qrcode.png")) {
			Bitmap logo = BitmapFactory.decodeStream(logoStream);
			Bitmap qrcode = BitmapFactory.decodeStream(qrcodeStream);
			// Centers the image horizontally, e.g. a 200 px wide logo gives left = (612 - 200) / 2
			// = 206.
			int left = (612 - logo.getWidth()) / 2;
			pdfWriter.addImage(left, 446, logo);

			left = (612 - qrcode.getWidth()) / 2;
			pdfWriter.addImage(left, 216, qrcode);
		} catch (Exception e) {
		}

		pdfWriter.newPage();
		pdfWriter.setFont("Type1", "Times-Bold", "WinAnsiEncoding");
		pdfWriter.addText(85, 781, 21, getString(R.string.title_section_1));

		/* General Report */
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		pdfWriter.setFont("Type1", "Times-Roman", "WinAnsiEncoding");
		pdfWriter.addText(85, 736, 19, getString(R.string.simstate) + " : " + Utils.simState(this, manager.getSimState()));
		pdfWriter.addText(85, 706, 19, getString(R.string.iccid_report) + " : " + manager.getSimSerialNumber());
		pdfWriter.addText(85, 676, 19, getString(R.string.imei_report) + " : " + manager.getDeviceId());
		pdfWriter.addText(85, 646, 19, getString(R.string.imsi_report) + " : " + manager.getSubscriberId());
		pdfWriter.addText(85, 616, 19, getString(R.string.spn) + " : " + manager.getSimOperatorName());
		pdfWriter.addText(85, 586, 19, getString(R.string.mcc) + " : " + manager.getNetworkCountryIso());
		pdfWriter.addText(85, 556, 19, getString(R.string.mobile_operator) + " : " + manager.getNetworkOperatorName());
		pdfWriter.addText(85, 526, 19, getString(R.string.mcc_mnc_report) + " : " + manager.getSimOperator());
		pdfWriter.addText(85, 496, 19, getString(R.string.voicemail_tag) + " : " + manager.getVoiceMailAlphaTag());
		pdfWriter.addText(85, 466, 19, getString(R.string.roaming) + " : " + manager.isNetworkRoaming());

		String line1Number = manager.getLine1Number();
		// A null or blank number is printed as the not_available string so the row is never empty.
		if (line1Number == null || "".equals(line1Number.trim())) {
			line1Number = getString(R.string.not_available);
		}
		pdfWriter.addText(85, 436, 19, getString(R.string.msisdn_report) + " : " + line1Number);
		pdfWriter.addText(85, 406, 19, getString(R.string.device_software_version) + " : " + manager.getDeviceSoftwareVersion());

		/* Sim 2 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
			int nbSim = subscriptionManager.getActiveSubscriptionInfoCountMax();

			if (nbSim > 1) {
				pdfWriter.newPage();
				pdfWriter.setFont("Type1", "Times-Bold", "WinAnsiEncoding");
				pdfWriter.addText(85, 781, 21, getString(R.string.title_section_2));

				String simState;
				String iccId1 = manager.getSimSerialNumber();
				int nbActiveSim = subscriptionManager.getActiveSubscriptionInfoCount();

				// Ready only when every slot is active, e.g. a maximum of 2 with 2 active; 2 slots
				// with 1 active gives absent.
				simState = getString(nbSim > 1 && nbSim == nbActiveSim ? R.string.ready : R.string.absent);


				pdfWriter.setFont("Type1", "Times-Roman", "WinAnsiEncoding");
				pdfWriter.addText(85, 736, 19, getString(R.string.simstate) + " : " + simState);

				List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
				// the list is null when no SIM is active
				if (subscriptionInfoList != null) {
					for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
						// The second SIM is any active subscription whose ICCID differs from the
						// one TelephonyManager returns; if that ICCID is null, no rows are written
						// under this heading.
						if (iccId1 != null && !iccId1.equals(subscriptionInfo.getIccId())) {
							pdfWriter.addText(85, 706, 19, getString(R.string.iccid_report) + " : " + subscriptionInfo.getIccId());
							pdfWriter.addText(85, 676, 19, getString(R.string.spn) + " : " + subscriptionInfo.getDisplayName());
							pdfWriter.addText(85, 646, 19, getString(R.string.mcc) + " : " + subscriptionInfo.getCountryIso());
							pdfWriter.addText(85, 616, 19, getString(R.string.mobile_operator) + " : " + subscriptionInfo.getCarrierName());
							// MCC and MNC are joined as integers with no separator, e.g. 310 and
							// 260 give "310260".
							pdfWriter.addText(85, 586, 19, getString(R.string.mcc_mnc_report) + " : " + subscriptionInfo.getMcc() + subscriptionInfo.getMnc());
							// Prints true only for DATA_ROAMING_ENABLE; any other value prints
							// false.
							pdfWriter.addText(85, 556, 19, getString(R.string.roaming) + " : " + (subscriptionInfo.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE ? "true" : "false"));

							line1Number = subscriptionInfo.getNumber();
							if (line1Number == null || "".equals(line1Number.trim())) {
								line1Number = getString(R.string.not_available);
							}
							pdfWriter.addText(85, 526, 19, getString(R.string.msisdn_report) + " : " + line1Number);
						}
					}
				}
			}
		}

		/* Device Infos */
		pdfWriter.newPage();
		pdfWriter.setFont("Type1", "Times-Bold", "WinAnsiEncoding");
		pdfWriter.addText(85, 781, 21, getString(R.string.title_section_3));

		pdfWriter.setFont("Type1", "Times-Roman", "WinAnsiEncoding");
		pdfWriter.addText(85, 736, 19, getString(R.string.board) + " : " + Build.BOARD);
		pdfWriter.addText(85, 706, 19, getString(R.string.bootloader) + " : " + Build.BOOTLOADER);
		pdfWriter.addText(85, 676, 19, getString(R.string.brand) + " : " + Build.BRAND);
		pdfWriter.addText(85, 646, 19, getString(R.string.cpu_ab1) + " : " + Build.CPU_ABI);
		pdfWriter.addText(85, 616, 19, getString(R.string.cpu_ab2) + " : " + Build.CPU_ABI2);
		pdfWriter.addText(85, 586, 19, getString(R.string.device) + " : " + Build.DEVICE);
		pdfWriter.addText(85, 556, 19, getString(R.string.display) + " : " + Build.DISPLAY);
		pdfWriter.addText(85, 526, 19, getString(R.string.hardware) + " : " + Build.HARDWARE);
		pdfWriter.addText(85, 496, 19, getString(R.string.host) + " : " + Build.HOST);
		pdfWriter.addText(85, 466, 19, getString(R.string.id) + " : " + Build.ID);
		pdfWriter.addText(85, 436, 19, getString(R.string.manufacturer) + " : " + Build.MANUFACTURER);
		pdfWriter.addText(85, 406, 19, getString(R.string.model) + " : " + Build.MODEL);
		pdfWriter.addText(85, 376, 19, getString(R.string.product) + " : " + Build.PRODUCT);
		pdfWriter.addText(85, 346, 19, getString(R.string.serial) + " : " + Build.SERIAL);
		pdfWriter.addText(85, 316, 19, getString(R.string.release) + " : " + Build.VERSION.RELEASE);
		pdfWriter.addText(85, 286, 19, getString(R.string.sdkint) + " : " + Build.VERSION.SDK_INT);


		/* Footer and page numbering*/
		int pageCount = pdfWriter.getPageCount();
		for (int p = 0; p < pageCount; p++) {
			pdfWriter.setCurrentPage(p);

			pdfWriter.setFont("Type1", "Times-Roman", "WinAnsiEncoding");
			pdfWriter.addText(85, 50, 15, getString(R.string.report_footer_message));
			// The page number is placed at x = 562, near the right edge of the 612-wide page, in a
			// smaller font than the footer text.
			pdfWriter.addText(562, 50, 12, (p + 1) + " / " + pageCount);
		}

		return pdfWriter.asString();
	}

	private void outputToFile(String dir, String fileName, String pdfContent, String encoding) {

		// dir ends with "/", so the file name is appended directly, giving the external storage
		// root, then SIMCardInfo/, then the export name.
		String exportPath = Environment.getExternalStorageDirectory() + "/" + dir;
		File newFile = new File(exportPath + fileName);
		File exportFolder = new File(exportPath);
		try {
			// The result of mkdirs is ignored; if the folder cannot be made, createNewFile or the
			// stream throws and the failure Toast is shown.
			exportFolder.mkdirs();
			// If the file already exists, createNewFile does nothing and the stream below
			// overwrites it. The Toast tells where the report was saved, or that it could not be.
			newFile.createNewFile();
			try (FileOutputStream pdfFile = new FileOutputStream(newFile)) {
				pdfFile.write(pdfContent.getBytes(encoding));
				Toast.makeText(this, getString(R.string.report_exported_path) + " " + exportPath + fileName, Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				Toast.makeText(this, R.string.report_export_failed, Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
			Toast.makeText(this, R.string.report_export_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * progress(true, 0) makes the dialog an indeterminate spinner, since generation reports no
	 * progress.
	 */
	private void showProgressDialog() {
		mProgressDialog = new MaterialDialog.Builder(this)
				.title(R.string.report_generation_title)
				.content(R.string.report_generation_progress)
				.progress(true, 0)
				.show();
	}

	private void hideProgressDialog() {
		// The null check covers a hide that comes before any dialog was created.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
