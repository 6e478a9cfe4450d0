/*
 * Robolectric tests that play the MomentumShooter activity through its views and check its fields,
 * joints and log lines. Each test starts a fresh activity, and run() advances the main-looper
 * clock, which fires the engine's per-frame ticks and its timers. swipe() and touch() take camera
 * coordinates and scale them to surface pixels, which the engine maps back, so the game receives
 * the same coordinates the test wrote. The tests expect state 2 while a round runs, 3 once a level
 * is cleared and 4 once time has run out. The ad classes used here log one line per load, show or
 * app wall, and some tests count those lines.
 */
package com.blogspot.lorraria.momentumshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.mwidxae.mkzbrxc28456.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game as a player meets it, then the rules of play under it. */
@RunWith(RobolectricTestRunner.class)
public class MomentumShooterTest {
	/**
	 * Kept so that a test can pause and resume the activity later, as leavingPausesMusicAndEngine
	 * does.
	 */
	private ActivityController<MomentumShooter> controller;
	private MomentumShooter game;
	private RelativeLayout layout;

	@Before
	public void startGame() {
		// The activity keeps these in static fields, which outlive one test's activity.
		MomentumShooter.showGamePromo = false;
		MomentumShooter.isDoAdmobInterstitial = false;
		controller = Robolectric.buildActivity(MomentumShooter.class).setup();
		game = controller.get();
		// The first view in the activity's content; its child 0 is the game surface that swipe()
		// sends touches to, and it also holds the More button and the banner that child() searches
		// for.
		layout = (RelativeLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// One second of ticks before any test, so the title scene is up and its first timers have
		// run.
		run(1);
	}

	private void run(double seconds) {
		// Idling the main looper for this long runs every message that falls due, including each
		// tick posted every 16 ms; the cast truncates, so 0.6 becomes 600 ms and 0.05 becomes 50
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A finger down at one point of the camera and up at another, through the game surface. */
	private void swipe(float x1, float y1, float x2, float y2) {
		View surface = layout.getChildAt(0);
		// The engine divides by these same ratios, so with a surface twice the camera width,
		// camera x 760 goes out as pixel 1520 and comes back to the scene as 760.
		float toViewX = surface.getWidth() / (float) MomentumShooter.CAMERA_WIDTH;
		float toViewY = surface.getHeight() / (float) MomentumShooter.CAMERA_HEIGHT;
		long now = SystemClock.uptimeMillis();
		// Down and up share a timestamp and have no moves between them, so the game sees only the
		// two end points.
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1 * toViewX, y1 * toViewY, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x2 * toViewX, y2 * toViewY, 0));
	}

	private void touch(float x, float y) {
		swipe(x, y, x, y);
	}

	/** Starts a round with a touch far from the string. */
	private void startRound() {
		// A game started with this touch is expected to be in a round after 0.6 s.
		touch(40, 400);
		run(0.6);
	}

	private int joints() {
		int count = 0;
		// Counted by walking the world's joints; while the ball hangs on its string the tests
		// expect exactly one.
		for (Joint joint : game.mPhysicsWorld.getJoints()) count++;
		return count;
	}

	private Body bodyOf(Shape shape) {
		// The body is reached through the connector that ties the shape to it.
		return game.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shape).getBody();
	}

	/** Cuts the ball free and puts it on the shape, as a lucky swing would. */
	private void dropBallOn(Shape shape) {
		// The joints go first so the string cannot pull the ball back; matching the shape's
		// velocity keeps the two together until the 50 ms of ticks lets the contact register.
		game.removeJoints();
		game.movingBody.setTransform(bodyOf(shape).getPosition(), 0);
		game.movingBody.setLinearVelocity(bodyOf(shape).getLinearVelocity());
		run(0.05);
	}

	private List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		// ShadowLog gathers every Log call made during the test, tag by tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	private <T extends View> T child(Class<T> type) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (type.isInstance(layout.getChildAt(i))) return type.cast(layout.getChildAt(i));
		}
		// Null when no child of that type exists; when there are several, the first one in child
		// order wins.
		return null;
	}

	// What a player does

	@Test
	public void startShowsTitleAndPlaysMusic() {
		assertEquals("MOMENTUM SHOOTER", game.txtSecs.getText());
		assertTrue(game.txtMessage.getText().contains("How To Play"));
		assertTrue(game.mMusic.isPlaying());
		// No line may have been logged under the AndEngine tag during startup.
		assertTrue(log("AndEngine").isEmpty());
	}

	@Test
	public void touchStartsRoundWithSwingingBallAndFallingVirus() {
		float ballX = game.movingFace.getX();
		// Released where a line from the screen corner would cross the string.
		touch(760, 40);
		run(0.6);
		assertEquals(1, game.virusList.size());
		MomentumShooter.Virus virus = game.virusList.get(0);
		float virusY = virus.getY();
		// The new virus is expected in the right half of the camera, near the top.
		assertTrue(virus.getX() > MomentumShooter.CAMERA_WIDTH / 2 && virusY < 100);
		run(2);
		assertEquals(2, game.state);
		// 2.6 s have passed since the touch, so the 60-second clock shows 58 or 57 depending on
		// where the one-second timer stood.
		assertTrue(game.txtMessage.getText().matches("Level 1 +5[78] s"));
		// Still one joint: the ball is swinging, not cut loose.
		assertEquals(1, joints());
		assertTrue(game.movingFace.getX() != ballX);
		assertTrue(virus.getY() > virusY);
		assertEquals(1, game.virusList.size());
	}

	@Test
	public void swipeAcrossStringCutsIt() {
		startRound();
		// A horizontal swipe at y 420 must not cut the string, so one joint remains.
		swipe(100, 420, 300, 420);
		run(0.1);
		assertEquals(1, joints());

		float midX = (game.connectionLine.getX1() + game.connectionLine.getX2()) / 2;
		float midY = (game.connectionLine.getY1() + game.connectionLine.getY2()) / 2;
		float dx = game.connectionLine.getX2() - game.connectionLine.getX1();
		float dy = game.connectionLine.getY2() - game.connectionLine.getY1();
		// (dx, dy) runs along the string and (dy, -dx) scaled by this factor is 120 long, so the
		// swipe crosses the midpoint at a right angle with 120 to each side; for a vertical string
		// with dx 0 and dy 100 the factor is 1.2 and the swipe goes from midX - 120 to midX + 120
		// at midY.
		float across = 120 / (float) Math.hypot(dx, dy);
		swipe(midX - dy * across, midY + dx * across, midX + dy * across, midY - dx * across);
		run(0.05);
		assertEquals(0, joints());
		assertFalse(game.movingFace.isConnected);
		// After a cut the finger line stays shown and is expected to be more red than green.
		assertTrue(game.fingerLine.isVisible());
		assertTrue(game.fingerLine.getRed() > game.fingerLine.getGreen());
		assertTrue(game.movingBody.getLinearVelocity().len() > 0);
	}

	@Test
	public void ballHittingLastVirusExplodesItAndCompletesLevel() {
		startRound();
		dropBallOn(game.virusList.get(0));
		// The contact is expected to have started exactly one explosion within the 50 ms of ticks.
		assertEquals(1, game.listExplosion.size());
		run(1);
		assertTrue(game.virusList.isEmpty());
		assertEquals("Well Done\nTouch screen to go to next Level", game.txtMessage.getText());
		run(2.5);
		// After 3.5 s more the level-end state holds and its message stays until the player
		// touches.
		assertEquals(3, game.state);
		assertEquals("Well Done\nTouch screen to go to next Level", game.txtMessage.getText());
		startRound();
		assertEquals(2, game.level);
		assertTrue(game.txtMessage.getText().startsWith("Level 2 "));
	}

	@Test
	public void landedBallIsReplacedOnTheAnchor() {
		startRound();
		MomentumShooter.MovingFace landed = game.movingFace;
		game.removeJoints();
		// Positions are given here in pixels divided by 32: x 12.5 is 400 px and y 10 is 320 px,
		// that is 16 px above 336, where the ball is expected to count as landed.
		game.movingBody.setTransform(12.5f, (336 - 16) / 32f, 0);
		run(3);
		// After 3 s a new face is expected in place of the landed one, hung on the string again.
		assertNotSame(landed, game.movingFace);
		assertTrue(game.movingFace.isConnected);
		assertEquals(1, joints());
	}

	@Test
	public void clockDropsEveryThirteenSecondsAndAddsFifteen() {
		startRound();
		// 12.6 s after the touch no clock has dropped yet; by 14.1 s one is expected.
		run(12);
		assertNull(game.clock);
		run(1.5);
		assertNotNull(game.clock);
		if (!game.clock.isCollided) dropBallOn(game.clock);
		// At 14.1 s the counter stands near 46, so the 15 added by the clock takes it past 60.
		assertTrue(game.seconds > 60);
	}

	@Test
	public void timeRunningOutEndsRoundAndTouchRetries() {
		startRound();
		// At most 200 simulated seconds; the loop stops as soon as the round leaves state 2.
		for (int i = 0; i < 200 && game.state == 2; i++) run(1);
		assertEquals("Game Over.\nTouch screen to Re-Play", game.txtMessage.getText());
		touch(40, 400);
		// The touch is expected to switch the state to 4 at once, and the retry message to follow
		// 3.5 s later.
		assertEquals(4, game.state);
		run(3.5);
		assertEquals("GAME OVER\nTouch Screen to Retry", game.txtMessage.getText());
		startRound();
		assertEquals(2, game.state);
		// A retry is expected to restore the full 60 seconds.
		assertEquals(60, game.seconds);
	}

	@Test
	public void roundEndShowsOneInterstitial() {
		startRound();
		dropBallOn(game.virusList.get(0));
		run(3);
		List<String> shown = new ArrayList<String>();
		// Only lines starting with "show" count, so loads of further interstitials do not change
		// the total.
		for (String message : log("InterstitialAd")) if (message.startsWith("show")) shown.add(message);
		assertEquals(1, shown.size());
	}

	@Test
	public void backKeyAsksTwiceBeforeQuitting() {
		// The expected sequence: a yes to the first dialog loads the app wall and stays open, a no
		// cancels, and only the second yes after that finishes the activity.
		pressBackAndAnswer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Are you sure you want to Quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(log("AdController").contains("loadAd YOUR_APPWALL_ID"));
		pressBackAndAnswer(AlertDialog.BUTTON_NEGATIVE);
		pressBackAndAnswer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(game.isFinishing());
		pressBackAndAnswer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	private void pressBackAndAnswer(int button) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// 0.1 s lets any work posted by the click run before the next key press.
		run(0.1);
	}

	@Test
	public void moreButtonRunsAppWallOrGamePromotion() {
		MoreButton more = child(MoreButton.class);
		assertEquals("More", more.getText());
		boolean appWall = false, promotion = false;
		// One click leads to either outcome, so the loop keeps clicking until both have been seen,
		// up to 60 times.
		for (int i = 0; i < 60 && !(appWall && promotion); i++) {
			int walls = log("Prm").size();
			more.performClick();
			run(0.5);
			boolean shown = game.eliteForceBanner.isBannerShowing;
			// Exactly one outcome per click: either the promotion banner is showing or a new line
			// has been logged under the Prm tag.
			assertTrue(shown != (log("Prm").size() > walls));
			appWall |= !shown;
			promotion |= shown;
			// A touch at this point is expected to dismiss the promotion when it is up, and the
			// store intent checked below comes from it.
			touch(300, 150);
		}
		assertTrue(appWall && promotion);
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals("market://details?id=com.example.eliteforce", store.getDataString());
		// Once dismissed, the banner and its close button are expected at y CAMERA_HEIGHT, just
		// below the bottom of the camera.
		assertEquals(MomentumShooter.CAMERA_HEIGHT, game.eliteForceBanner.getY(), 0);
		assertEquals(MomentumShooter.CAMERA_HEIGHT, game.buttonClose.getY(), 0);
	}

	@Test
	public void bannerAdSitsAtTheBottom() {
		AdView banner = child(AdView.class);
		// The banner measures itself at 320 by 50 dp, so a positive height means it has been laid
		// out.
		assertTrue(banner.getHeight() > 0);
		assertEquals(layout.getHeight(), banner.getBottom());
	}

	@Test
	public void leavingPausesMusicAndEngine() {
		startRound();
		controller.pause();
		int seconds = game.seconds;
		run(5);
		assertFalse(game.mMusic.isPlaying());
		// While paused, no tick runs, so 5 s of looper time leave the counter unchanged.
		assertEquals(seconds, game.seconds);
		controller.resume();
		run(2);
		assertTrue(game.mMusic.isPlaying());
		// After resuming, ticks start again and 2 s are enough for the counter to drop.
		assertTrue(game.seconds < seconds);
	}

	// Rules of play

	@Test
	public void virusQuotaDoublesPerLevelWithTenAliveAtMost() {
		startRound();
		game.level = 4;
		for (int i = 0; i < 20; i++) game.addVirus();
		// The expected quota doubles from 1 at level 1, so level 4 allows 8 and the 12 calls
		// beyond it add nothing.
		assertEquals(8, game.virusCount);
		game.level = 5;
		for (int i = 0; i < 20; i++) game.addVirus();
		// Level 5 would allow 16, but no more than 10 viruses are expected to be alive at once.
		assertEquals(10, game.virusList.size());
	}

	@Test
	public void levelStopsAtTen() {
		startRound();
		game.level = 10;
		game.addVirus();
		game.virusList.clear();
		game.virusCount = game.maxVirusPerLevel;
		// Every virus of level 10 counts as killed, so doTask is expected to report that all
		// levels are done rather than go on to level 11.
		game.doTask();
		assertEquals(10, game.level);
		assertTrue(game.txtMessage.getText().startsWith("All levels completed"));
	}

	@Test
	public void roundEndsOneSecondAfterZero() {
		startRound();
		game.seconds = 1;
		run(1);
		assertEquals(2, game.state);
		// At 0 the round is still running; the end is expected only on the following tick of the
		// one-second timer.
		assertEquals(0, game.seconds);
		run(1);
		assertEquals(4, game.state);
	}

	@Test
	public void clocksAndExplosionsOnlyDuringPlay() {
		game.createClock();
		game.createExplosion(100, 100);
		// No round has started yet, so neither call should add anything.
		assertTrue(game.listClock.isEmpty() && game.listExplosion.isEmpty());
	}

	@Test
	public void closeButtonHidesPromotionWithoutOpeningStore() {
		MomentumShooter.showGamePromo = true;
		run(0.5);
		// With the flag set, the promotion is expected to show within 0.5 s, with its close button
		// at the top of the screen.
		assertEquals(0, game.buttonClose.getY(), 0);
		touch(30, 30);
		assertEquals(MomentumShooter.CAMERA_HEIGHT, game.eliteForceBanner.getY(), 0);
		assertFalse(game.eliteForceBanner.isBannerShowing);
		// Closing through the button must not start the store activity that a touch on the banner
		// leads to.
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
