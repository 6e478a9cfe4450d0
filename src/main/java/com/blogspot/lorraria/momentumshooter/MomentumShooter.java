/*
 * Runs a physics game in which a ball swings from a fixed anchor on a revolute joint, and the
 * player swipes across the string to cut it so the ball drops onto viruses and clocks that fall
 * from above. Swipes become short-lived line objects. A half-second timer runs doTask, which
 * advances a state machine (1 title, 2 playing, 4 pausing, 3 waiting for a touch), spawns viruses,
 * clocks and the ball, checks for level completion, and calls trimGameObjects to destroy objects
 * that flagged themselves toRemove in their per-frame updates. A one-second timer counts the round
 * down and ends it. A main-thread Handler polls a static flag every second to show an interstitial
 * ad when a round ends.
 */
package com.blogspot.lorraria.momentumshooter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mwidxae.mkzbrxc28456.AdView;
import com.mwidxae.mkzbrxc28456.Prm;
import com.rygzzyqfdce.AdController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class MomentumShooter extends BaseGameActivity implements Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener {
	/**
	 * Fixed camera size in pixels. The RatioResolutionPolicy in onLoadEngine scales it to the real
	 * screen, so all scene coordinates below use this 800x480 space.
	 */
	static final int CAMERA_WIDTH = 800;
	static final int CAMERA_HEIGHT = 480;

    /**
     * Density 1, elasticity 0.5, friction 0.5. Shared by viruses, clocks and the physical ground.
     */
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

    /**
     * Atlas of 64x32 pixels that holds two regions side by side: the anchor square at x 0 and the
     * ball at x 32.
     */
    private Texture mTexture;
    protected PhysicsWorld mPhysicsWorld;
    
    /**
     * Set to loop in onLoadResources; it is paused in onGamePaused and started only in
     * onGameResumed.
     */
    Music mMusic;
    /**
     * sVirus and sMarble are loaded from the same file, so virus and ball bounces sound alike.
     */
    private Sound sClick, sMarble, sVirus, sExplosion, sSword, sCollect;
    
    /**
     * Thin rectangle at y 336 that is never given a body or attached to the scene; it serves only
     * as a collidesWith probe for bounce sounds and the ball's removal countdown. The physical
     * floor is the static body of sprGround.
     */
    Shape ground;
    /**
     * txtSecs shows the title in state 1 and is cleared otherwise; txtMessage carries
     * instructions, the level and seconds line, and end-of-round messages.
     */
    ChangeableText txtSecs, txtMessage, txtDebug;
    TextureRegion trgBall, trgVirusBlue, trgVirusRed, trgVirusBrain, trgVirusBrown,
    				trgVirusGreenShrub, trgVirusMaggot, trgVirusOrange, trgVirusYellow, trgGround, trgBackground;
    TiledTextureRegion trgExplosion;
    TextureRegion trgClock, trgEliteForceBanner, trgButtonClose;
    
    Texture txBall, txVirusBlue, txVirusRed, txVirusBrain, txVirusBrown,
	         txVirusGreenShrub, txVirusMaggot, txVirusOrange, txVirusYellow, txGround, txBackground;
    Texture txExplosion;
    Texture txClock, txEliteForceBanner, txButtonClose;
    
    Sprite anchorFace;
    MovingFace movingFace;
    /**
     * Top-left corner of the anchor sprite, set in initJoints; the ball's respawn point and the
     * collapsed string position are derived from it.
     */
    float anchorFaceX, anchorFaceY;
    
    /**
     * movingBody is the ball's dynamic body, anchorBody the static body it hangs from, and
     * lineBody the physics body of the most recent swipe.
     */
    Body movingBody, anchorBody, lineBody;
    private Font font;
    
    Scene scene;
    protected TextureRegion mBoxFaceTextureRegion;
	protected TextureRegion mCircleFaceTextureRegion;
	/**
	 * Pixel size of the anchor region, used to find the anchor centre where the string starts.
	 */
	int anchorSpriteWidth, anchorSpriteHeight;
	/**
	 * Touch-down point (aX, aY) and touch-up point (bX, bY) of the current swipe. All four are
	 * reset to 0 once the line is drawn, and aX and aY also when a round starts.
	 */
	float aX=0,aY=0,bX=0,bY=0;
	/**
	 * Visible string from the anchor centre to the ball centre. It is moved each physics step by
	 * the anchor's connector and collapsed to a point when a swipe cuts it.
	 */
	Line connectionLine = null;
	/**
	 * Counts doTask ticks. Because doTask runs every 0.5 s and a clock spawns when the count
	 * passes 25, a clock appears every 26 ticks, about 13 s of play.
	 */
	int delayClockCollect = 0;
	protected boolean enableAds = true;
	private int mFaceCount = 0;

	/**
	 * Each list holds live objects of one kind; creators add to it, and trimGameObjects removes
	 * entries whose toRemove flag is set.
	 */
	public List<BodyLine> listBodyLine;
	public List<Clock> listClock;
	public List<Explosion> listExplosion;

	// ===========================================================
	// Constructors
	// ===========================================================
    

    
	public MomentumShooter() {
		// The lists are created before any engine callback, so doTask, touch handling and
		// trimGameObjects never see them as null.
		listBodyLine = new ArrayList<BodyLine>();
		listFingerLine = new ArrayList<FingerLine>();
		virusList = new ArrayList<Virus>();
		listClock = new ArrayList<Clock>();
		listExplosion = new ArrayList<Explosion>();
	}

	// ===========================================================
	// Clock
	// ===========================================================
	
	class Clock extends Sprite {
		/**
		 * isCollided latches the first touch with the ball, so a clock adds time and plays its
		 * sound only once even while it overlaps the ball for several frames.
		 */
		public boolean isCollided = false;
		public boolean toRemove = false;

		boolean isBounceSoundPlayed = false;

		public Clock(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}
		
		/**
		 * Runs every frame on the update thread and only raises flags and plays sounds; the actual
		 * removal waits for the next trimGameObjects tick.
		 */
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			//detect collision with ball
			if(isCollided == false && this.collidesWith(movingFace)) {
				isCollided = true;
				this.toRemove = true;
				// For example, a clock caught with 40 s left raises the countdown to 55 s.
				seconds += 15;
				sCollect.play();
			}
			//play sound when hitting ground
			if(isBounceSoundPlayed == false && this.collidesWith(ground)) {
				sMarble.play();
				isBounceSoundPlayed = true;
			}
			super.onManagedUpdate(pSecondsElapsed);
		}		
	}
	
	public void createClock() {
		// Clocks spawn only while a round is being played (state 2).
		if(state==2) {
			// Spawns at x 560 on the top edge, so the clock falls under gravity and can land in
			// the ball's path.
			final float x = 560;
			final float y = 0;
	
			clock = new Clock(x, y, trgClock);
			listClock.add(clock);
			
			final Body bodyClock = PhysicsFactory.createCircleBody(this.mPhysicsWorld, clock, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			// The negative angular velocity spins the clock as it falls.
			bodyClock.setAngularVelocity(-20);
			// The last of the scene's three layers holds texts, sprites and falling objects.
			scene.getLastChild().attachChild(clock);
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(clock, bodyClock, true, true));
		}
	}
	
	/**
	 * Most recently spawned clock; listClock holds every clock still on screen.
	 */
	Clock clock;

	// ===========================================================
	// Explosion
	// ===========================================================

	class Explosion extends AnimatedSprite {
		public boolean toRemove = false;
		/**
		 * Counts frames since creation; after the 11th update the explosion is flagged and
		 * trimGameObjects detaches it.
		 */
		int destroyCounter = 0; 

		public Explosion(float pX, float pY, TiledTextureRegion trgExplosion) {
			super(pX, pY, trgExplosion);
		}
		
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			destroyCounter++;
			if(destroyCounter > 10) {
				toRemove =true;
			}
			super.onManagedUpdate(pSecondsElapsed);
		}		
	}
	
	public void createExplosion(float x, float y) {
		if(state == 2) {
			Explosion e = new Explosion(x, y, trgExplosion); 
			// Plays the eight-tile animation with a frame duration of 1 ms, so the frames cycle
			// quickly during the short lifetime.
			e.animate(1);		
			listExplosion.add(e);
			scene.getLastChild().attachChild(e);
		}
	}

	// ===========================================================
	// Virus
	// ===========================================================

	class Virus extends Sprite {
		/**
		 * isCollided latches the ball hit, so each virus explodes and is counted for removal only
		 * once.
		 */
		public boolean isCollided = false;
		public boolean toRemove = false;
		
		boolean isBounceSoundPlayed = false;

		public Virus(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			//detect collision with ball
			if(isCollided == false && this.collidesWith(movingFace)) {
				isCollided = true;
				this.toRemove = true;
				// The explosion is placed at the virus's top-left corner (mX, mY), not at its
				// centre.
				createExplosion(mX, mY);
				sExplosion.play();
			}
			//play sound when hitting ground
			if(isBounceSoundPlayed == false && this.collidesWith(ground)) {
				sVirus.play();
				isBounceSoundPlayed = true;
			}
			super.onManagedUpdate(pSecondsElapsed);
		}		
	}
	/**
	 * Spawns at most one virus per call, and doTask calls it every 0.5 s.
	 */
	public void addVirus()
	{
		// The per-level limit doubles each level, 2 to the power (level - 1): level 1 allows 1
		// virus, level 4 allows 8 and level 10 allows 512. A level outside 1..10 keeps the
		// previous limit.
		switch(level)
		{
			case 1: maxVirusPerLevel = 1; break;
			case 2: maxVirusPerLevel = 2; break;
			case 3: maxVirusPerLevel = 4; break;
			case 4: maxVirusPerLevel = 8; break;
			case 5: maxVirusPerLevel = 16; break;
			case 6: maxVirusPerLevel = 32; break;
			case 7: maxVirusPerLevel = 64; break;
			case 8: maxVirusPerLevel = 128; break;
			case 9: maxVirusPerLevel = 256; break;
			case 10: maxVirusPerLevel = 512; break;
		}
		

		// A virus spawns only while fewer than the level's limit have been spawned, fewer than 10
		// are on screen and a round is active. At one spawn per half second, level 10's 512
		// viruses need at least 256 s of spawning.
		if(virusCount < maxVirusPerLevel && virusList.size() < 10 && state==2)
		{
			Virus v = null;
			final int x = 640;
			final int y = 0;
			// nextInt(8) returns 0..7, and each value maps to one of the eight textures, so v is
			// always set.
			int virusType = random.nextInt(8);
			switch(virusType)
			{
				case 0: v = new Virus(x, y, trgVirusBlue); break;
				case 1: v = new Virus(x, y, trgVirusBrain); break;
				case 2: v = new Virus(x, y, trgVirusBrown); break;
				case 3: v = new Virus(x, y, trgVirusGreenShrub); break;
				case 4: v = new Virus(x, y, trgVirusMaggot); break;
				case 5: v = new Virus(x, y, trgVirusOrange); break;
				case 6: v = new Virus(x, y, trgVirusRed); break;
				case 7: v = new Virus(x, y, trgVirusYellow); break;
			}
			virusList.add(v);
			virusCount++;

			final Body bodyVirus = PhysicsFactory.createCircleBody(this.mPhysicsWorld, v, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			// The slow spin makes viruses roll after landing.
			bodyVirus.setAngularVelocity(-5);
			scene.getLastChild().attachChild(v);
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(v, bodyVirus, true, true));
		}
	}
	/**
	 * Viruses currently on screen. The level is complete when this list is empty and virusCount
	 * has reached maxVirusPerLevel.
	 */
	public List<Virus> virusList;
	/**
	 * Called from doTask after a fallen ball has been removed. It rebuilds the ball 150 px below
	 * the anchor, gives it a sideways impulse and joins it to the anchor again, so a fresh
	 * MovingFace with isConnected true makes the string follow it again.
	 */
	public void addMovingFace() {
		final Scene scene = this.mEngine.getScene();

		// Density 10 makes the ball much heavier than viruses and clocks, which use density 1.
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(10, 0.2f, 0.5f);
		//moving face
		movingFace = new MovingFace(anchorFaceX, anchorFaceY + 150, mCircleFaceTextureRegion);
		movingBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, movingFace, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		// The sideways impulse of 500 starts the pendulum swing.
		movingBody.applyLinearImpulse(new Vector2(+500, 0), movingBody.localPoint2, true);
		
		// Layer 1 is the middle layer, shared with the anchor; removeFace detaches from this layer
		// as well as from the last one.
		scene.getChild(1).attachChild(movingFace);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(movingFace, movingBody, true, true));

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The joint pivots on the anchor's world centre, so the ball swings in a circle whose
		// radius is its starting distance from that centre.
		revoluteJointDef.initialize(anchorBody, movingBody, anchorBody.getWorldCenter());
		this.mPhysicsWorld.createJoint(revoluteJointDef);
	}
	
	// ===========================================================
	// Moving Face
	// ===========================================================

	class MovingFace extends Sprite {
		/**
		 * Set 51 frames after the ball first touches the ground probe; trimGameObjects then
		 * destroys the ball and sets movingFace to null, which makes doTask spawn a new one.
		 */
		public boolean toRemove = false;
		int destroyCounter = 0; 
		boolean startDestroyCounter = false;

		boolean isBounceSoundPlayed = false;
		/**
		 * Cleared when a swipe cuts the string; while false, the anchor's connector stops moving
		 * connectionLine to the ball.
		 */
		boolean isConnected = true;

		public MovingFace(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			// The first ground contact plays the bounce sound and starts the removal countdown,
			// giving the ball time to roll over viruses before it disappears.
			if(isBounceSoundPlayed == false && this.collidesWith(ground)) {
				sMarble.play();
				isBounceSoundPlayed = true;
				startDestroyCounter = true;
			}
			if(startDestroyCounter == true) {
				destroyCounter++;
				if(destroyCounter > 50) {
					toRemove = true;
				}
			}
			
			super.onManagedUpdate(pSecondsElapsed);
		}		
	}
	

	// ===========================================================
	// Finger Line
	// ===========================================================

	class FingerLine extends Line {
		/**
		 * Visible red twin of a swipe. It expires after 11 frames, or earlier when it crosses the
		 * string.
		 */
		public boolean toRemove = false;
		int removeCounter = 0; 

		public FingerLine(float pX1, float pY1, float pX2, float pY2,
			float pLineWidthScale) {
			super(pX1, pY1, pX2, pY2, pLineWidthScale);
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			removeCounter++;
			if(removeCounter > 10) {
				toRemove = true;
			}
			
			// Line-to-line collidesWith tests whether the swipe crosses the string; a hit cuts the
			// ball loose.
			if (connectionLine != null && this.collidesWith(connectionLine)) {
				// Destroys every joint in the world, and the only joints created are the
				// anchor-to-ball joints, so the ball flies off with the momentum of its swing.
				removeJoints();
				// Collapsing the string to a zero-length segment at the anchor centre hides it
				// until a new ball is joined.
				connectionLine.setPosition(anchorFaceX + (anchorSpriteWidth / 2), anchorFaceY + (anchorSpriteHeight / 2),
											anchorFaceX + (anchorSpriteWidth / 2), anchorFaceY + (anchorSpriteHeight / 2));
				
				movingFace.isConnected = false;
				toRemove = true;
			}

			super.onManagedUpdate(pSecondsElapsed);
		}		
	}
	FingerLine fingerLine = null;

	// ===========================================================
	// Body Line
	// ===========================================================

	class BodyLine extends Line {
		/**
		 * Invisible twin of a swipe that carries the physics body, so falling objects can bounce
		 * off the swipe for its 11-frame lifetime.
		 */
		public boolean toRemove = false;
		int removeCounter = 0; 

		public BodyLine(float pX1, float pY1, float pX2, float pY2,
			float pLineWidthScale) {
			super(pX1, pY1, pX2, pY2, pLineWidthScale);
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			removeCounter++;
			if(removeCounter > 10) {
				toRemove = true;
			}
			super.onManagedUpdate(pSecondsElapsed);
		}		
	}
	public List<FingerLine> listFingerLine;
	BodyLine bodyLine;
	
	// ===========================================================
	// Game Stuff
	// ===========================================================
	
	Random random = new Random();

	/**
	 * Highest level number. Finishing it keeps level at this value, so the last level is replayed.
	 */
	int maxLevels = 10;
	int maxVirusPerLevel = 1;
	 
	/**
	 * Round length in seconds. The one-second timer decrements it during play, and clocks add 15.
	 */
	int seconds = 60;
	/**
	 * Game state: 1 title, 2 playing, 4 timed pause after a round ends, 3 ended and waiting for a
	 * touch. A touch in state 1 or 3 starts a round; touches in state 4 are ignored.
	 */
	int state = 1;
	int level = 1;
	/**
	 * Viruses spawned in the current level, compared with maxVirusPerLevel both for spawning and
	 * for level completion.
	 */
	int virusCount = 0;

	/**
	 * Flags only finger lines; body lines always expire through their own frame counter.
	 */
	public void markForCleanUp()
	{
		for(int i=0;i<listFingerLine.size();i++)
		{
			listFingerLine.get(i).toRemove = true;
		}
	}
	
	@Override
	public void onLoadComplete() {
		// The timers start only after the scene exists, because both callbacks use the scene, its
		// texts and the physics world.
		this.createOneSecondTimerHandler();
		this.createDoTaskTimeHandler();
	}

	@Override	
	public void onGamePaused() {
	    this.mMusic.pause();

	    super.onGamePaused();
	}

	@Override
	public void onGameResumed() {
		this.mMusic.play();

		super.onGameResumed();
	}
	
	/**
	 * Builds the engine that the activity runs on. The scene is rendered from the fixed 800x480
	 * camera in landscape, and sound and music are enabled.
	 */
	@Override	
	public Engine onLoadEngine() {
		// Actual display size: the aspect ratio for letterboxing the 800x480 camera, and where
		// onSetContentView places the More button.
		screenWidth = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		screenHeight = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The ratio policy keeps the 800x480 aspect, so the surface is letterboxed on screens of
		// other shapes.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(screenWidth, screenHeight), camera);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		// Touch events run on the update thread, the same thread as sprite updates and timers, so
		// state, seconds and the object lists are only used from one thread on the engine side.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}
	
	@Override	
	public void onLoadResources() {
		// Asset paths below are relative to these folders.
		FontFactory.setAssetBasePath("font/");
		TextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");

		this.fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.font = FontFactory.createFromAsset(this.fontTexture, this, "almagro_regular.ttf", 24, true, Color.DKGRAY);
		mEngine.getTextureManager().loadTexture(this.fontTexture);
		mEngine.getFontManager().loadFont(this.font);

		this.txBackground = new Texture(1024, 512, TextureOptions.DEFAULT);
		trgBackground = TextureRegionFactory.createFromAsset(this.txBackground, this, "background.jpg", 0, 0);
		this.txGround = new Texture(1024, 256, TextureOptions.DEFAULT);
		trgGround = TextureRegionFactory.createFromAsset(this.txGround, this, "ground.jpg", 0, 0);

		// Both 32-pixel regions below are placed side by side in this atlas at x 0 and x 32.
		this.mTexture = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBoxFaceTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "wooden_square.png", 0, 0);
		this.mCircleFaceTextureRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "ball_metal.png", 32, 0);

		// Each virus image gets its own texture, at least as large as the image it holds, with the
		// region at 0,0.
		this.txVirusBlue = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txVirusRed = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txVirusBrain = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txVirusBrown = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txVirusGreenShrub = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txVirusMaggot = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txVirusOrange = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txVirusYellow = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		trgVirusBlue = TextureRegionFactory.createFromAsset(this.txVirusBlue, this, "virus_blue.png", 0, 0);
		trgVirusRed = TextureRegionFactory.createFromAsset(this.txVirusRed, this, "virus_red.png", 0, 0);
		trgVirusBrain = TextureRegionFactory.createFromAsset(this.txVirusBrain, this, "virus_brain.png", 0, 0);
		trgVirusBrown = TextureRegionFactory.createFromAsset(this.txVirusBrown, this, "virus_brown.png", 0, 0);
		trgVirusGreenShrub = TextureRegionFactory.createFromAsset(this.txVirusGreenShrub, this, "virus_green_shrub.png", 0, 0);
		trgVirusMaggot = TextureRegionFactory.createFromAsset(this.txVirusMaggot, this, "virus_maggot.png", 0, 0);
		trgVirusOrange = TextureRegionFactory.createFromAsset(this.txVirusOrange, this, "virus_orange.png", 0, 0);
		trgVirusYellow = TextureRegionFactory.createFromAsset(this.txVirusYellow, this, "virus_yellow.png", 0, 0);

		this.txExplosion = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The explosion image is cut into 8 columns and 1 row of animation frames.
		trgExplosion = TextureRegionFactory.createTiledFromAsset(this.txExplosion, this, "explosion_tile.png", 0, 0, 8, 1);

		this.txClock = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		trgClock = TextureRegionFactory.createFromAsset(this.txClock, this, "clockface.png", 0, 0);

		// Textures must be loaded into the texture manager before any sprite that uses them is
		// drawn.
		this.mEngine.getTextureManager().loadTextures(this.mTexture, this.txBackground, this.txGround, 
								txVirusBlue, txVirusRed, txVirusBrain, txVirusBrown, txVirusGreenShrub, txVirusMaggot, txVirusOrange, txVirusYellow, 
								txExplosion, txClock);

		this.txEliteForceBanner = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.txButtonClose = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		trgEliteForceBanner = TextureRegionFactory.createFromAsset(this.txEliteForceBanner, this, "banner_elite_force.png", 0, 0);
		trgButtonClose = TextureRegionFactory.createFromAsset(this.txButtonClose, this, "button_close.png", 0, 0);

		this.mEngine.getTextureManager().loadTextures(this.txEliteForceBanner, this.txButtonClose);

		// A failed sound load is only logged and leaves that field null.
		try 
		{
			this.sCollect = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "collectpresent.mp3");						
			this.sClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.mp3");						
			this.sExplosion = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "explosion.ogg");						
			this.sSword = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sword.ogg");						
			this.sVirus = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "marble.ogg");						
			this.sMarble = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "marble.ogg");						
		} 
		catch (final IOException e) 
		{
			Debug.e(e);
		}

		try 
		{
			// Looping makes the music play continuously once it is started.
			this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "jazz6.mid");						
			this.mMusic.setLooping(true);
		} 
		catch (final IOException e) 
		{
			Debug.e(e);
		}
		
	}
	
	@Override	
	public Scene onLoadScene() {
		// Density 0 suits the static wall bodies, which never move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		// Three layers: the first holds the background, the walls and the string; layer 1 holds
		// the anchor and the ball; the last holds texts, the ground sprite and all falling
		// objects.
		scene = new Scene(3);
		scene.getFirstChild().attachChild(new Sprite(0, 0, this.trgBackground));
		scene.setOnSceneTouchListener(this);
		
		// The last constructor argument is the maximum text length; 512 leaves room for the
		// multi-line instructions.
		txtSecs = new ChangeableText(100, 10, this.font, "MOMENTUM SHOOTER", 32);
		txtMessage = new ChangeableText(100, 5, this.font, "", 512);
		txtDebug = new ChangeableText(100, 10, this.font, "", 512);
		scene.getLastChild().attachChild(txtSecs);
		scene.getLastChild().attachChild(txtMessage);
		scene.getLastChild().attachChild(txtDebug);
		
		// The banner and close button start at y 480, just below the visible area, which hides
		// them until doTask moves them to 0,0.
		eliteForceBanner = new EliteForceBanner(0, CAMERA_HEIGHT, trgEliteForceBanner);
		scene.getLastChild().attachChild(eliteForceBanner);
		scene.registerTouchArea(eliteForceBanner);
		buttonClose = new ButtonClose(0, CAMERA_HEIGHT, trgButtonClose);
		scene.getLastChild().attachChild(buttonClose);
		scene.registerTouchArea(buttonClose);
		scene.setOnAreaTouchListener(this);			
		
		// Gravity of 9.8 along positive y pulls objects down the screen, because screen y grows
		// downward.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 9.8f), false);
		final Sprite sprGround = new Sprite(0, 336, this.trgGround);		

        // The physical floor is a static box matching the ground sprite, whose top edge is at y
        // 336.
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, sprGround, BodyDef.BodyType.StaticBody, FIXTURE_DEF);        
		
		// Invisible 2-pixel walls at the top, left and right keep bodies on screen; the ground box
		// closes the bottom.
		Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		roof.setVisible(false);
		
		Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		left.setVisible(false);
		
		Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);		        
		right.setVisible(false);
		
		ground = new Rectangle(0, 336, CAMERA_WIDTH, 2);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
		scene.getLastChild().attachChild(sprGround);
		scene.getFirstChild().attachChild(roof);
		scene.getFirstChild().attachChild(left);
		scene.getFirstChild().attachChild(right);
		scene.registerUpdateHandler(this.mPhysicsWorld);

		// initJoints needs mPhysicsWorld, so it must run after the world is created above.
		this.initJoints(scene);
		
		//load appwall
		this.appwallController = new AdController(this, "YOUR_APPWALL_ID");
		this.appwallController.loadAdToCache();
		
		return scene;
	}
	
	/**
	 * In state 1 or 3 any touch starts a round. Level is not reset, so a lost level is replayed
	 * and a won level has already been advanced by doTask. In state 2, a press and its release
	 * make one swipe.
	 */
	@Override	
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if(state != 2 && state != 4) {
			txtMessage.setText("");
			state = 2;
			// Clearing the down point makes the release of this starting touch draw no line.
			aX = aY = 0;
			initGame();
			markForCleanUp();
		} else {
			//To draw line over anchor face
			if(state == 2) {
				// Records the swipe start; returning true consumes the event.
				if (this.mPhysicsWorld != null && pSceneTouchEvent.isActionDown()) { 
			        aX = pSceneTouchEvent.getX();
			        aY = pSceneTouchEvent.getY();
			        return true;
			    }			
				else if (this.mPhysicsWorld != null && pSceneTouchEvent.isActionUp() && (aX != 0 || aY != 0)) { 
			        bX = pSceneTouchEvent.getX();
			        bY = pSceneTouchEvent.getY();

		        	// The swipe becomes a line only on release, from the down point to the up
		        	// point. The release of the touch that started the round has no down point.
		        	drawLine(aX, aY, bX, bY);
			    	
			    	 bX = bY = aX = aY = 0;
			        return true;
			    }
			}
			// Moves and other events in play are not consumed.
			return false;
		}
		return true;
	}

	/**
	 * Each swipe makes a pair: a BodyLine with an edge body for physics and a FingerLine that is
	 * drawn and tested against the string. Both expire after 11 frames.
	 */
	private void drawLine(final float x1, final float y1, final float x2, final float y2)
	{
		bodyLine = new BodyLine(x1, y1, x2, y2, 3f);
		listBodyLine.add(bodyLine);

		fingerLine = new FingerLine(x1, y1, x2, y2, 3f);
		listFingerLine.add(fingerLine);
		
	    // Density, elasticity and friction of 0 give the swipe edge no bounce or grip.
	    final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
	    lineBody = PhysicsFactory.createLineBody(this.mPhysicsWorld, bodyLine, objectFixtureDef);
	    
	    bodyLine.setVisible(false);

		// A swipe that starts at x 0 stays invisible but still cuts the string.
		if(x1 == 0)
		{
			fingerLine.setVisible(false);
		}
		else
		{
			fingerLine.setVisible(true);
		}
		fingerLine.setColor(1, 0.2f, 0.2f);

	    // The connector keeps the hidden body line in step with its body.
	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(bodyLine, lineBody, true, true));
	    this.mEngine.getScene().getLastChild().attachChild(bodyLine);
	    this.mEngine.getScene().getLastChild().attachChild(fingerLine);

	    sSword.play();
	    
	}
	
	/**
	 * Resets time and spawn count only; level and any viruses left from a lost round remain, and
	 * clearing the showing flag allows one more interstitial request when this round ends.
	 */
	public void initGame()
	{
		this.seconds = 60;	
		this.virusCount = 0;
		
		isAdmobInterstitialShowing = false;
	}
	
	/**
	 * doTask counts pause ticks every 0.5 s and leaves state 4 once the count exceeds
	 * howManyTicks: pauseGame(5) pauses for 6 ticks, about 3 s.
	 */
	public void pauseGame(int howManyTicks) {
		this.state = 4;
		this.pauseValue = howManyTicks;
	}
	
	int pauseCounter = 0;
	/**
	 * Starts at 5 but is set to 0 when a pause ends. A later level-complete pause, which sets
	 * state 4 without calling pauseGame, then ends at the first tick, inside the same doTask call.
	 */
	int pauseValue = 5;

	float prevX = 0, prevY = 0;
	/**
	 * Runs every 0.5 s on the update thread. The state-2 block can switch to state 4, and the
	 * state-4 block below then runs in the same call, so the order of the blocks matters.
	 */
	public void doTask() {
		// showGamePromo is set by doMoreButtonAd; the banner is moved on screen here, on the
		// update thread.
		if(showGamePromo) {
			showGamePromo = false;
			eliteForceBanner.setPosition(0, 0);
			buttonClose.setPosition(0, 0);
			eliteForceBanner.isBannerShowing = true;
		}
		if(this.state == 1) {
			txtSecs.setText("MOMENTUM SHOOTER");
			txtMessage.setText( 	"\nHow To Play\n"+
									"Cut string to drop ball on\n"+
									"all virus within 60 secs.\n"+
									"To extend playtime by 15 secs,\n"+
									"drop ball on clock.\n"+
									"Touch screen to start."); 
		} else {
			txtSecs.setText("");
		}
		if(this.state == 2) {
			delayClockCollect++;
			if(delayClockCollect > 25) {
				delayClockCollect=0;
				createClock();
			}

			txtMessage.setText("Level "+ level + "            " + seconds + " s");
			// Respawns the ball once trimGameObjects has removed the previous one.
			if(movingFace == null || movingBody == null) addMovingFace();
			addVirus();
			// The level is won when every virus allowed for it has been spawned and none is left
			// on screen; for level 2, after both viruses have exploded.
			if(virusList.size()==0 && virusCount == maxVirusPerLevel) {
				level++;
				if(level > this.maxLevels) {
					level = this.maxLevels;
					txtMessage.setText("All levels completed, more coming soon!\n"+
										"Touch screen to replay");
				} else {
					txtMessage.setText("Well Done\nTouch screen to go to next Level");
				}
				this.state = 4;
	            // Requests at most one interstitial per round; the main-thread handler reads
	            // isDoAdmobInterstitial within a second.
	            if (isAdmobInterstitialShowing == false) {
	            	isAdmobInterstitialShowing = true;
	            	isDoAdmobInterstitial = true;
	            }
			}
		}

		// Counts pause ticks, then moves to state 3, where a touch starts the next round.
		if(this.state == 4) {
			pauseCounter++;
			if(pauseCounter > pauseValue) {
				this.state = 3;
				pauseCounter = 0;
				pauseValue = 0;
				this.virusCount = 0;
				markForCleanUp();
				// Viruses left on screen mean the round was lost, so the message is replaced;
				// after a cleared level the success message stays.
				if(virusList.size()>0) txtMessage.setText("GAME OVER\nTouch Screen to Retry");
			}
		}
		// Cleans up every tick, whatever the state.
		this.trimGameObjects();
	}
	
	/**
	 * Builds the pendulum once per scene: a static anchor centred horizontally near the top, a
	 * ball below it with a sideways impulse, a revolute joint between them and the string line.
	 */
	private void initJoints(final Scene pScene) {
		anchorSpriteWidth = this.mBoxFaceTextureRegion.getWidth();
		anchorSpriteHeight = this.mBoxFaceTextureRegion.getHeight();
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(10, 0.2f, 0.5f);

		//static face
		anchorFaceX = CAMERA_WIDTH * 0.5f - anchorSpriteWidth * 0.5f;
		// Puts the anchor centre at y 20. For a region 32 px wide, the anchor's x is 400 - 16 =
		// 384.
		anchorFaceY = 20- anchorSpriteHeight * 0.5f;
		anchorFace = new Sprite(anchorFaceX, anchorFaceY, this.mBoxFaceTextureRegion);
		anchorBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, anchorFace, BodyDef.BodyType.StaticBody, objectFixtureDef);
		
		//moving face
		movingFace = new MovingFace(anchorFaceX, anchorFaceY + 150, mCircleFaceTextureRegion);
		movingBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, movingFace, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		movingBody.applyLinearImpulse(new Vector2(+500, 0), movingBody.localPoint2, true);
		
		pScene.getChild(1).attachChild(anchorFace);
		pScene.getChild(1).attachChild(movingFace);

		connectionLine = new Line(anchorFaceX + (anchorSpriteWidth / 2), anchorFaceY + (anchorSpriteHeight / 2),
									anchorFaceX + (anchorSpriteWidth / 2), anchorFaceY + (anchorSpriteHeight / 2));
		connectionLine.setColor(0,0,0);
		pScene.getFirstChild().attachChild(connectionLine);

		// This connector on the static anchor serves as a per-step hook that moves the string's
		// far end to the ball's centre.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(anchorFace, anchorBody, true, true) {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
				// The ball is null between its removal and its respawn, and the string is left
				// where it was.
				if(movingFace == null || movingBody == null) return;
				final Vector2 movingBodyWorldCenter = movingBody.getWorldCenter();

		    	if(movingFace.isConnected) {
	    			// Body positions are in metres, and AndEngine's default ratio converts them to
	    			// pixels.
	    			connectionLine.setPosition(connectionLine.getX1(), connectionLine.getY1(), movingBodyWorldCenter.x * PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT, movingBodyWorldCenter.y * PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT);
			    }
			}
		});
	    
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(movingFace, movingBody, true, true));

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(anchorBody, movingBody, anchorBody.getWorldCenter());
		this.mPhysicsWorld.createJoint(revoluteJointDef);						            
	}	

	/**
	 * Destroys every joint in the physics world, which frees the ball from the anchor.
	 */
	public void removeJoints() {
		for (Joint j : this.mPhysicsWorld.getJoints()) {
			this.mPhysicsWorld.destroyJoint(j);
		}		
	}
	
	/**
	 * Detaches each flagged object, destroys its physics body if it has one, and drops it from its
	 * list. movingFace is set to null so that doTask rebuilds the ball.
	 */
	public void trimGameObjects() {
		for (int i = 0; i < virusList.size(); i++) {
			Virus v = virusList.get(i);
			if(v.toRemove == true) {
				removeFace(v);
				virusList.remove(i);
			}
		}

		for (int i = 0; i < listFingerLine.size(); i++) {
			FingerLine fLine = listFingerLine.get(i);
			if(fLine.toRemove == true) {
				removeFace(fLine);
				listFingerLine.remove(i);
			}
		}

		for (int i = 0; i < listBodyLine.size(); i++) {
			BodyLine bLine = listBodyLine.get(i);
			if(bLine.toRemove == true) {
				removeFace(bLine);
				listBodyLine.remove(i);
			}
		}

		if(movingFace != null && movingFace.toRemove == true) {
			removeFace(movingFace);
			movingFace = null;
		}

		// Explosions have no physics body, so they are detached directly and their animation is
		// stopped.
		for (int i = 0; i < listExplosion.size(); i++) {
			Explosion e = listExplosion.get(i);
			if(e.toRemove == true) {
				e.stopAnimation();
				scene.getLastChild().detachChild(e);
				listExplosion.remove(i);
			}
		}

		for (int i = 0; i < listClock.size(); i++) {
			Clock c = listClock.get(i);
			if(c.toRemove == true) {
				removeFace(c);
				listClock.remove(i);
			}
		}
	}

	/**
	 * Shapes without a physics connector, such as finger lines and explosions, are only detached.
	 */
	private void removeFace(final Shape face) {
        final Scene scene = MomentumShooter.this.mEngine.getScene();
		final PhysicsConnector facePhysicsConnector = MomentumShooter.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);

		if(facePhysicsConnector != null) { 
            // The connector is unregistered before its body is destroyed, so the physics step no
            // longer updates the shape from that body.
            MomentumShooter.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);            
            MomentumShooter.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());						
		}

		// Objects live on either the last layer or layer 1, so the shape is detached from both.
		scene.getLastChild().detachChild(face);            
		scene.getChild(1).detachChild(face);            
	}

    private void createDoTaskTimeHandler() {
		// Repeats every 0.5 s and drives all game logic through doTask.
		TimerHandler doTaskTimerHandler = new TimerHandler(0.500f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {

				doTask();
				
	        }
		});
		this.getEngine().registerUpdateHandler(doTaskTimerHandler);
	}

	private void createOneSecondTimerHandler() {
		// Repeats every second. The countdown runs only in state 2; from 60 it passes below zero
		// on the 61st tick.
		TimerHandler oneSecondTimerHandler = new TimerHandler(1.000f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {

				if(state == 2) seconds--;
				// Setting seconds to 0 after ending the round keeps this block from firing again
				// on later ticks.
				if(seconds < 0) {
					pauseGame(5);
					seconds = 0;
					markForCleanUp();
					txtMessage.setText("Game Over.\nTouch screen to Re-Play");
	            	if (isAdmobInterstitialShowing == false) {
		            	isAdmobInterstitialShowing = true;
		            	isDoAdmobInterstitial = true;
	            	}
				}
	        }
		});
		this.getEngine().registerUpdateHandler(oneSecondTimerHandler);
	}
	
	private AdController appwallController;

	/**
	 * Counts YES presses in the quit dialog; NO resets it.
	 */
	int exitCount = 0;
	int globalKeyCode = 0;
	KeyEvent globalKeyEvent;
    /**
     * Back or Home opens a quit confirmation. The key is stored so the dialog can pass it on after
     * finishing, and returning false does not consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // isFinishing stops a second dialog when the listener calls onKeyDown again after
        // finish().
        if (!isFinishing() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
		    globalKeyCode = keyCode;
		    globalKeyEvent = event;
    	    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
    	    alertBuilder.setTitle("Confirmation");
    	    alertBuilder.setMessage("Are you sure you want to Quit?");
    	    MyDialogListener mDialogListener = new MyDialogListener();
    	    alertBuilder.setPositiveButton("YES", mDialogListener);
    	    alertBuilder.setNegativeButton("NO", mDialogListener);
    	    alertBuilder.create().show();
        }
        return false;
    }

    // The quit dialog's buttons: the first YES opens the app wall, the second quits, and NO
    // starts the count again.
    public class MyDialogListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which) 
        {
            if(which == DialogInterface.BUTTON_POSITIVE) {
            	exitCount++;
            	if(exitCount < 2) {
            		appwallController.loadAd();
            	} else {
              	    finish();
				    onKeyDown(globalKeyCode, globalKeyEvent);
            	}
            } 
            else {
            	exitCount=0;
            }
        }
    }

	// ===========================================================
	// Touch Area
	// ===========================================================
    
	class ButtonClose extends Sprite implements MyTouchable {
		boolean isAdTouched = false;
		public boolean toRemove = false;
		public boolean isBannerShowing = false;
		
		/**
		 * Type 100 marks the close button in onAreaTouched; setType ignores its argument, so the
		 * type is fixed.
		 */
		int type = 100;

		public ButtonClose(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		@Override
		public int getType() {
		    return this.type;	
		}

		@Override
		public void setType(int pType) {
		}
	}	
	
	/**
	 * Banner identified by type 200. onLoadScene creates it hidden below the view, and doTask
	 * shows it when the More button picks the game promotion.
	 */
	class EliteForceBanner extends Sprite implements MyTouchable {
		boolean isAdTouched = false;
		public boolean toRemove = false;
		public boolean isBannerShowing = false;
		
		int type = 200;

		public EliteForceBanner(float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		}

		@Override
		public int getType() {
		    return this.type;	
		}

		@Override
		public void setType(int pType) {
		}
	}

	ButtonClose buttonClose;
	EliteForceBanner eliteForceBanner;

	private Texture fontTexture;
	
	/**
	 * Both registered touch areas implement MyTouchable, and the cast relies on that. Only
	 * touch-downs act.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionDown()) {
			MyTouchable touchableObject = (MyTouchable) pTouchArea;
			if(touchableObject.getType() == 100) {
				// The close button hides itself and the banner by moving both below the visible
				// area.
				buttonClose.setPosition(0, CAMERA_HEIGHT);
				eliteForceBanner.setPosition(0, CAMERA_HEIGHT);
				eliteForceBanner.isBannerShowing = false;
			}
			else if(touchableObject.getType() == 200) {
				// Tapping the banner hides it in the same way and opens the store page through an
				// ACTION_VIEW intent.
				buttonClose.setPosition(0, CAMERA_HEIGHT);
				eliteForceBanner.setPosition(0, CAMERA_HEIGHT);
				eliteForceBanner.isBannerShowing = false;
				
				Intent webIntent = new Intent(Intent.ACTION_VIEW);
				webIntent.setData(Uri.parse("market://details?id=com.example.eliteforce"));
				this.startActivity(webIntent);
			}
		}

		// Returning false lets the scene's own touch listener also receive the event.
		return false;
	}

	/**
	 * getType identifies a touch area: 100 for the close button, 200 for the banner.
	 */
	interface MyTouchable {
		public int getType();
		public void setType(int i);
	}

	// ===========================================================
	// Admob Interstitial
	// ===========================================================
	
    InterstitialAd interstitial;
    AdRequest interstitialAdRequest;
    /**
     * A request set on the update thread by doTask or the countdown timer, and consumed on the
     * main thread by doInterstitialTask.
     */
    static boolean isDoAdmobInterstitial = false;
    /**
     * Limits interstitial requests to one per round; initGame clears it.
     */
    static boolean isAdmobInterstitialShowing = false;

    /**
     * Builds the view tree itself: the render surface centred, a banner ad view at the bottom
     * centre and the More button at 70% of the screen width and height, for example at 896,504 on
     * a 1280x720 display. It then starts the interstitial polling loop.
     */
    @Override
    protected void onSetContentView() {

    	this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayoutlayoutParams =
        		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutlayoutParams);
        
        RelativeLayout.LayoutParams surfaceViewLayoutParams = 
            	new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Create the interstitial and set the adUnitId.
        prm = new Prm(this, null, false);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAdRequest = new AdRequest.Builder().build();
        // The first ad is requested up front so that one may be ready when a round ends.
        interstitial.loadAd(interstitialAdRequest);
        
        airpushAdview = new AdView(this, "inappad", "inline", false, false, "left_to_right");

        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams); 

        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(airpushAdview, bannerLayoutParams);

        MoreButton moreButton = new MoreButton(this, 0.7f * screenWidth, 0.7f * screenHeight);
        relativeLayout.addView(moreButton);
        
        this.setContentView(relativeLayout, relativeLayoutlayoutParams);
    	// The first call schedules itself again through interstitialHandler, which starts the
    	// one-second loop.
    	doInterstitialTask();
    }

    /**
     * Lives on the main thread, where ads may be shown. It reschedules itself every second until
     * onDestroy.
     */
    class InterstitialHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        	doInterstitialTask();
        }

        /**
         * Removing any pending message first keeps at most one message queued, so the loop runs
         * once per second.
         */
        public void sleep(long delayMillis) {
                removeMessages(0);
                sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    }
    InterstitialHandler interstitialHandler = new InterstitialHandler();

    @Override
    protected void onDestroy() {
    	// Removing the pending message stops the polling loop once the activity is destroyed.
    	interstitialHandler.removeMessages(0);
    	super.onDestroy();
    }

    /**
     * Consumes the request flag. If no ad is loaded, a new load starts and the request is dropped;
     * an ad is shown only if one is already loaded.
     */
    void doInterstitialTask() {
    	if(isDoAdmobInterstitial) {
    		isDoAdmobInterstitial = false;
    		if (interstitial.isLoaded() == false) {
    			interstitialAdRequest = new AdRequest.Builder().build();
    			interstitial.loadAd(interstitialAdRequest);
    		}
        	if (interstitial.isLoaded()) {
        		interstitial.show();
        	}
    	}
    	
    	interstitialHandler.sleep(1000);
    }
    
    /**
     * Static flag set by doMoreButtonAd and consumed by doTask, which moves the promotion banner
     * into view.
     */
    static boolean showGamePromo;
    static Prm prm;
    AdView adView;
    AdRequest adRequest;
    AdView airpushAdview;

	/**
	 * Chooses 0 or 1 with equal chance: either the app wall through Prm, if it exists, or the
	 * promotion banner on the next doTask tick.
	 */
	public static void doMoreButtonAd() {
		int whichAppwall = new Random().nextInt(2);
		switch (whichAppwall) {
		case 0:
			if(prm !=null) prm.runAppWall();
			break;
		case 1:
			showGamePromo = true;
			break;
		}		
	}


    /**
     * Returns true whenever there is active network info, without checking whether it is
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
           return true;
        }
        return false;
    }

    /**
     * Display size in pixels, read in onLoadEngine before onSetContentView uses it to place the
     * More button.
     */
    int screenWidth, screenHeight;
}
