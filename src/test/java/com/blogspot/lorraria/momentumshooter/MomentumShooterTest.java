package com.blogspot.lorraria.momentumshooter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MomentumShooterTest {
	@Test
	public void start() {
		ActivityController<MomentumShooter> c = Robolectric.buildActivity(MomentumShooter.class).setup();
		MomentumShooter game = c.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		android.view.View v = ((android.view.ViewGroup)((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0); System.out.println("view " + v + v.getWidth() + "x" + v.getHeight());
		assertEquals("MOMENTUM SHOOTER", game.txtSecs.getText());
		assertTrue(game.txtMessage.getText().contains("How To Play"));
		assertTrue(game.mMusic.isPlaying());
		System.out.println("ball " + game.movingFace.getX() + "," + game.movingFace.getY());
	}
}
