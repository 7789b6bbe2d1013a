/*
 * Robolectric tests drive MainActivity_Saxindo4 and check its playlist, timed share-button
 * colours, back-key ad and exit dialog, intents and dp conversion. JUnit makes a new instance per
 * test, so each test gets a freshly resumed activity from the field initialisers. Helpers read
 * state through shadows and reflection, and tests idle the main looper wherever the result depends
 * on posted work.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the layout, list and first
	 * video exist before each test body.
	 */
	private final ActivityController<MainActivity_Saxindo4> controller =
			Robolectric.buildActivity(MainActivity_Saxindo4.class).setup();
	private final MainActivity_Saxindo4 activity = controller.get();

	private String text() {
		return ((TextView) activity.findViewById(R.id.tv_message)).getText().toString();
	}

	private ShadowVideoView video() {
		return shadowOf((VideoView) activity.findViewById(R.id.video_view1));
	}

	/**
	 * Matches the string the video view reports: the package path plus the integer resource id.
	 */
	private String uri(int raw) {
		return "android.resource://com.almenia.saxindo4/" + raw;
	}

	/** Prepares a player through the video view's listener, as a real start would. */
	private MediaPlayer prepare() {
		MediaPlayer mp = new MediaPlayer();
		// The activity's listener configures this player, so callers read its looping flag and
		// completion listener from the returned object.
		video().getOnPreparedListener().onPrepared(mp);
		return mp;
	}

	private InterstitialAd ad() {
		// Reflection means renaming the field breaks this at run time, not at compile time.
		return ReflectionHelpers.getField(activity, "mInterstitialAd");
	}

	/**
	 * Activity calls onBackPressed only on the key-up of a back press whose key-down it tracked,
	 * so both events are needed.
	 */
	private AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Robolectric resets this between tests, so it is null when the current test created no
		// dialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The button's listener and the dismissal arrive as a main-looper message, so nothing
		// happens until the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTitleOneWithPlayAllCheckedAndKeepsScreenOn() {
		assertEquals("Title : Despacito - Saxophone", text());
		assertEquals(uri(R.raw.despacito_sax), video().getVideoURIString());
		ListView lv = activity.findViewById(R.id.listView1);
		assertEquals(9, lv.getCount());
		assertEquals(0, lv.getCheckedItemPosition());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void shareButtonTakesEachPoppedColourEveryTwoSeconds() {
		Button share = activity.findViewById(R.id.tv_share);
		for (int i = 0; i < 3; i++) {
			ArrayList<Integer> c = activity.color;
			// Color.rgb adds full alpha, matching what the opaque ColorDrawable reports.
			assertEquals(Color.rgb(c.get(0), c.get(1), c.get(2)), ((ColorDrawable) share.getBackground()).getColor());
			assertEquals(0, activity.colors.size());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.timeInterval));
			// An identity check: a new list must replace the old one even if the random values
			// repeat.
			assertNotSame(c, activity.color);
		}
		controller.pause().stop().destroy();
		ArrayList<Integer> last = activity.color;
		// After destroy, idling 4000 ms must leave the same list in place, so the timer has
		// stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertSame(last, activity.color);
	}

	@Test
	public void firstColourPushedIsFirstPopped() {
		ArrayList<ArrayList<Integer>> colors = new ArrayList<>();
		ColorGenerator.pushColor(colors);
		ArrayList<Integer> first = colors.get(0);
		assertEquals(3, first.size());
		for (int v : first)
			assertTrue(v >= 0 && v <= 255);
		ColorGenerator.pushColor(colors);
		// popColor takes index 0, so the first list pushed comes back and the second stays.
		assertSame(first, ColorGenerator.popColor(colors));
		assertEquals(1, colors.size());
	}

	@Test
	public void backKeyShowsLoadedAdThenExitDialogOrTheDialogDirectly() {
		assertTrue(ad().isLoaded());
		AlertDialog dialog = pressBack();
		// Showing the ad cleared the stub's flag and fired onAdClosed at once, which is where the
		// dialog checked below must come from.
		assertFalse(ad().isLoaded());
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage().toString());
		dialog.dismiss();

		// With no ad loaded, the press must build a new dialog directly; the reload lands only
		// after the idle below.
		AlertDialog direct = pressBack();
		assertNotSame(dialog, direct);
		assertTrue(direct.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad().isLoaded());
	}

	@Test
	public void exitFinishesAndShareOpensChooserAndKeepsActivity() {
		AlertDialog dialog = pressBack();
		// Positive is SHARE, which opens a chooser and keeps the activity; negative, below, is
		// EXIT.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(activity.isFinishing());

		click(pressBack(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingNumberedRowLoopsThatTitleAndShowsAdWithoutDialog() {
		ListView lv = activity.findViewById(R.id.listView1);
		// Row 6 loops the violin video with no completion listener, and the ad is shown without
		// any dialog.
		shadowOf(lv).performItemClick(6);
		assertEquals(6, lv.getCheckedItemPosition());
		assertEquals(uri(R.raw.despacito_violin), video().getVideoURIString());
		assertEquals("Title : Despacito - Violin", text());
		MediaPlayer mp = prepare();
		assertTrue(mp.isLooping());
		assertNull(shadowOf(mp).getOnCompletionListener());
		assertFalse(ad().isLoaded());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void playAllChainsTitlesWrapsAfterEightAndRestartsFromPlayAllRow() {
		// In play-all mode, completing title one advances to title two.
		shadowOf(prepare()).invokeCompletionListener();
		assertEquals(uri(R.raw.despacito_electric_guitar), video().getVideoURIString());
		assertEquals("Title : Despacito - Electric guitar", text());

		activity.playAll(8);
		// From title eight, completion wraps round to title one.
		shadowOf(prepare()).invokeCompletionListener();
		assertEquals(uri(R.raw.despacito_sax), video().getVideoURIString());

		ListView lv = activity.findViewById(R.id.listView1);
		shadowOf(lv).performItemClick(3);
		// Row 3 then row 0 restarts play-all from title one, so the new player no longer loops.
		shadowOf(lv).performItemClick(0);
		assertEquals(uri(R.raw.despacito_sax), video().getVideoURIString());
		MediaPlayer mp = prepare();
		assertFalse(mp.isLooping());
		shadowOf(mp).invokeCompletionListener();
		assertEquals(uri(R.raw.despacito_electric_guitar), video().getVideoURIString());
	}

	@Test
	public void titleOutsideRangeKeepsVideoAndText() {
		// Titles run from 1 to 8, so both calls must be ignored and leave title one in place.
		activity.playSaxo(9);
		activity.playAll(0);
		assertEquals(uri(R.raw.despacito_sax), video().getVideoURIString());
		assertEquals("Title : Despacito - Saxophone", text());
	}

	@Test
	public void shareAndOtherAppsStartTheirIntents() {
		// A null View is passed, so these methods must not use their argument.
		activity.share(null);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share DESPACITO", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.sampledev.despacito",
				send.getStringExtra(Intent.EXTRA_TEXT));

		activity.otherApps(null);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=sampledev", market.getDataString());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void pixelsFromDpsTruncate() {
		// hdpi means density 1.5, so 15 dp gives 22.5, truncated to 22 rather than rounded to 23.
		assertEquals(22, MainActivity_Saxindo4.getPixelsFromDPs(activity, 15));
	}
}
