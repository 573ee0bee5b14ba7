/*
 * Runs a side-scrolling water-fight game on one full-screen canvas, together with its logo, sound
 * prompt, splash, menus, pause popup and high-score screen. The screenState string picks which
 * draw method paint uses and which handler keyPressed calls, moving through logo, sound and splash
 * to the menu before play starts. A thread started by the constructor repeats run's loop every
 * frameDelay milliseconds: while gameActive is set it advances animation counters, scrolls the
 * backdrop and pickups, moves and respawns opponents, turns hits into damage, and ends or advances
 * levels, then repaints. Key handlers only set flags and playerState, which the loop and
 * drawPlayer read. resetGame or startNextLevel must refill the play state before gameActive turns
 * on.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class GameCanvas extends FullCanvas implements Runnable {
    /**
     * Highlighted row of the pause popup: 0 Resume, 1 Sound, 2 Main Menu. The value 3 means the
     * exit question is showing, which drawPauseMenu draws as a separate, wider box.
     */
    public int menuIndex = 0;
    /**
     * Jump direction, read and changed by drawPlayer: 0 while rising or standing, 1 while falling
     * back to the ground. A new jump is accepted only while it is 0.
     */
    public byte jumpPhase = 0;
    public Font scoreFont;
    public holi midlet;
    public Thread gameThread;
    private Timer timer = new Timer();
    public Random random;
    /**
     * Every value assigned in this file is a string literal ("logo", "sound", "splash", "menu",
     * "canvas", "score", "popup"). Equal literals are interned, so the == tests in paint,
     * keyPressed and run match. A state string built at run time would not.
     */
    public String screenState = " ";
    public boolean running = true;
    public boolean gameActive = false;
    public boolean paused = false;
    public boolean hasBack = false;
    /**
     * True while the popup shows the exit question. handlePopupKey then skips its up/down
     * navigation, so the highlight cannot leave row 3 until the question is answered.
     */
    public boolean exitConfirm;
    public int frameDelay = 35;
    /**
     * Recomputed in drawHealthBar as (1800 - gameTime) / 10, so it counts from 180 down to 0. run
     * uses its parity and its multiples of 5 to decide when opponents may throw and respawn.
     */
    public int timeLeft;
    /**
     * Hits taken. Enemy shots add 1, enemy balloons and sprinklers add 2, towels subtract 6, and a
     * value of 56 or more ends the game. drawHealthBar shrinks the bar by damage / 2 pixels.
     */
    public int damage = 0;
    /**
     * healthBarTop and healthBarHeight describe the undamaged bar, spanning y 4 to 32, which
     * drawHealthBar trims from the top as damage grows.
     */
    public int healthBarTop = 4;
    public int healthBarHeight = 28;
    public int enemySpeed;
    public Image panelImage;
    public Image numberImage;
    public Image balloonImage;
    public Image waterImage;
    public Image pichkariImage;
    public Image sprinklerImage;
    public Image splashImage;
    public Image blurImage;
    public Image logoImage;
    /**
     * lifeBarStep, lifeBarTop and lifeBarHeight change in run when a hit becomes a lost life, and
     * in updateTowel when a life is regained.
     */
    public int lifeBarStep = 0;
    public int lifeBarTop = 4;
    public int lifeBarHeight = 28;
    public Image[] vehicleImages = new Image[3];
    public Image playerImage;
    public Image walkImage;
    public Image walkFrame2Image;
    public Image jumpImage;
    public Image crouchImage;
    public Image throwImage;
    public Image throwFrame2Image;
    public Image bucketImage;
    public Image towelImage;
    public Image fireImage;
    public Image fireFrame2Image;
    public Image sprinkler01Image;
    public Image sprinkler02Image;
    public Image bike1Image;
    public Image bike2Image;
    public Image oppFireFlipImage;
    public Image oppFireFlip2Image;
    public Image bikeCrouchImage;
    public Image bikeJumpImage;
    public Image copyrightImage;
    public int playerX = 0;
    /**
     * 220 is ground level, and a jump lifts the player to 174 and back. The movement keys only
     * start moving the player while playerY is exactly 220.
     */
    public int playerY = 220;
    /**
     * Holds the return of checkBalloonHits, which is the opponent index passed in.
     */
    public int hitIndex = 0;
    /**
     * One of "WALK", "WALK_FAST", "NORMAL", "JUMP", "CROUCH", "THROW" or "FIRE". Each is assigned
     * as a literal, so == works here as it does for screenState. Levels 1 and 4 rest in "WALK",
     * levels 2 and 3 in "NORMAL".
     */
    public String playerState = "";
    public int towelBaseX = 140;
    /**
     * Animation counter shared by all opponents, cycling from 0 to 50. run advances it once per
     * active opponent each tick, so three active opponents step it three times per tick.
     */
    public int opponentFrame = 0;
    /**
     * Fast-walk counter cycling from 0 to 4. The values 0–1 show the first walk image, 2–3 the
     * second, and 4 shows neither.
     */
    public int fastFrame = 0;
    /**
     * Counter cycling from 0 to 12, shared by the walk, throw, fire and sprinkler animations.
     * Below 6 the first frame is drawn, from 6 to 11 the second, and at 12 neither.
     */
    public int frameCounter = 0;
    /**
     * Counts from 0 to 52 while jumping is set, then clears jumping. The vertical motion itself
     * happens in drawPlayer.
     */
    public int jumpFrame = 0;
    /**
     * Set to 28 at each level start. run lowers it by one for each converted hit, and towels raise
     * it by one.
     */
    public int lifeCount;
    /**
     * Balloons left to throw with key 1. New games start with 15 and later levels with 5; each
     * bucket adds 3.
     */
    public int balloonCount = 15;
    /**
     * Water-pistol shots left. Each key 5 or fire press spends one, and each bucket adds 30.
     */
    public int packCount = 50;
    public int bucketY = 235;
    public int towelY = 235;
    public int sprinklerY = 235;
    /**
     * Ticks since a sprinkler was first touched. When it reaches 44, run clears both it and
     * sprinklerHits, so the next touch can hurt again.
     */
    public int sprinklerTick = 0;
    /**
     * Counts ticks of sprinkler contact. updateSprinkler deals damage only while the count is
     * exactly 1, so standing on a sprinkler costs 2 once per 44-tick window.
     */
    public int sprinklerHits = 0;
    /**
     * Position of the vehicle that ends the level. It scrolls with the ground, and updateVehicle
     * advances the level or ends the game when the player reaches it.
     */
    public int vehicleX;
    public int vehicleY;
    public int hitX;
    public int hitY;
    /**
     * Pistol hits counted across all opponents, not per opponent. One hit on opponent 0 followed
     * by one on opponent 1 knocks out opponent 1.
     */
    public int comboHits = 0;
    public boolean showHitSplash = false;
    public boolean throwing = false;
    public boolean jumping = false;
    public boolean levelTransition = false;
    public int level = 1;
    public int balloonSpeed = 2;
    /**
     * Static, so the choice made at the sound prompt holds for every canvas instance and is what
     * the menu and popup toggles change.
     */
    public static boolean soundOn = true;
    /**
     * soundDelay and soundBusy keep effect sounds from overlapping. Starting a sound sets
     * soundBusy, and run counts soundDelay up and clears soundBusy after 8 ticks, about 280 ms at
     * 35 ms per tick.
     */
    public int soundDelay;
    public boolean soundBusy;
    public Player menuMusicPlayer;
    public Player enemyDiePlayer;
    public Player playerDiePlayer;
    public InputStream soundStream;
    /**
     * Fixed pools of five shots each. A Walker is reused by start once its moving flag is false.
     */
    public Walker[] playerShots;
    public Walker[] enemyShots;
    public int opponentCount = 3;
    public Opponent[] opponents;
    /**
     * Current opponent x positions. They are restored from opponentXInit at each level start and
     * whenever an opponent respawns.
     */
    public int[] opponentX = { 250, 350, 500 };
    public int[] opponentXInit = { 250, 350, 500 };
    public int opponentY = 220;
    /**
     * Facing computed for the opponent run processed last: 2 when the player is to its right, 1
     * otherwise. It is passed to Opponent.update and to new enemy balloons.
     */
    public int opponentFacing = 0;
    public String opponentAnim = "";
    public boolean showEnemySplash = false;
    public Image oppThrowImage;
    public Image oppThrowFrame2Image;
    public Image oppFireImage;
    public Image oppFireFrame2Image;
    public Image girlWalkImage;
    public Image girlWalkFrame2Image;
    public Image oppFlipThrowImage;
    public Image oppFlipThrow2Image;
    public Image dieOppImage;
    public Image dieGirlImage;
    public int enemySplashX;
    public int enemySplashY;
    /**
     * Rolled as 0 or 1 each time an opponent respawns, and shared by all opponents. 0 lets
     * eligible opponents throw balloons; 1 keeps them in the firing pose.
     */
    public int opponentAction = 0;
    /**
     * pendingHits (from enemy balloons, capped at 1) and hitCount (from enemy shots, capped at 2)
     * are each turned into one lost life by run, which then clears both.
     */
    public int pendingHits = 0;
    public int hitCount = 0;
    public boolean moveLeft = false;
    public boolean moveRight = false;
    /**
     * X offsets of the two background tile copies. run keeps them 240 apart so the copies
     * leapfrog, and drawBackground draws each copy at its negated offset.
     */
    public short bgOffset1;
    public short bgOffset2;
    public Image tileImage;
    /**
     * Pixels per tick that the backdrop, pickups, sprinklers and goal vehicle move left: 1 in
     * level 1, rising to 4 in level 4.
     */
    public int scrollSpeed = 0;
    /**
     * Set by key 1 and consumed by run, which creates the Balloon on the game thread and clears
     * the flag.
     */
    public boolean throwRequested = false;
    public Balloon currentBalloon;
    public EnemyBalloon currentEnemyBalloon;
    public Vector balloons;
    public Vector enemyBalloons;
    /**
     * Ticks of play, counted up to 1800. drawHealthBar derives timeLeft from it.
     */
    public short gameTime;
    public boolean gameOver = false;
    /**
     * Score captured when the game ends. Key 5 compares it with the fifth high score, and
     * updateHighScores inserts it into the table.
     */
    public int gameOverScore;
    /**
     * Local copies of the five stored names and scores, filled from the midlet's scoreStore.
     */
    private String[] highScoreNames = new String[5];
    private int[] highScores = new int[5];
    public int score = 0;
    /**
     * Read once during field setup, then again in the constructor and at each level start.
     */
    public int screenWidth = this.getWidth();
    public int screenHeight = this.getHeight();
    public Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Menu tree held in parallel tables indexed by menu level: 0 main, 1 sound On/Off, 2 exit
     * Yes/No, 3 settings. menuActions gives each item's action code, menuParent gives the level
     * that Back returns to, and the saved arrays remember the cursor when a level is left.
     */
    public String[][] menuItems;
    public byte[][] menuActions;
    public byte[] menuParent;
    public byte[] menuVisibleRows;
    public byte[] menuDefaultIndex;
    public byte[] menuSavedIndex;
    public byte[] menuSavedScroll;
    public byte menuLevel;
    public byte menuCursor;
    /**
     * Caps how many items drawMenu shows at once. At 1, only the item at menuScrollOffset is
     * visible.
     */
    public byte menuScrollStep;
    public byte menuVisibleNow;
    public byte menuScrollOffset;
    public byte menuFirst;
    /**
     * Set by the menu arrow keys. run clears each one after 6 ticks, and while either is set
     * drawMenu shows the blur image instead of the item text.
     */
    public boolean upArrowActive;
    public boolean downArrowActive;
    public byte upArrowTimer;
    public byte downArrowTimer;
    /**
     * Byte counter that run advances only while the logo is showing. drawLogo leaves that state
     * once it passes 124, so it never reaches the byte limit of 127.
     */
    public byte logoTimer;
    /**
     * Filled with configuration pairs by menu action 8 and passed to VSERV_BCI_CLASS_000.
     */
    static Hashtable vservConfigHashTable;
    /**
     * Pickup and sprinkler positions, each with its start values. Every level start copies the
     * Init arrays back, and collected pickups are parked at x 4000.
     */
    public int[] bucketX;
    public int[] bucketXInit;
    public int[] towelX;
    public int[] towelXInit;
    public int[] sprinklerX;
    public int[] sprinklerXInit;
    
    public GameCanvas(final holi midlet) {
        this.bucketX = new int[] { 80, 290, 540, 790, 1040, 1290, 1540, 1790, 2040, 2290, 2540, 3040 };
        this.bucketXInit = new int[] { 80, 290, 540, 790, 1040, 1290, 1540, 1790, 2040, 2290, 2540, 3040 };
        // Field initializers run before this body, so towelBaseX is already 140 here and the first
        // towel starts at 180.
        this.towelX = new int[] { 40 + this.towelBaseX, 250 + this.towelBaseX, 500 + this.towelBaseX, 750 + this.towelBaseX, 1000 + this.towelBaseX, 1250 + this.towelBaseX, 1500 + this.towelBaseX, 1750 + this.towelBaseX, 2000 + this.towelBaseX, 2250 + this.towelBaseX, 2500 + this.towelBaseX, 3000 + this.towelBaseX };
        this.towelXInit = new int[] { 40 + this.towelBaseX, 250 + this.towelBaseX, 500 + this.towelBaseX, 750 + this.towelBaseX, 1000 + this.towelBaseX, 1250 + this.towelBaseX, 1500 + this.towelBaseX, 1750 + this.towelBaseX, 2000 + this.towelBaseX, 2250 + this.towelBaseX, 2500 + this.towelBaseX, 3000 + this.towelBaseX };
        this.sprinklerX = new int[] { 150, 1100, 1750, 2600, 2900, 3400 };
        // The third start value is 1900, while sprinklerX starts that sprinkler at 1750. The first
        // game after launch therefore places it earlier than every game after a reset does.
        this.sprinklerXInit = new int[] { 150, 1100, 1900, 2600, 2900, 3400 };
        this.menuItems = new String[][] { { "New Game", "About", "Instructions", "Settings", "High Score", "Exit" }, { "On", "Off" }, { "Yes", "No" }, { "Sound" } };
        this.menuActions = new byte[][] { { 0, 1, 2, 3, 4, 5 }, { 6, 7 }, { 8, 9 }, { 10 } };
        // Parents: sound On/Off (1) goes back to settings (3), while exit (2) and settings (3) go
        // back to the main menu (0).
        this.menuParent = new byte[] { 0, 3, 0, 0 };
        // Rows per level. Any level with more than one row gets the left and right arrow marks in
        // drawMenu.
        this.menuVisibleRows = new byte[] { 3, 2, 2, 1 };
        this.menuDefaultIndex = new byte[] { 0, 0, 0, 0 };
        this.menuSavedIndex = new byte[this.menuItems.length];
        this.menuSavedScroll = new byte[this.menuItems.length];
        this.menuLevel = 0;
        this.menuScrollStep = 1;
        this.logoTimer = 0;
        System.out.println("i am in midlet const  ");
        this.soundDelay = 0;
        this.soundBusy = false;
        // The three players are realized here, before the thread starts, because handleSoundKey
        // starts the menu music as soon as the prompt is answered.
        this.loadSounds();
        this.menuCursor = this.menuDefaultIndex[this.menuLevel];
        this.menuScrollOffset = this.menuCursor;
        this.exitConfirm = false;
        this.paused = false;
        // Play begins on the logo. run counts logoTimer up while this state holds.
        this.screenState = "logo";
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.random = new Random();
        // The array must exist before createOpponents fills it. Both happen before the thread
        // starts because run reads opponents on every tick once gameActive is set.
        this.opponents = new Opponent[this.opponentCount];
        this.balloons = new Vector();
        this.enemyBalloons = new Vector(1, 1);
        // The pools are filled up front, so the fire methods only look for an idle slot and never
        // allocate.
        this.enemyShots = new Walker[5];
        for (int i = 0; i < 5; ++i) {
            this.enemyShots[i] = new Walker();
        }
        this.playerShots = new Walker[5];
        for (int i = 0; i < 5; ++i) {
            this.playerShots[i] = new Walker();
        }
        this.createOpponents();
        // Images load on the constructing thread, so logoImage is set before the loop asks for its
        // first repaint.
        this.loadImages();
        // midlet is set before the game thread starts on the next line. The key handlers read
        // midlet.state, display, scoreStore and the text screens.
        this.midlet = midlet;
        (this.gameThread = new Thread(this)).start();
    }
    
    /**
     * Puts every per-game value back to its level-1 start, marks the game active, then sleeps two
     * seconds. It is reached from handleMenuSelect inside the synchronized keyPressed, so the key
     * thread holds the canvas lock for that time while the separate game thread keeps ticking.
     */
    private void resetGame() {
        this.level = 1;
        this.menuCursor = this.menuDefaultIndex[this.menuLevel];
        this.menuScrollOffset = this.menuCursor;
        this.paused = false;
        this.gameOver = false;
        // The loop bounds 3, 12 and 6 match the lengths of the opponent, bucket/towel and
        // sprinkler arrays. The same counts are written out in startNextLevel, run and drawGame,
        // so resizing an array means changing all of them.
        for (int i = 0; i < 3; ++i) {
            this.opponentX[i] = this.opponentXInit[i];
        }
        for (int i = 0; i < 12; ++i) {
            this.bucketX[i] = this.bucketXInit[i];
            this.towelX[i] = this.towelXInit[i];
        }
        for (int i = 0; i < 6; ++i) {
            this.sprinklerX[i] = this.sprinklerXInit[i];
        }
        this.levelTransition = false;
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.random = new Random();
        // Two tile copies 240 apart, so one always follows the other across the screen.
        this.bgOffset1 = 0;
        this.bgOffset2 = 240;
        this.scrollSpeed = 1;
        // level was set to 1 above, so this branch runs on every reset.
        if (this.level == 1) {
            this.frameDelay = 35;
            this.enemySpeed = 2;
        }
        this.balloonCount = 15;
        this.packCount = 50;
        this.pendingHits = 0;
        this.hitCount = 0;
        this.sprinklerHits = 0;
        // 28 is the same as healthBarHeight.
        this.lifeCount = 28;
        this.damage = 0;
        this.healthBarTop = 4;
        this.healthBarHeight = 28;
        this.playerX = 0;
        this.playerY = 220;
        this.balloonSpeed = 2;
        this.damage = 0;
        // At scrollSpeed 1 with playerX 0, isNearby turns true once vehicleX drops to 19, which
        // takes 2681 ticks, roughly 94 seconds at 35 ms per tick. Walking right shortens this.
        this.vehicleX = 2700;
        this.vehicleY = 254;
        this.score = 0;
        this.opponentFrame = 0;
        this.fastFrame = 0;
        this.frameCounter = 0;
        // Rest pose for level 1, which keyReleased also restores there.
        this.playerState = "WALK";
        for (int i = 0; i < this.opponents.length; ++i) {
            // Opponents start every game in the firing pose. run switches one to "OPP_WALK" when
            // it throws.
            this.opponents[i].kind = "OPP_FIRE";
        }
        // gameActive turns on before the sleep, while screenState is still the menu.
        // handleMenuSelect switches to "canvas" only after this method returns.
        this.gameActive = true;
        this.showHitSplash = false;
        this.levelTransition = false;
        System.gc();
        try {
            Thread.sleep(2000L);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Sets the speeds and vehicle position for the level that updateVehicle has already advanced
     * to, then restores the same per-level state as resetGame but keeps the score. It is called
     * from run after a five-second pause, so its own two-second sleep holds the game thread for
     * seven seconds in all.
     */
    private void startNextLevel() {
        // Each level raises scrollSpeed and enemySpeed by one and places the goal vehicle farther
        // out: 3000, 3200 and 3400.
        if (this.level == 2) {
            this.vehicleX = 3000;
            this.vehicleY = 254;
            this.scrollSpeed = 2;
            this.enemySpeed = 3;
            this.frameDelay = 35;
        }
        else if (this.level == 3) {
            this.vehicleX = 3200;
            this.vehicleY = 235;
            this.scrollSpeed = 3;
            this.enemySpeed = 4;
            this.frameDelay = 35;
        }
        else if (this.level == 4) {
            this.vehicleX = 3400;
            this.vehicleY = 235;
            this.scrollSpeed = 4;
            this.enemySpeed = 5;
            this.frameDelay = 35;
            // Level 4 draws the bike images for "WALK", so it rests in that state rather than
            // "NORMAL".
            this.playerState = "WALK";
        }
        this.menuCursor = this.menuDefaultIndex[this.menuLevel];
        this.menuScrollOffset = this.menuCursor;
        this.paused = false;
        this.gameOver = false;
        for (int i = 0; i < 3; ++i) {
            this.opponentX[i] = this.opponentXInit[i];
        }
        for (int i = 0; i < 12; ++i) {
            this.bucketX[i] = this.bucketXInit[i];
            this.towelX[i] = this.towelXInit[i];
        }
        for (int i = 0; i < 6; ++i) {
            this.sprinklerX[i] = this.sprinklerXInit[i];
        }
        this.levelTransition = false;
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.random = new Random();
        this.bgOffset1 = 0;
        this.bgOffset2 = 240;
        // Later levels start with 5 balloons instead of the 15 a new game gets. packCount is
        // refilled to 50, and score is left as it was.
        this.balloonCount = 5;
        this.packCount = 50;
        this.pendingHits = 0;
        this.hitCount = 0;
        this.sprinklerHits = 0;
        this.lifeCount = 28;
        this.damage = 0;
        this.healthBarTop = 4;
        this.healthBarHeight = 28;
        this.playerX = 0;
        this.playerY = 220;
        this.balloonSpeed = 2;
        this.opponentFrame = 0;
        this.fastFrame = 0;
        this.frameCounter = 0;
        for (int i = 0; i < this.opponents.length; ++i) {
            this.opponents[i].kind = "OPP_FIRE";
        }
        this.gameActive = true;
        this.showHitSplash = false;
        this.levelTransition = false;
        System.gc();
        try {
            Thread.sleep(2000L);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Builds one Opponent per slot from the start x, the shared y, and the slot index, passing
     * this canvas. The constructor calls it once, after sizing the array.
     */
    private void createOpponents() {
        for (int i = 0; i < this.opponents.length; ++i) {
            this.opponents[i] = new Opponent(this, this.opponentX[i], this.opponentY, this.opponentAnim, i, this.opponentFrame);
        }
    }
    
    /**
     * All images load inside one try block, so the first missing resource stops the rest and
     * leaves their fields null. The exception is only printed.
     */
    private void loadImages() {
        try {
            this.copyrightImage = Image.createImage("/copyright.png");
            this.logoImage = Image.createImage("/logo.png");
            this.splashImage = Image.createImage("/splash.png");
            this.blurImage = Image.createImage("/blur.png");
            this.tileImage = Image.createImage("/common-tile.png");
            this.playerImage = Image.createImage("/player.png");
            this.fireImage = Image.createImage("/p_fire.png");
            this.fireFrame2Image = Image.createImage("/p_fire1.png");
            this.walkImage = Image.createImage("/p_walk.png");
            this.walkFrame2Image = Image.createImage("/p_walk1.png");
            this.jumpImage = Image.createImage("/p_jump.png");
            this.crouchImage = Image.createImage("/p_crouch.png");
            this.throwImage = Image.createImage("/p_throw.png");
            this.throwFrame2Image = Image.createImage("/p_throw1.png");
            this.oppFireImage = Image.createImage("/opp_fire.png");
            this.oppFireFrame2Image = Image.createImage("/opp_fire1.png");
            this.oppThrowImage = Image.createImage("/opp_throw.png");
            this.oppThrowFrame2Image = Image.createImage("/opp_throw1.png");
            this.girlWalkImage = Image.createImage("/girl_walk.png");
            this.girlWalkFrame2Image = Image.createImage("/girl_walk1.png");
            this.oppFlipThrowImage = Image.createImage("/oppflip_throw.png");
            this.oppFlipThrow2Image = Image.createImage("/oppflip_throw1.png");
            this.panelImage = Image.createImage("/pannel.png");
            this.numberImage = Image.createImage("/number.png");
            this.bucketImage = Image.createImage("/bucket.png");
            this.towelImage = Image.createImage("/towel.png");
            this.balloonImage = Image.createImage("/ballon.png");
            this.waterImage = Image.createImage("/water.png");
            this.pichkariImage = Image.createImage("/pichkari.png");
            this.sprinklerImage = Image.createImage("/splinker.png");
            this.bike1Image = Image.createImage("/bike1.png");
            this.bike2Image = Image.createImage("/bike2.png");
            this.bikeJumpImage = Image.createImage("/bike_jump.png");
            this.bikeCrouchImage = Image.createImage("/bike_crouch.png");
            this.sprinkler01Image = Image.createImage("/sprinkler01.png");
            this.sprinkler02Image = Image.createImage("/sprinkler02.png");
            this.oppFireFlipImage = Image.createImage("/opp_firef.png");
            this.oppFireFlip2Image = Image.createImage("/opp_fire1f.png");
            this.dieGirlImage = Image.createImage("/die_girl.png");
            this.dieOppImage = Image.createImage("/die_opp.png");
            for (int i = 0; i < 3; ++i) {
                // Files vehicle0 to vehicle2 fill the three slots. drawGame shows slot level - 1
                // as the goal, and drawPlayer shows slot level - 2 under the player in levels 2
                // and 3.
                this.vehicleImages[i] = Image.createImage("/vehicle" + i + ".png");
            }
        }
        catch (Exception ex) {
            System.out.println("images not loaded " + ex);
        }
    }
    
    /**
     * Java's % keeps the sign of the dividend, so the remainder lies between -(bound - 1) and
     * bound - 1, and abs folds it into 0..bound - 1. With bound 2, a nextInt of -7 gives -1, and
     * then 1.
     */
    private int randomInt(final int bound) {
        return Math.abs(this.random.nextInt() % bound);
    }
    
    /**
     * Enemy-shot hit testing happens here during paint. Each moving shot is drawn anchored by its
     * right edge, and a shot whose 5 by 3 box overlaps the player is stopped, so it deals its
     * damage on the first painted frame of contact and then disappears.
     */
    private void drawEnemyShots(final Graphics graphics) {
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        for (int index = 0; index < 5; ++index) {
            if (this.enemyShots[index].moving) {
                graphics.drawImage(this.pichkariImage, this.enemyShots[index].posX, this.enemyShots[index].posY, Graphics.TOP | Graphics.RIGHT);
                if (this.checkPlayerHit(this.enemyShots[index].posX, this.enemyShots[index].posY, 5, 3)) {
                    this.enemyShots[index].moving = false;
                }
            }
        }
    }
    
    /**
     * Called from drawGame, so enemy shots move at the paint rate rather than once per run tick.
     */
    private void updateEnemyShots() {
        for (int index = 0; index < 5; ++index) {
            if (this.enemyShots[index].moving) {
                this.enemyShots[index].move();
            }
        }
    }
    
    /**
     * Launches an enemy shot into the first idle slot of five. When all five are moving the
     * request is dropped, and direction is passed straight to Walker.start.
     */
    public final void fireEnemyShot(final int x, final int y, final int direction) {
        for (int index = 0; index < 5; ++index) {
            if (!this.enemyShots[index].moving) {
                this.enemyShots[index].start(x, y, direction, this);
                break;
            }
        }
    }
    
    /**
     * Only draws. Player-shot hits are tested in run by checkPlayerShotHits.
     */
    private void drawPlayerShots(final Graphics graphics) {
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        for (int index = 0; index < 5; ++index) {
            if (this.playerShots[index].moving) {
                graphics.drawImage(this.pichkariImage, this.playerShots[index].posX, this.playerShots[index].posY, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }
    
    /**
     * Called from drawGame just before drawPlayerShots, so player shots also move once per paint.
     */
    private void updatePlayerShots() {
        for (int index = 0; index < 5; ++index) {
            if (this.playerShots[index].moving) {
                this.playerShots[index].move();
            }
        }
    }
    
    /**
     * Player shots always travel right (direction 2). If all five slots are busy, nothing is
     * launched.
     */
    private void firePlayerShot(final int x, final int y) {
        for (int index = 0; index < 5; ++index) {
            if (!this.playerShots[index].moving) {
                this.playerShots[index].start(x, y, 2, this);
                break;
            }
        }
    }
    
    /**
     * Tests every moving player shot (a 3 by 5 box) against every active opponent not yet shown
     * dead (22 by 28). Each hit stops the shot and sets the splash at the opponent. On the hit
     * that brings the shared comboHits to 2, that opponent is marked dead and scores are added: 50
     * for opponents 0 and 1, 25 for the faster opponent 2.
     */
    private void checkPlayerShotHits() {
        for (int i = 0; i < 5; ++i) {
            if (this.playerShots[i].moving) {
                for (int index = 0; index < this.opponents.length; ++index) {
                    if (this.opponents[index].active && !this.opponents[index].shownDead && rectsOverlap(this.playerShots[i].posX, this.playerShots[i].posY, 3, 5, this.opponents[index].posX, this.opponents[index].posY, 22, 28)) {
                        ++this.comboHits;
                        this.hitX = this.opponents[index].posX;
                        this.hitY = this.opponents[index].posY;
                        this.showHitSplash = true;
                        this.playerShots[i].moving = false;
                        // an opponent goes down after two pistol hits
                        if (this.comboHits == 2) {
                            if (index != 2) {
                                this.score += 50;
                            }
                            else if (index == 2) {
                                this.score += 25;
                            }
                            // The knockout sound plays only when no other effect is inside its
                            // 8-tick busy window.
                            if (GameCanvas.soundOn && !this.soundBusy) {
                                this.soundBusy = true;
                                this.soundDelay = 0;
                                this.playSound((byte)1);
                            }
                            // The same frameCounter and dead pair is set by checkBalloonHits, so
                            // both weapons leave a knocked-out opponent in the same state.
                            this.opponents[index].frameCounter = 3;
                            this.opponents[index].dead = true;
                            this.comboHits = 0;
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns true and records the hit when the box overlaps the player's 22 by 28 box, unless the
     * player is crouching. hitCount stops at 2, the value run turns into a lost life.
     */
    private boolean checkPlayerHit(final int x, final int y, final int width, final int height) {
        if (rectsOverlap(x, y, width, height, this.playerX, this.playerY, 22, 28) && this.playerState != "CROUCH") {
            ++this.damage;
            if (this.hitCount < 2) {
                ++this.hitCount;
            }
            this.hitX = this.playerX + 2;
            this.hitY = this.playerY;
            this.showHitSplash = true;
            return true;
        }
        return false;
    }
    
    /**
     * Routes a key to the handler of the current screen. During a jump in play every key is
     * ignored until drawPlayer lands the player. The logo state has no handler, so keys pressed
     * there are dropped.
     */
    public final synchronized void keyPressed(final int keyCode) {
        if (this.playerState == "JUMP" && this.gameActive) {
            return;
        }
        if (this.screenState == "sound") {
            this.handleSoundKey(keyCode);
        }
        else if (this.screenState == "splash") {
            this.handleSplashKey(keyCode);
        }
        else if (this.screenState == "menu") {
            this.handleMenuKey(keyCode);
        }
        else if (this.screenState == "canvas") {
            this.handleGameKey(keyCode);
        }
        else if (this.screenState == "score") {
            this.handleHighScoreKey(keyCode);
        }
        else if (this.screenState == "popup") {
            this.handlePopupKey(keyCode);
        }
    }
    
    /**
     * Letting go of a key returns the player to the level's rest pose, "WALK" in levels 1 and 4
     * and "NORMAL" in 2 and 3. Releasing left or right also stops movement. Releasing up leaves
     * the state alone.
     */
    public final synchronized void keyReleased(final int keyCode) {
        // The same jump guard as in keyPressed, so releasing a key mid-jump leaves the jump
        // running.
        if (this.playerState == "JUMP" && this.gameActive) {
            System.out.println("Problems here");
            return;
        }
        // The first pass matches number keys by key code.
        switch (keyCode) {
            case Canvas.KEY_NUM1: {
                if (this.level == 2) {
                    this.playerState = "NORMAL";
                    break;
                }
                if (this.level == 3) {
                    this.playerState = "NORMAL";
                    break;
                }
                if (this.level == 4 || this.level == 1) {
                    this.playerState = "WALK";
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM6: {
                if (this.level == 1 || this.level == 4) {
                    this.playerState = "WALK";
                    this.moveRight = false;
                    this.moveLeft = false;
                    break;
                }
                this.playerState = "NORMAL";
                this.moveRight = false;
                this.moveLeft = false;
                break;
            }
            case Canvas.KEY_NUM4: {
                if (this.level == 1 || this.level == 4) {
                    this.playerState = "WALK";
                    this.moveRight = false;
                    this.moveLeft = false;
                    break;
                }
                this.playerState = "NORMAL";
                this.moveRight = false;
                this.moveLeft = false;
                break;
            }
            case Canvas.KEY_NUM5: {
                if (this.level == 2) {
                    this.playerState = "NORMAL";
                    break;
                }
                if (this.level == 3) {
                    this.playerState = "NORMAL";
                    break;
                }
                if (this.level == 4 || this.level == 1) {
                    this.playerState = "WALK";
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM8: {
                if (this.level == 2) {
                    this.playerState = "NORMAL";
                    break;
                }
                if (this.level == 3) {
                    this.playerState = "NORMAL";
                    break;
                }
                if (this.level == 4 || this.level == 1) {
                    this.playerState = "WALK";
                    break;
                }
                break;
            }
        }
        // The second pass maps the code to a game action. A number key that the device also maps
        // to an action goes through both passes, and both set the same values.
        switch (this.getGameAction(keyCode)) {
            // Releasing up keeps the state set by the press, so a jump started with up runs to its
            // end.
            case Canvas.UP: {
                return;
            }
            case Canvas.RIGHT: {
                if (this.level == 1 || this.level == 4) {
                    this.playerState = "WALK";
                    this.moveRight = false;
                    this.moveLeft = false;
                    return;
                }
                this.playerState = "NORMAL";
                this.moveRight = false;
                this.moveLeft = false;
                return;
            }
            case Canvas.LEFT: {
                if (this.level == 1 || this.level == 4) {
                    this.playerState = "WALK";
                    this.moveRight = false;
                    this.moveLeft = false;
                    return;
                }
                this.playerState = "NORMAL";
                this.moveRight = false;
                this.moveLeft = false;
                return;
            }
            // Releasing down ends a crouch and restores the level's rest pose.
            case Canvas.DOWN: {
                if (this.level == 2) {
                    this.playerState = "NORMAL";
                    return;
                }
                if (this.level == 3) {
                    this.playerState = "NORMAL";
                    return;
                }
                if (this.level == 4 || this.level == 1) {
                    this.playerState = "WALK";
                    return;
                }
                break;
            }
            case Canvas.FIRE: {
                if (this.level == 2) {
                    this.playerState = "NORMAL";
                    return;
                }
                if (this.level == 3) {
                    this.playerState = "NORMAL";
                    return;
                }
                if (this.level == 4 || this.level == 1) {
                    this.playerState = "WALK";
                    return;
                }
                break;
            }
        }
    }
    
    /**
     * Each pass is one tick. While gameActive is set, the steps below run in order, then the
     * thread sleeps frameDelay and repaints. A level change that updateVehicle flags late in a
     * tick is acted on near the start of the next tick.
     */
    @Override
    public final void run() {
        while (this.running) {
            // The logo has its own counter because gameActive is false before the first game.
            if (this.screenState == "logo") {
                ++this.logoTimer;
                this.repaint();
            }
            if (this.gameActive) {
                // This debounce runs only during play. The menu music started outside play does
                // not use it.
                if (this.soundBusy) {
                    ++this.soundDelay;
                    if (this.soundDelay >= 8) {
                        this.soundBusy = false;
                    }
                }
                // Touching a sprinkler makes sprinklerHits 1 and costs 2 damage. Staying on it
                // raises the count to 2, 3 and so on with no more damage, and about 44 ticks later
                // both counters clear, so a fresh touch hurts again.
                if (this.sprinklerHits >= 1) {
                    ++this.sprinklerTick;
                    if (this.sprinklerTick >= 44) {
                        this.sprinklerHits = 0;
                        this.sprinklerTick = 0;
                    }
                }
                // Walk cycle: 13 ticks per loop over the values 0 to 12.
                if (this.playerState == "WALK") {
                    if (this.frameCounter >= 12) {
                        this.frameCounter = 0;
                    }
                    else {
                        ++this.frameCounter;
                    }
                }
                // This pose ends when frameCounter reaches 12 with throwing set, and the state
                // then returns to "WALK" on every level. Only key 1 sets throwing, so a plain
                // crouch is ended by keyReleased instead.
                if ((this.playerState == "THROW" || this.playerState == "FIRE" || this.playerState == "CROUCH") && this.throwing) {
                    if (this.frameCounter >= 12) {
                        this.frameCounter = 0;
                        this.throwing = false;
                        if (!this.throwing) {
                            this.playerState = "WALK";
                        }
                    }
                    else {
                        ++this.frameCounter;
                    }
                }
                // Counts the length of the jump in ticks. drawPlayer moves the player and resets
                // playerState on landing.
                if (this.playerState == "JUMP" && this.jumping) {
                    if (this.jumpFrame >= 52) {
                        this.jumpFrame = 0;
                        this.jumping = false;
                    }
                    else {
                        ++this.jumpFrame;
                    }
                }
                if (this.playerState == "WALK_FAST") {
                    if (this.fastFrame >= 4) {
                        this.fastFrame = 0;
                    }
                    else {
                        ++this.fastFrame;
                    }
                }
                // Either source of hit, one enemy balloon or two enemy shots, costs one life
                // point. The life-bar fields move only on even counts: 28 → 27 changes nothing,
                // while 27 → 26 moves lifeBarTop down 1 and shortens lifeBarHeight by 1.
                if (this.pendingHits == 1 || this.hitCount == 2) {
                    --this.lifeCount;
                    this.lifeBarStep = 0;
                    if (this.lifeCount % 2 == 0) {
                        this.lifeBarStep++;
                        this.lifeBarTop += this.lifeBarStep;
                        this.lifeBarHeight--;
                    }
                    this.pendingHits = 0;
                    this.hitCount = 0;
                }
                // 56 is twice healthBarHeight, so at this damage drawHealthBar's height of 28 - 56
                // / 2 reaches 0. The player also leaves the jump pose.
                if (this.damage >= 56) {
                    if (GameCanvas.soundOn && !this.soundBusy) {
                        this.soundBusy = true;
                        this.soundDelay = 0;
                        this.playSound((byte)2);
                    }
                    this.gameOver = true;
                    if (this.playerState == "JUMP") {
                        this.playerState = "WALK";
                    }
                }
                // Play stops and the game thread sleeps five seconds. The repaint from the
                // previous tick already shows drawLevelStart's box, because levelTransition was
                // set then. startNextLevel then restores the level and sleeps two more seconds.
                if (this.levelTransition) {
                    this.gameActive = false;
                    try {
                        Thread.sleep(5000L);
                        if (this.level == 2) {
                            this.playerState = "NORMAL";
                        }
                        else if (this.level == 3) {
                            this.playerState = "NORMAL";
                        }
                        else if (this.level == 4) {
                            this.playerState = "NORMAL";
                        }
                        this.startNextLevel();
                        this.repaint();
                    }
                    catch (Exception ex) {}
                }
                else if (this.gameOver) {
                    // Stopping play here freezes the final score that key 5 checks against the
                    // high-score table.
                    this.gameActive = false;
                    this.gameOverScore = this.score;
                }
                // The two copies leapfrog 240 apart. Starting from 0 and 240 at speed 1, the first
                // tick gives bgOffset1 1, and since 241 exceeds 240, bgOffset2 becomes 1 - 240 =
                // -239, so the copies draw at x -1 and 239. bgOffset2 is computed from the
                // already-updated bgOffset1, so the two steps must stay in this order.
                if (this.bgOffset1 + this.scrollSpeed > 240) {
                    this.bgOffset1 = (short)(this.bgOffset2 + this.scrollSpeed - 240);
                }
                else {
                    this.bgOffset1 += this.scrollSpeed;
                }
                if (this.bgOffset2 + this.scrollSpeed > 240) {
                    this.bgOffset2 = (short)(this.bgOffset1 - 240);
                }
                else {
                    this.bgOffset2 += this.scrollSpeed;
                }
                // Buckets scroll and are collected on every tick, whatever the player is doing.
                for (int i = 0; i < 12; ++i) {
                    this.updateBucket(i);
                }
                for (int i = 0; i < 12; ++i) {
                    this.updateTowel(i);
                    // The goal vehicle moves once per tick, because it is updated inside the towel
                    // loop only when i is 0.
                    if (i == 0) {
                        this.updateVehicle();
                    }
                }
                // Five sprinklers are moved and tested each tick, the same five that drawGame
                // draws.
                for (int i = 0; i < 5; ++i) {
                    this.updateSprinkler(i);
                }
                // The balloon starts at the player's position with speed balloonSpeed and is kept
                // in balloons until checkBalloonHits removes it.
                if (this.throwRequested && this.balloonCount >= 1) {
                    --this.balloonCount;
                    this.currentBalloon = new Balloon(this.playerX, this.playerY, this.balloonSpeed, this);
                    this.balloons.addElement(this.currentBalloon);
                    this.throwRequested = false;
                }
                for (int i = 0; i < this.opponents.length; ++i) {
                    if (this.opponents[i].active) {
                        // opponents move left; the third one moves twice as fast
                        this.opponentX[i] -= this.enemySpeed;
                        if (i == 2) {
                            this.opponentX[i] -= this.enemySpeed;
                        }
                        // Facing depends only on which side of the opponent the player stands.
                        if (this.playerX > this.opponentX[i]) {
                            this.opponentFacing = 2;
                            this.opponents[i].state = 2;
                        }
                        else {
                            this.opponentFacing = 1;
                            this.opponents[i].state = 1;
                        }
                        this.opponents[i].update(this.opponentX[i], this.opponentY, i, this.opponentFacing);
                        // checkBalloonHits walks every balloon and calls its update. Because it
                        // runs once per active opponent, each balloon is updated three times per
                        // tick when three opponents are active.
                        this.hitIndex = this.checkBalloonHits(i);
                        // An opponent may throw when timeLeft is even, it is not opponent 2, it is
                        // in the left half of the screen (posX ≤ 120 on a 240-pixel screen), no
                        // enemy balloon is in flight, and it is more than 20 pixels from the
                        // player. opponentAction 0 makes it throw; 1 keeps it in the firing pose.
                        if (this.timeLeft % 2 == 0 && i != 2 && this.opponents[i].posX <= this.screenWidth / 2) {
                            if (this.enemyBalloons.size() < 1 && (this.opponents[i].posX - this.playerX > 20 || this.playerX - this.opponents[i].posX > 20)) {
                                if (this.opponentAction == 0) {
                                    this.opponents[i].kind = "OPP_WALK";
                                    this.currentEnemyBalloon = new EnemyBalloon(this.opponents[i].posX, this.opponentY, this.opponentFacing, this);
                                    this.enemyBalloons.addElement(this.currentEnemyBalloon);
                                }
                                else {
                                    this.opponents[i].kind = "OPP_FIRE";
                                }
                                this.opponents[i].configure(this.opponents[i].kind, i, this.opponentFrame);
                            }
                        }
                        // Enemy balloons move and are tested against the player here. A hit costs
                        // 2 damage, shows the splash at the player and queues one lost life
                        // through pendingHits.
                        for (int j = 0; j < this.enemyBalloons.size(); ++j) {
                            EnemyBalloon enemyBalloon;
                            if ((enemyBalloon = (EnemyBalloon)this.enemyBalloons.elementAt(j)) != null) {
                                enemyBalloon.update();
                            }
                            if (enemyBalloon.hits(this.playerX, this.playerY)) {
                                this.damage += 2;
                                this.showEnemySplash = true;
                                this.enemySplashX = this.playerX;
                                this.enemySplashY = this.playerY;
                                this.enemyBalloons.removeElementAt(0);
                                if (this.pendingHits < 1) {
                                    ++this.pendingHits;
                                }
                            }
                        }
                        // The shared opponent frame advances only for the walking and firing
                        // kinds.
                        if (this.opponents[i].kind == "OPP_WALK" || this.opponents[i].kind == "OPP_FIRE") {
                            if (this.opponentFrame >= 50) {
                                this.opponentFrame = 0;
                            }
                            else {
                                ++this.opponentFrame;
                            }
                        }
                    }
                    // An opponent returns to its start x when it has walked off the left edge on a
                    // tick where timeLeft is a multiple of 5, or when it is inactive. Each return
                    // rerolls opponentAction for all opponents and resets the pose to firing.
                    if ((this.opponents[i].posX < 0 && this.timeLeft % 5 == 0) || !this.opponents[i].active) {
                        this.opponentAction = this.randomInt(2);
                        this.opponents[i].active = true;
                        this.opponents[i].dead = false;
                        this.opponentX[i] = this.opponentXInit[i];
                        this.opponents[i].kind = "OPP_FIRE";
                    }
                    // configure runs on every tick for every slot, refreshing the sprite for its
                    // current kind and the shared frame.
                    this.opponents[i].configure(this.opponents[i].kind, i, this.opponentFrame);
                }
                // Movement is clamped. Right moves 2 pixels while x is in 0..220, so x stops at
                // 222; left moves while x ≥ 2, so x stops at 0. run checks moveRight first, so
                // right wins when both flags are set.
                if (this.moveRight) {
                    if (this.playerX >= 0 && this.playerX <= 220) {
                        this.playerX += 2;
                    }
                }
                else if (this.moveLeft && this.playerX >= 2) {
                    this.playerX -= 2;
                }
                // The cap keeps timeLeft from going below 0.
                if (this.gameTime < 1800) {
                    ++this.gameTime;
                }
                // Pistol hits are tested after the opponents have moved for this tick.
                this.checkPlayerShotHits();
            }
            try {
                // frameDelay is 35 ms from the start, so the logo and the menus tick at the game's
                // pace too: the logo's 125 ticks last a few seconds.
                Thread.sleep(this.frameDelay);
                this.repaint();
            }
            catch (Exception ex) {}
            // The arrow timers run only on the menu and must pass 5, so the blur lasts 6 ticks,
            // about 210 ms.
            if (this.screenState == "menu") {
                if (this.upArrowActive) {
                    ++this.upArrowTimer;
                    if (this.upArrowTimer > 5) {
                        this.upArrowTimer = 0;
                        this.upArrowActive = false;
                    }
                }
                if (this.downArrowActive) {
                    ++this.downArrowTimer;
                    if (this.downArrowTimer > 5) {
                        this.downArrowTimer = 0;
                        this.downArrowActive = false;
                    }
                }
            }
        }
    }
    
    /**
     * Draws the popup box centred on the font height with three rows at top - 10, top + 12 and top
     * + 35. The highlighted row is drawn in the light colour and the others in the dim one. Row 3
     * covers the box with a wider one asking whether to leave the game, with Yes on the left soft
     * key and No on the right, as handlePopupKey reads them.
     */
    private void drawPauseMenu(final Graphics graphics) {
        final int height = this.menuFont.getHeight();
        final int top = this.getHeight() / 2 - height / 2;
        graphics.setColor(0, 17, 33);
        graphics.fillRoundRect(62, top - 14, 112, height * 2 + 40, 8, 8);
        graphics.setColor(170, 153, 119);
        graphics.drawRoundRect(62, top - 14, 112, height * 2 + 40, 8, 8);
        if (this.menuIndex == 0) {
            graphics.setColor(170, 153, 119);
            graphics.drawString("Resume", this.screenWidth >> 1, top - 10, Graphics.TOP | Graphics.HCENTER);
            graphics.setColor(85, 76, 59);
            if (GameCanvas.soundOn) {
                graphics.drawString("Sound On", this.screenWidth >> 1, top + 12, Graphics.TOP | Graphics.HCENTER);
            }
            else {
                graphics.drawString("Sound Off", this.screenWidth >> 1, top + 12, Graphics.TOP | Graphics.HCENTER);
            }
            graphics.drawString("Main Menu", this.screenWidth >> 1, top + 35, Graphics.TOP | Graphics.HCENTER);
            graphics.setColor(0, 0, 0);
            graphics.setFont(this.menuFont);
            // Label for the left soft key, which acts on the highlighted row.
            graphics.drawString("Select", 2, 304, Graphics.TOP | Graphics.LEFT);
        }
        else if (this.menuIndex == 1) {
            graphics.setColor(170, 153, 119);
            if (GameCanvas.soundOn) {
                graphics.drawString("Sound On", this.screenWidth >> 1, top + 12, Graphics.TOP | Graphics.HCENTER);
            }
            else {
                graphics.drawString("Sound Off", this.screenWidth >> 1, top + 12, Graphics.TOP | Graphics.HCENTER);
            }
            graphics.setColor(85, 76, 59);
            graphics.drawString("Resume", this.screenWidth >> 1, top - 10, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("Main Menu", this.screenWidth >> 1, top + 35, Graphics.TOP | Graphics.HCENTER);
            graphics.setColor(0, 0, 0);
            graphics.setFont(this.menuFont);
            graphics.drawString("Select", 2, 304, Graphics.TOP | Graphics.LEFT);
        }
        else if (this.menuIndex == 2) {
            graphics.setColor(170, 153, 119);
            graphics.drawString("Main Menu", this.screenWidth >> 1, top + 35, Graphics.TOP | Graphics.HCENTER);
            graphics.setColor(85, 76, 59);
            graphics.drawString("Resume", this.screenWidth >> 1, top - 10, Graphics.TOP | Graphics.HCENTER);
            if (GameCanvas.soundOn) {
                graphics.drawString("Sound On", this.screenWidth >> 1, top + 12, Graphics.TOP | Graphics.HCENTER);
            }
            else {
                graphics.drawString("Sound Off", this.screenWidth >> 1, top + 12, Graphics.TOP | Graphics.HCENTER);
            }
            graphics.setColor(0, 0, 0);
            graphics.setFont(this.menuFont);
            graphics.drawString("Select", 2, 304, Graphics.TOP | Graphics.LEFT);
        }
        else if (this.menuIndex == 3) {
            graphics.setColor(0, 17, 33);
            graphics.fillRoundRect(60, top - 14, 120, height * 2 + 40, 8, 8);
            graphics.setColor(170, 153, 119);
            graphics.drawRoundRect(60, top - 14, 120, height * 2 + 40, 8, 8);
            // scoreFont is set by drawHealthBar during play. The popup is only reachable from the
            // game screen, so it already exists here.
            this.scoreFont.getHeight();
            graphics.setColor(170, 153, 119);
            graphics.drawString("Exit Current", 68, top + 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("Game?", 90, top + 27, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(0, 0, 0);
            graphics.setFont(this.menuFont);
            graphics.drawString("No", this.getWidth() - this.menuFont.stringWidth("Exit"), 300, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("Yes", 2, 300, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    /**
     * Acts on the code menuActions gives for the highlighted item. Codes 1, 2, 3, 5 and 10 save
     * the cursor and scroll so backToParentMenu can restore them. Codes 3, 5 and 10 open submenus
     * and move midlet.state from 1 to 2, so the right soft key then acts as Back instead of
     * resuming a paused game.
     */
    private void handleMenuSelect() {
        switch (this.menuActions[this.menuLevel][this.menuCursor]) {
            // New game: stop the menu music, reset (which blocks for two seconds), then switch to
            // the game screen.
            case 0: {
                if (GameCanvas.soundOn) {
                    this.stopSounds();
                }
                this.resetGame();
                this.screenState = "canvas";
                break;
            }
            case 1: {
                if (GameCanvas.soundOn) {
                    this.stopSounds();
                }
                this.menuSavedIndex[this.menuLevel] = this.menuCursor;
                this.menuSavedScroll[this.menuLevel] = this.menuScrollOffset;
                // About: the text is built line by line and shown on the midlet's display.
                // backToParentMenu later drops the screen reference.
                this.midlet.textScreen = new TextScreen("About", this.midlet);
                this.midlet.textScreen.setText("Copyright:");
                this.midlet.textScreen.setText("Acme Studio");
                this.midlet.textScreen.setText(" ");
                this.midlet.textScreen.setText("URL:");
                this.midlet.textScreen.setText("www.acmestudio.example");
                this.midlet.textScreen.setText(" ");
                this.midlet.textScreen.setText("SUPPORT:");
                this.midlet.textScreen.setText("support@acmestudio.example");
                this.midlet.textScreen.setText(" ");
                this.midlet.textScreen.setText("Holi Hai:");
                this.midlet.textScreen.setText("Version 1.0");
                this.midlet.display.setCurrent(this.midlet.textScreen);
                break;
            }
            case 2: {
                if (GameCanvas.soundOn) {
                    this.stopSounds();
                }
                this.menuSavedIndex[this.menuLevel] = this.menuCursor;
                this.menuSavedScroll[this.menuLevel] = this.menuScrollOffset;
                // Instructions text, whose key list matches the keys handleGameKey reads.
                this.midlet.secondTextScreen = new TextScreen("Instructions", this.midlet);
                this.midlet.secondTextScreen.setText("Fight off your enemies with water pistols and water balloons.Pick up water packs to avoid running out of water.");
                this.midlet.secondTextScreen.setText("Move Left:(4) or left arrow key, ");
                this.midlet.secondTextScreen.setText("Move Right:(6) or right arrow key,");
                this.midlet.secondTextScreen.setText("Jump:(2) or up arrow key, ");
                this.midlet.secondTextScreen.setText("Crouch:(8) or down arrow");
                this.midlet.secondTextScreen.setText("Fire water balloon:(1),");
                this.midlet.secondTextScreen.setText("Fire water pistols:(5) or Fire key.");
                this.midlet.secondTextScreen.setText("Pause: Left soft key.");
                this.midlet.display.setCurrent(this.midlet.secondTextScreen);
                break;
            }
            case 3: {
                this.menuSavedIndex[this.menuLevel] = this.menuCursor;
                this.menuSavedScroll[this.menuLevel] = this.menuScrollOffset;
                // Enters settings (level 3) at its default item.
                this.menuLevel = 3;
                this.menuCursor = this.menuDefaultIndex[this.menuLevel];
                this.menuScrollOffset = this.menuCursor;
                this.hasBack = true;
                if (this.midlet.state == 1) {
                    this.midlet.state = 2;
                }
                this.repaint();
                break;
            }
            case 4: {
                // High scores: loads record set 1 and shows the score screen.
                this.loadHighScores(1);
                this.screenState = "score";
                this.repaint();
                break;
            }
            case 5: {
                this.menuSavedIndex[this.menuLevel] = this.menuCursor;
                this.menuSavedScroll[this.menuLevel] = this.menuScrollOffset;
                // Exit first goes to the Yes/No level rather than quitting at once.
                this.menuLevel = 2;
                this.menuCursor = this.menuDefaultIndex[this.menuLevel];
                this.menuScrollOffset = this.menuCursor;
                this.hasBack = true;
                if (this.midlet.state == 1) {
                    this.midlet.state = 2;
                }
                this.repaint();
                break;
            }
            case 6: {
                // Sound On starts the menu music at once. Choosing it while sound is already on
                // does nothing.
                if (!GameCanvas.soundOn) {
                    GameCanvas.soundOn = true;
                    if (GameCanvas.soundOn) {
                        this.playSound((byte)0);
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 7: {
                // Sound Off stops and frees all three players.
                if (GameCanvas.soundOn) {
                    GameCanvas.soundOn = false;
                    if (!GameCanvas.soundOn) {
                        this.stopSounds();
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 8: {
                // Yes on exit: the midlet's destroyApp runs first, then a static Hashtable is
                // filled with four configuration entries and handed to VSERV_BCI_CLASS_000, whose
                // showAtEnd is called.
                this.midlet.destroyApp(false);
                (GameCanvas.vservConfigHashTable = new Hashtable()).put("showAt", "both");
                GameCanvas.vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
                GameCanvas.vservConfigHashTable.put("categoryId", "23");
                GameCanvas.vservConfigHashTable.put("viewMandatory_end", "true");
                new VSERV_BCI_CLASS_000(this.midlet, GameCanvas.vservConfigHashTable).showAtEnd();
                break;
            }
            case 9: {
                // No goes back through menuParent to the main menu.
                this.backToParentMenu();
                this.repaint();
                break;
            }
            case 10: {
                this.menuSavedIndex[this.menuLevel] = this.menuCursor;
                this.menuSavedScroll[this.menuLevel] = this.menuScrollOffset;
                // Sound, inside settings, opens the On/Off level.
                this.menuLevel = 1;
                this.menuCursor = this.menuDefaultIndex[this.menuLevel];
                this.menuScrollOffset = this.menuCursor;
                this.hasBack = true;
                if (this.midlet.state == 1) {
                    this.midlet.state = 2;
                }
                this.repaint();
                break;
            }
        }
    }
    
    /**
     * Moves up one level through menuParent and puts the cursor back where it was when that level
     * was left. Back is hidden only on return to the main menu: from On/Off (1) the parent is
     * settings (3), so Back stays; from settings the parent is 0, so it goes. The midlet's text
     * screens are dropped too.
     */
    private void backToParentMenu() {
        if (this.menuParent[this.menuLevel] == 0) {
            this.hasBack = false;
        }
        this.menuLevel = this.menuParent[this.menuLevel];
        this.menuCursor = this.menuSavedIndex[this.menuLevel];
        this.menuScrollOffset = this.menuCursor;
        this.midlet.secondTextScreen = null;
        this.midlet.textScreen = null;
        this.repaint();
    }
    
    /**
     * Updates every thrown balloon and tests it against each active opponent that is not dead. One
     * balloon knocks an opponent out, unlike the two pistol hits checkPlayerShotHits needs. It
     * scores 50 or 25 as that method does, and the balloon is removed. The argument is returned
     * unchanged.
     */
    private int checkBalloonHits(final int index) {
        final Enumeration<Balloon> balloonIter = (Enumeration<Balloon>)this.balloons.elements();
        while (balloonIter.hasMoreElements()) {
            Balloon balloon;
            (balloon = balloonIter.nextElement()).update();
            if (balloon != null) {
                for (int i = 0; i < this.opponents.length; ++i) {
                    if (this.opponents[i].active && !this.opponents[i].dead && balloon.collides(this.opponents[i].posX, this) && balloon.active) {
                        if (i != 2) {
                            this.score += 50;
                        }
                        else if (i == 2) {
                            this.score += 25;
                        }
                        System.out.println("So  HIT................ " + i);
                        this.hitX = this.opponents[i].posX;
                        this.hitY = this.opponents[i].posY;
                        this.showHitSplash = true;
                        this.balloons.removeElement(balloon);
                        this.opponents[i].frameCounter = 3;
                        this.opponents[i].dead = true;
                        break;
                    }
                }
            }
        }
        return index;
    }
    
    /**
     * Scrolls bucket index left and collects it on contact for 3 balloons and 30 packs. A
     * collected bucket is parked at x 4000, farther out than any vehicle start (at most 3400), and
     * moves at the same speed, so the level ends before it can scroll back into view.
     */
    private void updateBucket(final int index) {
        this.bucketX[index] -= this.scrollSpeed;
        if (this.touchesBucket(this.bucketX[index], this.bucketY)) {
            this.bucketX[index] = 4000;
            this.balloonCount += 3;
            this.packCount += 30;
        }
    }
    
    /**
     * touchesSprinkler is evaluated first and raises sprinklerHits, so the equality test sees the
     * new count. The first tick of contact makes it 1 and deals 2 damage; swapping the operands
     * would change when damage applies.
     */
    private void updateSprinkler(final int index) {
        this.sprinklerX[index] -= this.scrollSpeed;
        if (this.touchesSprinkler(this.sprinklerX[index], this.sprinklerY) && this.sprinklerHits == 1) {
            this.damage += 2;
        }
    }
    
    /**
     * Tests the 17 by 9 sprinkler against the 24 by 28 player box, with inclusive edges. A true
     * result also adds one to sprinklerHits.
     */
    private boolean touchesSprinkler(final int x, final int y) {
        if (x + 17 >= this.playerX && y + 9 >= this.playerY && this.playerX + 24 >= x && this.playerY + 28 >= y) {
            ++this.sprinklerHits;
            return true;
        }
        return false;
    }
    
    /**
     * Axis-aligned box test with inclusive edges, so boxes that only touch count as overlapping. A
     * box at x 0 with width 3 overlaps one at x 3, since 0 + 3 ≥ 3.
     */
    private static boolean rectsOverlap(final int x1, final int y1, final int w1, final int h1, final int x2, final int y2, final int w2, final int h2) {
        return x2 + w2 >= x1 && y2 + h2 >= y1 && x1 + w1 >= x2 && y1 + h1 >= y2;
    }
    
    /**
     * Tests the 14 by 14 bucket against the 24 by 28 player box, with inclusive edges as in
     * rectsOverlap.
     */
    private boolean touchesBucket(final int x, final int y) {
        return x + 14 >= this.playerX && y + 14 >= this.playerY && this.playerX + 24 >= x && this.playerY + 28 >= y;
    }
    
    /**
     * The same test as touchesBucket with a 22-pixel-wide player box.
     */
    private boolean touchesTowel(final int x, final int y) {
        return x + 14 >= this.playerX && y + 14 >= this.playerY && this.playerX + 22 >= x && this.playerY + 28 >= y;
    }
    
    /**
     * A towel restores one life point, lowers damage by 6 (3 pixels of health bar), and is parked
     * at 4000 like a bucket. damage may fall below zero, and drawHealthBar then draws a fixed full
     * bar.
     */
    private void updateTowel(final int index) {
        this.towelX[index] -= this.scrollSpeed;
        if (this.touchesTowel(this.towelX[index], this.towelY)) {
            this.towelX[index] = 4000;
            ++this.lifeCount;
            this.lifeBarStep = 0;
            this.lifeBarStep++;
            this.lifeBarTop -= this.lifeBarStep;
            ++this.lifeBarHeight;
            this.damage -= 6;
        }
    }
    
    /**
     * Scrolls the goal vehicle. Reaching it parks it at 4000. Below level 4 this raises the level
     * and flags a transition that run handles on the next tick; at level 4 it ends the game
     * instead. Levels 2 and 3 switch to their "NORMAL" rest pose here.
     */
    private void updateVehicle() {
        this.vehicleX -= this.scrollSpeed;
        if (isNearby(this.vehicleX, this.playerX)) {
            this.vehicleX = 4000;
            if (this.level < 4) {
                this.levelTransition = true;
                ++this.level;
                if (this.level == 2) {
                    this.playerState = "NORMAL";
                }
                else if (this.level == 3) {
                    this.playerState = "NORMAL";
                }
            }
            else if (this.level == 4) {
                this.levelTransition = false;
                this.gameOver = true;
            }
        }
    }
    
    /**
     * Checks only that the vehicle's x has passed playerX + 20. vehicleX only decreases during a
     * level, so the first true tick is the one where it crosses that point.
     */
    private static boolean isNearby(final int objectX, final int playerX) {
        return playerX + 20 > objectX;
    }
    
    /**
     * The bar's top moves down by damage / 2 while its height shrinks by the same amount, so its
     * bottom stays at y 32; damage 10 draws from y 9 with height 23. timeLeft is also refreshed
     * here, so run sees a new value only after a game frame is painted.
     */
    private void drawHealthBar(final Graphics graphics) {
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        // It is created every game frame and kept in scoreFont, which drawPauseMenu also reads.
        this.scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        graphics.setFont(this.scoreFont);
        this.timeLeft = (1800 - this.gameTime) / 10;
        graphics.setColor(255, 0, 0);
        // Negative damage, after towels, draws a fixed bar instead of one taller than full.
        if (this.damage >= 0) {
            graphics.fillRect(13, this.healthBarTop + this.damage / 2, 14, this.healthBarHeight - this.damage / 2);
        }
        else {
            graphics.fillRect(13, 7, 14, 28);
        }
    }
    
    /**
     * Realizes the three players in slots 0 (menu music), 1 (enemy knockout) and 2 (player death).
     * A loop count of -1 makes the menu tune repeat until it is stopped.
     */
    private void loadSounds() {
        try {
            this.loadSound("/menu_tune.mid", (byte)0);
            this.loadSound("/enemy_die.mid", (byte)1);
            this.loadSound("/player_die.mid", (byte)2);
            this.setLoopCounts(-1);
        }
        catch (Exception ex) {
            System.out.println("Exception1111111:" + ex);
        }
    }
    
    /**
     * Each call overwrites soundStream with the new resource, and realize readies the player to
     * start. A failure leaves that slot's player null and is only printed.
     */
    private void loadSound(final String path, final byte slot) {
        try {
            this.soundStream = this.getClass().getResourceAsStream(path);
            final String mimeType = getMimeType(path);
            switch (slot) {
                case 0: {
                    (this.menuMusicPlayer = Manager.createPlayer(this.soundStream, mimeType)).realize();
                    this.menuMusicPlayer.getControl("VolumeControl");
                    break;
                }
                case 1: {
                    (this.enemyDiePlayer = Manager.createPlayer(this.soundStream, mimeType)).realize();
                    this.enemyDiePlayer.getControl("VolumeControl");
                    break;
                }
                case 2: {
                    (this.playerDiePlayer = Manager.createPlayer(this.soundStream, mimeType)).realize();
                    this.playerDiePlayer.getControl("VolumeControl");
                    break;
                }
            }
        }
        catch (Exception ex) {
            System.out.println("Exception  in sound " + ex.toString());
        }
    }
    
    /**
     * Chooses the content type from the file ending. All three sounds loaded here end in "mid",
     * and an unknown ending returns null.
     */
    private static String getMimeType(final String path) {
        String mimeType = null;
        if (path.endsWith("wav")) {
            mimeType = "audio/x-wav";
        }
        else if (path.endsWith("jts")) {
            mimeType = "audio/x-tone-seq";
        }
        else if (path.endsWith("mid")) {
            mimeType = "audio/midi";
        }
        else {
            System.out.println("Cannot guess content type from URL: " + path);
        }
        return mimeType;
    }
    
    /**
     * The argument applies to the menu music only; the two effect players are set to play once.
     * Everything is in one try block, so a null player stops the remaining calls.
     */
    private void setLoopCounts(final int loopCount) {
        try {
            this.menuMusicPlayer.setLoopCount(loopCount);
            this.enemyDiePlayer.setLoopCount(1);
            this.playerDiePlayer.setLoopCount(1);
        }
        catch (Exception ex) {
            System.out.println("Error set loop" + ex.toString());
        }
    }
    
    /**
     * Starts one player by id (0 menu, 1 enemy knockout, 2 player death) when sound is on. Other
     * ids do nothing, and errors are only printed.
     */
    public final void playSound(final byte soundId) {
        try {
            if (GameCanvas.soundOn) {
                switch (soundId) {
                    case 0: {
                        this.menuMusicPlayer.start();
                        break;
                    }
                    case 1: {
                        this.enemyDiePlayer.start();
                        break;
                    }
                    case 2: {
                        System.out.println("Player die");
                        this.playerDiePlayer.start();
                        break;
                    }
                }
            }
        }
        catch (Exception ex) {
            System.out.println("Error sound" + ex.toString());
        }
    }
    
    /**
     * Stops and deallocates all three players, releasing their resources; a later start acquires
     * them again. An error on the first player skips the other two.
     */
    public final void stopSounds() {
        try {
            this.menuMusicPlayer.stop();
            this.menuMusicPlayer.deallocate();
            this.enemyDiePlayer.stop();
            this.enemyDiePlayer.deallocate();
            this.playerDiePlayer.stop();
            this.playerDiePlayer.deallocate();
        }
        catch (Exception ex) {
            System.out.println("Error stop sound" + ex.toString());
        }
    }
    
    // Draws the value right to left, one 7px glyph per digit cut from the strip image
    private void drawNumber(final Graphics graphics, int value, int width, final int x, final int y, final Image image) {
        // Counts the digits first to centre the number inside width pixels. For value 305, width
        // 40 and x 100 there are 3 digits, so left is 100 + 20 - 10 = 110 and right is 131. Digit
        // 5 is clipped to x 124..130 with the strip drawn at 124 - 35, exposing its sixth 7-pixel
        // glyph; then 0 is drawn at 117 and 3 at 110. Zero and negative values draw the first
        // glyph at the centre.
        int digitCount = 0;
        if (value > 0) {
            int rest = value;
            while (rest != 0) {
                rest /= 10;
                ++digitCount;
            }
            int remaining = value;
            int position = 1;
            int left = width / 2 - 7 * digitCount / 2 + x;
            for (int right = left + 7 * digitCount; remaining != 0; ++position) {
                final int digit = remaining % 10;
                remaining /= 10;
                graphics.setClip(right - 7 * position, y, 7, 8);
                graphics.drawImage(image, right - 7 * position - digit * 7, y, Graphics.TOP | Graphics.LEFT);
            }
        }
        else {
            graphics.setClip(x + width / 2 - 2, y, 7, 10);
            graphics.drawImage(image, x + width / 2 - 3, y, Graphics.TOP | Graphics.LEFT);
        }
        // Restores a full-screen clip for whatever draws next.
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }
    
    /**
     * Loads the record set for mode, inserts gameOverScore under midlet.playerName, and saves.
     * Modes other than 4 keep the highest score first: with 500, 300, 200, 100, 50 and a new 250,
     * insertAt is 2, the lower entries shift down and 50 drops off. Mode 4 keeps the lowest first.
     * Load and save errors are swallowed, and the store arrays must hold at most five entries or
     * arraycopy throws.
     */
    public final void updateHighScores(final int mode) {
        try {
            this.midlet.scoreStore.loadRecord(mode);
        }
        catch (Exception ex) {}
        System.arraycopy(this.midlet.scoreStore.names, 0, this.highScoreNames, 0, this.midlet.scoreStore.names.length);
        System.arraycopy(this.midlet.scoreStore.scores, 0, this.highScores, 0, this.midlet.scoreStore.scores.length);
        if (mode != 4) {
            if (this.gameOverScore > this.highScores[4]) {
                int found = 0;
                int insertAt = 0;
                for (int i = 0; i < 5 && found == 0; ++i) {
                    if (this.gameOverScore >= this.highScores[i]) {
                        insertAt = i;
                        found = 1;
                    }
                }
                for (int j = 4; j > insertAt; --j) {
                    this.highScores[j] = this.highScores[j - 1];
                    this.highScoreNames[j] = this.highScoreNames[j - 1];
                }
                this.highScores[insertAt] = this.gameOverScore;
                this.highScoreNames[insertAt] = this.midlet.playerName;
            }
        }
        else if (this.gameOverScore < this.highScores[4]) {
            int found = 0;
            int insertAt = 0;
            for (int i = 0; i < 5 && found == 0; ++i) {
                if (this.gameOverScore <= this.highScores[i]) {
                    insertAt = i;
                    found = 1;
                }
            }
            for (int j = 4; j > insertAt; --j) {
                this.highScores[j] = this.highScores[j - 1];
                this.highScoreNames[j] = this.highScoreNames[j - 1];
            }
            this.highScores[insertAt] = this.gameOverScore;
            this.highScoreNames[insertAt] = this.midlet.playerName;
        }
        System.arraycopy(this.highScoreNames, 0, this.midlet.scoreStore.names, 0, this.midlet.scoreStore.names.length);
        System.arraycopy(this.highScores, 0, this.midlet.scoreStore.scores, 0, this.midlet.scoreStore.scores.length);
        for (int i = 0; i < 5; ++i) {
            System.out.print(" " + this.midlet.scoreStore.names[i] + " score " + this.midlet.scoreStore.scores[i]);
            System.out.println("");
        }
        try {
            this.midlet.scoreStore.save();
        }
        catch (Exception ex) {}
    }
    
    /**
     * Performs the same load and copy as updateHighScores without changing the table, then
     * repaints.
     */
    public final void loadHighScores(final int mode) {
        try {
            this.midlet.scoreStore.loadRecord(mode);
        }
        catch (Exception ex) {}
        System.arraycopy(this.midlet.scoreStore.names, 0, this.highScoreNames, 0, this.midlet.scoreStore.names.length);
        System.arraycopy(this.midlet.scoreStore.scores, 0, this.highScores, 0, this.highScores.length);
        this.repaint();
    }
    
    /**
     * The draw dispatch mirrors keyPressed. drawLogo changes screenState itself when the logo time
     * is up, so the next paint draws the sound prompt.
     */
    @Override
    public final void paint(final Graphics graphics) {
        if (this.screenState == "logo") {
            this.drawLogo(graphics);
        }
        else if (this.screenState == "sound") {
            this.drawSoundPrompt(graphics);
        }
        else if (this.screenState == "splash") {
            this.drawSplash(graphics);
        }
        else if (this.screenState == "menu") {
            this.drawMenu(graphics);
        }
        else if (this.screenState == "canvas") {
            this.drawGame(graphics);
        }
        else if (this.screenState == "score") {
            this.drawHighScores(graphics);
        }
        else if (this.screenState == "popup") {
            // The popup draws a 15-pixel strip of backdrop along the bottom edge, then its box.
            graphics.setClip(0, this.getHeight() - 15, this.getWidth(), 15);
            graphics.drawImage(this.tileImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            this.drawPauseMenu(graphics);
        }
    }
    
    /**
     * White "Press 5" prompt over the splash art. Only key 5 leaves this screen.
     */
    private void drawSplash(final Graphics graphics) {
        graphics.drawImage(this.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Press 5", 95, 280, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.copyrightImage, this.getWidth() / 2 - this.copyrightImage.getWidth() / 2, 300, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Draws the one-line selector bar at y 260–284 over the splash art. menuVisibleNow is the
     * smaller of the level's row count and menuScrollStep, so with a step of 1 only the item at
     * menuScrollOffset is drawn. Arrow marks appear on levels with more than one row, and while an
     * arrow timer runs the blur image replaces the text.
     */
    private void drawMenu(final Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.drawImage(this.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 260, this.getWidth(), 24);
        graphics.setColor(214, 221, 99);
        graphics.fillRect(1, 261, this.getWidth() - 2, 22);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(2, 262, this.getWidth() - 4, 20);
        graphics.setFont(this.menuFont);
        if (this.menuVisibleRows[this.menuLevel] > this.menuScrollStep) {
            this.menuVisibleNow = this.menuScrollStep;
        }
        else {
            this.menuVisibleNow = this.menuVisibleRows[this.menuLevel];
        }
        if (this.menuVisibleRows[this.menuLevel] > 1) {
            graphics.setColor(214, 221, 99);
            graphics.fillRect(5, 269, 2, 3);
            graphics.fillRect(6, 268, 2, 5);
            graphics.fillRect(7, 267, 2, 7);
            graphics.fillRect(232, 267, 2, 7);
            graphics.fillRect(233, 268, 2, 5);
            graphics.fillRect(234, 269, 2, 3);
        }
        for (int index = 0; index < this.menuVisibleNow; ++index) {
            if ((!this.upArrowActive && !this.downArrowActive) || this.menuItems[this.menuLevel].length == 1) {
                if (this.menuScrollOffset + index == this.menuCursor) {
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(this.menuFont);
                    graphics.drawString(this.menuItems[this.menuLevel][this.menuScrollOffset + index], this.screenWidth >> 1, 265, Graphics.TOP | Graphics.HCENTER);
                }
                else {
                    graphics.setFont(this.menuFont);
                    graphics.drawString(this.menuItems[this.menuLevel][this.menuScrollOffset + index], this.screenWidth >> 1, 265, Graphics.TOP | Graphics.HCENTER);
                }
            }
            else if (this.menuItems[this.menuLevel].length > 1) {
                // blurred item while the selection is scrolling
                graphics.drawImage(this.blurImage, this.getWidth() / 2 - this.blurImage.getWidth() / 2, 262, Graphics.TOP | Graphics.LEFT);
            }
        }
        graphics.setColor(255, 255, 255);
        graphics.drawString("Select", 2, this.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
        // Back is drawn only inside a submenu.
        if (this.hasBack) {
            graphics.drawString("Back", this.getWidth() - 3, this.getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
    
    /**
     * The paint order sets the layering: backdrop, panel and counters, buckets, towels,
     * sprinklers, opponents, balloons, health bar, player, shots, goal vehicle, then any overlay
     * box and splash. Shots are advanced here and enemy-shot hits are tested in drawEnemyShots, so
     * both run once per paint rather than once per tick.
     */
    private void drawGame(final Graphics graphics) {
        final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        // Scrolling background
        this.drawBackground(graphics);
        // Score panel
        graphics.drawImage(this.panelImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(47, 46, 46);
        graphics.fillRect(80, 10, 59, 17);
        graphics.fillRect(166, 10, 20, 17);
        graphics.fillRect(215, 10, 19, 16);
        // The score is centred in a 40-pixel field at x 100, and the balloon and pack counts in
        // 10-pixel fields.
        this.drawNumber(graphics, this.score, 40, 100, 13, this.numberImage);
        this.drawNumber(graphics, this.balloonCount, 10, 169, 13, this.numberImage);
        this.drawNumber(graphics, this.packCount, 10, 218, 13, this.numberImage);
        // Buckets
        for (int i = 0; i < 12; ++i) {
            graphics.drawImage(this.bucketImage, this.bucketX[i], this.bucketY, Graphics.TOP | Graphics.LEFT);
        }
        // Towels
        for (int i = 0; i < 12; ++i) {
            graphics.drawImage(this.towelImage, this.towelX[i], this.towelY, Graphics.TOP | Graphics.LEFT);
        }
        // Sprinkler spray animation
        for (int i = 0; i < 5; ++i) {
            // The sprinkler spray shares frameCounter with the player's animations, and when
            // frameCounter is 12 no spray frame is drawn.
            if (this.frameCounter < 6) {
                graphics.drawImage(this.sprinkler01Image, this.sprinklerX[i] - 6, this.sprinklerY - 4, Graphics.TOP | Graphics.LEFT);
            }
            else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                graphics.drawImage(this.sprinkler02Image, this.sprinklerX[i] - 6, this.sprinklerY - 4, Graphics.TOP | Graphics.LEFT);
            }
        }
        for (int i = 0; i < 5; ++i) {
            graphics.drawImage(this.sprinklerImage, this.sprinklerX[i], this.sprinklerY, Graphics.TOP | Graphics.LEFT);
        }
        // Active opponents
        for (int i = 0; i < this.opponents.length; ++i) {
            if (this.opponents[i].active) {
                this.opponents[i].paint(graphics);
            }
        }
        final Enumeration<Balloon> balloonIter = (Enumeration<Balloon>)this.balloons.elements();
        final Enumeration<EnemyBalloon> enemyBalloonIter = (Enumeration<EnemyBalloon>)this.enemyBalloons.elements();
        while (balloonIter.hasMoreElements()) {
            final Balloon balloon;
            if ((balloon = balloonIter.nextElement()) != null) {
                balloon.paint(graphics);
            }
        }
        while (enemyBalloonIter.hasMoreElements()) {
            final EnemyBalloon enemyBalloon;
            if ((enemyBalloon = enemyBalloonIter.nextElement()) != null) {
                enemyBalloon.paint(graphics);
            }
        }
        this.drawHealthBar(graphics);
        // Player sprite for the current state: walking, jumping, etc.
        this.drawPlayer(graphics, this.playerState, this.level);
        this.updatePlayerShots();
        this.drawPlayerShots(graphics);
        this.updateEnemyShots();
        this.drawEnemyShots(graphics);
        // Vehicle for the current level
        if (this.level == 1) {
            graphics.drawImage(this.vehicleImages[this.level - 1], this.vehicleX, this.vehicleY, Graphics.TOP | Graphics.LEFT);
        }
        else if (this.level == 2) {
            graphics.drawImage(this.vehicleImages[this.level - 1], this.vehicleX, this.vehicleY, Graphics.TOP | Graphics.LEFT);
        }
        else if (this.level == 3) {
            graphics.drawImage(this.vehicleImages[this.level - 1], this.vehicleX, this.vehicleY, Graphics.TOP | Graphics.LEFT);
        }
        // The overlays exclude each other: game over takes precedence over the level box, which
        // takes precedence over the pause box.
        if (this.gameOver) {
            final int height = this.menuFont.getHeight();
            final int top = this.getHeight() / 2 - height / 2;
            graphics.setColor(0, 17, 33);
            graphics.fillRoundRect(70, top - 14, 95, height * 2 + 40, 8, 8);
            graphics.setColor(170, 153, 119);
            graphics.drawRoundRect(70, top - 14, 95, height * 2 + 40, 8, 8);
            final int textTop = this.screenHeight / 2 - (font.getHeight() * 3 + 10) / 2;
            graphics.drawString("Game over.", 80, textTop + 13, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("Press 5", 93, textTop + 21 + font.getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawString("to continue", 78, textTop + 28 + font.getHeight() * 2, Graphics.TOP | Graphics.LEFT);
        }
        else if (this.levelTransition) {
            this.drawLevelStart(graphics, this.level);
        }
        else if (this.paused) {
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            graphics.setFont(this.menuFont);
            final int boxX = this.screenWidth / 2 - font.stringWidth("to continue") / 2;
            final int boxY = this.screenHeight / 2 - (font.getHeight() * 3 + 5) / 2 + 15;
            graphics.setColor(0, 0, 0);
            graphics.fillRect(boxX - 8, boxY - 10, font.stringWidth("to continue") + 15, this.menuFont.getHeight() * 3 + 8);
            graphics.setColor(255, 255, 255);
            graphics.drawRect(boxX - 8, boxY - 10, font.stringWidth("to continue") + 15, this.menuFont.getHeight() * 3 + 8);
            graphics.drawString("Game paused", this.screenWidth / 2 - font.stringWidth("Game paused") / 2, boxY - 6, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("press 5", this.screenWidth / 2 - font.stringWidth("press 5") / 2, boxY - 6 + font.getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawString("to continue", this.screenWidth / 2 - font.stringWidth("to continue") / 2, boxY - 6 + font.getHeight() * 2, Graphics.TOP | Graphics.LEFT);
        }
        // Hit code sets these flags and they are cleared after one paint, so each splash shows for
        // a single frame.
        if (this.showHitSplash) {
            graphics.drawImage(this.waterImage, this.hitX, this.hitY, Graphics.TOP | Graphics.LEFT);
            this.showHitSplash = false;
        }
        if (this.showEnemySplash) {
            graphics.drawImage(this.waterImage, this.enemySplashX, this.enemySplashY, Graphics.TOP | Graphics.LEFT);
            this.showEnemySplash = false;
        }
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
    }
    
    /**
     * Centres the logo. Once run has counted 125 ticks, it moves to the sound prompt and drops the
     * image reference.
     */
    private void drawLogo(final Graphics graphics) {
        graphics.drawImage(this.logoImage, this.getWidth() / 2, this.getHeight() / 2 - this.logoImage.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        if (this.logoTimer > 124) {
            this.screenState = "sound";
            this.logoImage = null;
        }
    }
    
    /**
     * Yes sits on the left and No on the right, matching the soft keys in handleSoundKey.
     */
    private void drawSoundPrompt(final Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(170, 153, 119);
        graphics.drawString("Do you want to", 113, 150, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("play sounds ?", 115, 170, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Yes", 2, 300, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("No", this.getWidth() - 2, 300, Graphics.TOP | Graphics.RIGHT);
    }
    
    /**
     * Levels 2, 3 and 4 get the same message. Any other number draws only the empty box.
     */
    private void drawLevelStart(final Graphics graphics, final int levelNumber) {
        final int height = this.menuFont.getHeight();
        final int top = this.getHeight() / 2 - height / 2;
        graphics.setColor(0, 17, 33);
        graphics.fillRoundRect(79, top - 14, 75, height * 2 + 40, 8, 8);
        graphics.setColor(170, 153, 119);
        graphics.drawRoundRect(79, top - 14, 75, height * 2 + 40, 8, 8);
        if (levelNumber == 2) {
            graphics.setColor(255, 255, 255);
            graphics.drawString("Level " + levelNumber, this.screenWidth / 2 - 4, top + 6, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString(" Starts", this.screenWidth / 2 - 6, top + 24, Graphics.TOP | Graphics.HCENTER);
        }
        else if (levelNumber == 3) {
            graphics.setColor(255, 255, 255);
            graphics.drawString("Level " + levelNumber, this.screenWidth / 2 - 4, top + 6, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString(" Starts", this.screenWidth / 2 - 6, top + 24, Graphics.TOP | Graphics.HCENTER);
        }
        else if (levelNumber == 4) {
            graphics.setColor(255, 255, 255);
            graphics.drawString("Level " + levelNumber, this.screenWidth / 2 - 4, top + 6, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString(" Starts", this.screenWidth / 2 - 6, top + 24, Graphics.TOP | Graphics.HCENTER);
        }
    }
    
    /**
     * Rows are drawn only for non-null names, 25 pixels apart from y 35. An empty first name adds
     * "NO SCORES EXIST" above them.
     */
    private void drawHighScores(final Graphics graphics) {
        graphics.setColor(193, 217, 246);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(30, 109, 206);
        graphics.fillRect(0, 0, this.getWidth(), 27);
        graphics.setColor(255, 255, 51);
        final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        final int titleX = this.getWidth() / 2 - font.stringWidth("High Score") / 2;
        graphics.setFont(font);
        graphics.drawString("High Score", titleX, 2, Graphics.TOP | Graphics.LEFT);
        if (this.highScoreNames[0] == null) {
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            graphics.setColor(0, 0, 0);
            graphics.drawString("NO SCORES EXIST", 0, 25, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.setColor(0, 0, 0);
        int rowY = 35;
        for (int i = 0; i < 5; ++i) {
            if (this.highScoreNames[i] != null) {
                graphics.drawString(this.highScoreNames[i], 20, rowY, Graphics.TOP | Graphics.LEFT);
                graphics.drawString(":    " + this.highScores[i], this.getWidth() * 2 / 3 - 5, rowY, Graphics.TOP | Graphics.LEFT);
                rowY += 25;
            }
        }
        graphics.setColor(0, 0, 0);
        graphics.drawString("Back", this.getWidth() - 3, this.getHeight() - 3, Graphics.BOTTOM | Graphics.RIGHT);
    }
    
    /**
     * Draws both tile copies at the negated offsets that run keeps 240 apart, so as one slides off
     * the left edge the other fills in from the right.
     */
    private void drawBackground(final Graphics graphics) {
        graphics.drawImage(this.tileImage, -this.bgOffset2, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.tileImage, -this.bgOffset1, 0, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Picks the sprite for the state and level, and also moves the player during a jump: 2 pixels
     * up per paint from 220 until y drops below 175 (174, after 23 paints), then 2 down per paint
     * back to 220. There jumpPhase resets and the level's rest pose returns. Because this runs in
     * paint, jump speed follows the paint rate.
     */
    private void drawPlayer(final Graphics graphics, final String state, final int levelNumber) {
        if (this.gameActive) {
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            if (levelNumber == 1) {
                if (state == "WALK") {
                    if (this.frameCounter < 6) {
                        graphics.drawImage(this.walkImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                        graphics.drawImage(this.walkFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if (state == "WALK_FAST") {
                    if (this.fastFrame < 2) {
                        graphics.drawImage(this.walkImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.fastFrame >= 2 && this.fastFrame < 4) {
                        graphics.drawImage(this.walkFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else {
                    if (state == "JUMP") {
                        if (this.jumpPhase == 0) {
                            if (this.playerY > 175) {
                                this.playerY -= 2;
                            }
                            else {
                                this.jumpPhase = 1;
                            }
                            System.out.println("First");
                        }
                        else if (this.jumpPhase == 1) {
                            if (this.playerY < 220) {
                                this.playerY += 2;
                            }
                            else {
                                this.jumpPhase = 0;
                                this.playerState = "WALK";
                            }
                        }
                        graphics.drawImage(this.jumpImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        return;
                    }
                    // The crouch is drawn 8 pixels lower, and checkPlayerHit ignores enemy shots
                    // while the player crouches.
                    if (state == "CROUCH") {
                        graphics.drawImage(this.crouchImage, this.playerX, this.playerY + 8, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (state == "THROW") {
                        if (this.throwing) {
                            if (this.frameCounter < 6) {
                                graphics.drawImage(this.throwImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                            }
                            else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                                graphics.drawImage(this.throwFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    else if (state == "FIRE") {
                        if (this.frameCounter < 6) {
                            graphics.drawImage(this.fireImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        }
                        else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                            graphics.drawImage(this.fireFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }
            else if (levelNumber == 2) {
                // Levels 2 and 3 draw the previous level's goal vehicle under the player at a
                // fixed y (254 or 235), then the player. "NORMAL" is their rest pose.
                graphics.drawImage(this.vehicleImages[levelNumber - 2], this.playerX, 254, Graphics.TOP | Graphics.LEFT);
                if (state == "NORMAL") {
                    graphics.drawImage(this.playerImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                }
                if (state == "WALK") {
                    if (this.frameCounter < 6) {
                        graphics.drawImage(this.walkImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                        graphics.drawImage(this.walkFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if (state == "WALK_FAST") {
                    if (this.fastFrame < 2) {
                        graphics.drawImage(this.walkImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.fastFrame >= 2 && this.fastFrame < 4) {
                        graphics.drawImage(this.walkFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else {
                    if (state == "JUMP") {
                        if (this.jumpPhase == 0) {
                            if (this.playerY > 175) {
                                this.playerY -= 2;
                            }
                            else {
                                this.jumpPhase = 1;
                            }
                        }
                        else if (this.jumpPhase == 1) {
                            if (this.playerY < 220) {
                                this.playerY += 2;
                            }
                            else {
                                this.jumpPhase = 0;
                                this.playerState = "NORMAL";
                            }
                        }
                        graphics.drawImage(this.jumpImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        return;
                    }
                    if (state == "CROUCH") {
                        graphics.drawImage(this.crouchImage, this.playerX, this.playerY + 8, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (state == "THROW") {
                        if (this.throwing) {
                            if (this.frameCounter < 6) {
                                graphics.drawImage(this.throwImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                            }
                            else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                                graphics.drawImage(this.throwFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    else if (state == "FIRE") {
                        if (this.frameCounter < 6) {
                            graphics.drawImage(this.fireImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        }
                        else if (this.frameCounter >= 6 && this.opponentFrame < 12) {
                            graphics.drawImage(this.fireFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }
            else if (levelNumber == 3) {
                graphics.drawImage(this.vehicleImages[levelNumber - 2], this.playerX, 235, Graphics.TOP | Graphics.LEFT);
                if (state == "NORMAL") {
                    graphics.drawImage(this.playerImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                }
                if (state == "WALK") {
                    if (this.frameCounter < 6) {
                        graphics.drawImage(this.walkImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                        graphics.drawImage(this.walkFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if (state == "WALK_FAST") {
                    if (this.fastFrame < 2) {
                        graphics.drawImage(this.walkImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.fastFrame >= 2 && this.fastFrame < 4) {
                        graphics.drawImage(this.walkFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else {
                    if (state == "JUMP") {
                        if (this.jumpPhase == 0) {
                            if (this.playerY > 175) {
                                this.playerY -= 2;
                            }
                            else {
                                this.jumpPhase = 1;
                            }
                        }
                        else if (this.jumpPhase == 1) {
                            if (this.playerY < 220) {
                                this.playerY += 2;
                            }
                            else {
                                this.jumpPhase = 0;
                                this.playerState = "NORMAL";
                            }
                        }
                        graphics.drawImage(this.jumpImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        return;
                    }
                    if (state == "CROUCH") {
                        graphics.drawImage(this.crouchImage, this.playerX, this.playerY + 8, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (state == "THROW") {
                        if (this.throwing) {
                            if (this.frameCounter < 6) {
                                graphics.drawImage(this.throwImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                            }
                            else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                                graphics.drawImage(this.throwFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    else if (state == "FIRE") {
                        if (this.frameCounter < 6) {
                            graphics.drawImage(this.fireImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        }
                        else if (this.frameCounter >= 6 && this.opponentFrame < 12) {
                            graphics.drawImage(this.fireFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }
            else if (levelNumber == 4) {
                // Level 4 uses the bike images for walking and throwing. The jump image is raised
                // 20 pixels and the crouch lowered 5.
                if (state == "WALK") {
                    if (this.frameCounter < 6) {
                        graphics.drawImage(this.bike1Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                        graphics.drawImage(this.bike2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if (state == "WALK_FAST") {
                    if (this.fastFrame < 2) {
                        graphics.drawImage(this.bike1Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.fastFrame >= 2 && this.fastFrame < 4) {
                        graphics.drawImage(this.bike2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else {
                    if (state == "JUMP") {
                        if (this.jumpPhase == 0) {
                            if (this.playerY > 175) {
                                this.playerY -= 2;
                            }
                            else {
                                this.jumpPhase = 1;
                            }
                        }
                        else if (this.jumpPhase == 1) {
                            if (this.playerY < 220) {
                                this.playerY += 2;
                            }
                            else {
                                this.jumpPhase = 0;
                                this.playerState = "WALK";
                            }
                        }
                        graphics.drawImage(this.bikeJumpImage, this.playerX, this.playerY - 20, Graphics.TOP | Graphics.LEFT);
                        return;
                    }
                    if (state == "CROUCH") {
                        graphics.drawImage(this.bikeCrouchImage, this.playerX, this.playerY + 5, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (state == "THROW") {
                        if (this.throwing) {
                            if (this.frameCounter < 6) {
                                graphics.drawImage(this.bike1Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                            }
                            else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                                graphics.drawImage(this.bike2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                    }
                    else if (state == "FIRE") {
                        if (this.frameCounter < 6) {
                            graphics.drawImage(this.fireImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        }
                        else if (this.frameCounter >= 6 && this.frameCounter < 12) {
                            graphics.drawImage(this.fireFrame2Image, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The left soft key acts on the highlighted row. Resume returns to play unless the game is
     * over, Sound toggles soundOn and stops the players when turning it off, and Main Menu opens
     * the exit question. Inside the question the left key confirms and returns to the menu with
     * its music, and the right key answers No. Up and down wrap through rows 0–2 while the
     * question is closed.
     */
    private void handlePopupKey(final int keyCode) {
        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY1: {
                if (this.menuIndex == 0) {
                    this.screenState = "canvas";
                    if (!this.gameOver) {
                        this.gameActive = true;
                        break;
                    }
                    break;
                }
                else if (this.menuIndex == 1) {
                    if (!GameCanvas.soundOn) {
                        GameCanvas.soundOn = true;
                        System.out.println("Whether i have a problem here " + GameCanvas.soundOn);
                    }
                    else if (GameCanvas.soundOn) {
                        GameCanvas.soundOn = false;
                        System.out.println("Whether i have a problem here " + GameCanvas.soundOn);
                        if (!GameCanvas.soundOn) {
                            this.stopSounds();
                            System.out.println("stop the sound1111");
                        }
                    }
                    this.repaint();
                    break;
                }
                else if (this.menuIndex == 2) {
                    // Opening the question sets exitConfirm, which also skips the navigation
                    // switch below for this same key press.
                    this.exitConfirm = true;
                    this.menuIndex = 3;
                    this.repaint();
                    break;
                }
                else if (this.menuIndex == 3) {
                    this.exitConfirm = false;
                    // Confirming leaves gameActive false, so the abandoned game stops ticking. A
                    // new game starts through resetGame.
                    this.screenState = "menu";
                    this.repaint();
                    this.menuIndex = 0;
                    if (GameCanvas.soundOn && !this.soundBusy) {
                        this.soundBusy = true;
                        this.soundDelay = 0;
                        this.playSound((byte)0);
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case FullCanvas.KEY_SOFTKEY2: {
                if (this.menuIndex == 3) {
                    this.exitConfirm = false;
                    this.screenState = "canvas";
                    if (!this.gameOver) {
                        this.gameActive = true;
                    }
                    this.menuIndex = 0;
                    break;
                }
                break;
            }
        }
        if (!this.exitConfirm) {
            switch (this.getGameAction(keyCode)) {
                case Canvas.UP: {
                    // Up from row 0 wraps to row 2, and down from row 2 wraps to row 0.
                    if (this.menuIndex > 0) {
                        --this.menuIndex;
                    }
                    else {
                        this.menuIndex = 2;
                    }
                    this.repaint();
                    break;
                }
                case Canvas.DOWN: {
                    if (this.menuIndex < 2) {
                        ++this.menuIndex;
                    }
                    else {
                        this.menuIndex = 0;
                    }
                    this.repaint();
                    break;
                }
            }
        }
    }
    
    /**
     * The right soft key (No) turns sound off. The left (Yes) keeps soundOn, which starts true,
     * and starts the menu music. Both move on to the splash.
     */
    private void handleSoundKey(final int keyCode) {
        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY2: {
                this.screenState = "splash";
                GameCanvas.soundOn = false;
                this.repaint();
                break;
            }
            case FullCanvas.KEY_SOFTKEY1: {
                this.screenState = "splash";
                if (GameCanvas.soundOn) {
                    this.soundDelay = 0;
                    this.playSound((byte)0);
                }
                this.repaint();
                break;
            }
        }
    }
    
    /**
     * Only key 5 leaves the splash.
     */
    private void handleSplashKey(final int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM5: {
                this.stopTimerAndShowMenu();
                break;
            }
        }
    }
    
    /**
     * The right soft key resumes a paused game when midlet.state is 1, and otherwise acts as Back
     * inside a submenu. The left and right arrows move through the items with wraparound and start
     * the blur timer.
     */
    private void handleMenuKey(final int keyCode) {
        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY2: {
                // Returning to play sets paused, so the game stays frozen until key 5 or fire
                // resumes it.
                if (this.midlet.state == 1) {
                    this.screenState = "canvas";
                    this.paused = true;
                    this.repaint();
                    if (GameCanvas.soundOn) {
                        this.stopSounds();
                        break;
                    }
                    break;
                }
                else {
                    if (this.hasBack) {
                        this.backToParentMenu();
                        break;
                    }
                    break;
                }
            }
            case FullCanvas.KEY_SOFTKEY1: {
                this.handleMenuSelect();
                break;
            }
            case FullCanvas.KEY_RIGHT_ARROW: {
                if (this.menuItems[this.menuLevel].length > 1) {
                    this.downArrowActive = true;
                    if (this.menuCursor < this.menuItems[this.menuLevel].length - 1) {
                        ++this.menuCursor;
                        // The view scrolls once the cursor moves past the last visible row.
                        if (this.menuCursor - this.menuScrollOffset >= this.menuVisibleNow) {
                            ++this.menuScrollOffset;
                        }
                    }
                    else {
                        this.menuCursor = 0;
                        this.menuScrollOffset = this.menuCursor;
                    }
                    this.repaint();
                    break;
                }
                break;
            }
            case FullCanvas.KEY_LEFT_ARROW: {
                if (this.menuItems[this.menuLevel].length > 1) {
                    this.upArrowActive = true;
                    this.menuFirst = 0;
                    if (this.menuCursor > this.menuFirst) {
                        --this.menuCursor;
                        if (this.menuScrollOffset > this.menuCursor) {
                            this.menuScrollOffset = this.menuCursor;
                        }
                    }
                    else {
                        // Wrapping backwards shows the last item. On the main menu with one
                        // visible row, left from item 0 sets the cursor to 5 and the offset to 5 -
                        // 1 + 1 = 5.
                        this.menuCursor = (byte)(this.menuItems[this.menuLevel].length - 1);
                        this.menuScrollOffset = (byte)(this.menuCursor - this.menuVisibleNow + 1);
                    }
                    this.repaint();
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Number keys are matched by key code. The same key then also goes through getGameAction.
     * Key 5, whose own case already fires, skips it, since phones may give it the fire action too.
     */
    private void handleGameKey(final int keyCode) {
        System.out.println("1111111111111 " + keyCode);
        switch (keyCode) {
            // The left soft key opens the pause popup and stops play updates. It does nothing
            // after game over.
            case FullCanvas.KEY_SOFTKEY1: {
                if (!this.gameOver) {
                    this.screenState = "popup";
                    if (!this.gameOver) {
                        this.gameActive = false;
                    }
                    this.repaint();
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM1: {
                // A throw needs a balloon. run spawns it from throwRequested, and the pose lasts
                // 12 ticks.
                if (this.balloonCount > 0) {
                    this.playerState = "THROW";
                    this.throwRequested = true;
                    this.throwing = true;
                    break;
                }
                break;
            }
            // The left and right keys start moving only while the player is on the ground at y
            // 220; in the air only the pose changes. Left clears moveRight, but right leaves
            // moveLeft set, and run checks moveRight first.
            case Canvas.KEY_NUM4: {
                if (this.level == 1 || this.level == 4) {
                    this.playerState = "WALK_FAST";
                    this.moveRight = false;
                    if (this.playerY == 220) {
                        this.moveLeft = true;
                    }
                    break;
                }
                this.playerState = "NORMAL";
                this.moveRight = false;
                if (this.playerY == 220) {
                    this.moveLeft = true;
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM6: {
                if (this.level == 1 || this.level == 4) {
                    this.playerState = "WALK_FAST";
                    if (this.playerY == 220) {
                        this.moveRight = true;
                        break;
                    }
                    break;
                }
                else {
                    this.playerState = "NORMAL";
                    if (this.playerY == 220) {
                        this.moveRight = true;
                        break;
                    }
                    break;
                }
            }
            case Canvas.KEY_NUM5: {
                // After game over, key 5 opens the midlet's name form when the score beats the
                // fifth entry. Otherwise it returns to the menu and starts the music.
                if (this.gameOver) {
                    if (this.gameOverScore > this.highScores[4]) {
                        this.midlet.display.setCurrent(this.midlet.nameForm);
                    }
                    else {
                        this.screenState = "menu";
                        if (GameCanvas.soundOn) {
                            this.soundBusy = true;
                            this.soundDelay = 0;
                            this.playSound((byte)0);
                        }
                        this.repaint();
                    }
                }
                else if (this.paused) {
                    this.paused = false;
                    this.gameActive = true;
                }
                else {
                    if (this.level == 2) {
                        this.playerState = "NORMAL";
                    }
                    else if (this.level == 3) {
                        this.playerState = "NORMAL";
                    }
                    else if (this.level == 4 || this.level == 1) {
                        this.playerState = "WALK";
                    }
                    // Each pistol shot starts 20 pixels right of the player at y 232 and spends
                    // one pack. At zero packs the pose changes but nothing fires.
                    if (this.packCount != 0) {
                        this.firePlayerShot(this.playerX + 20, 232);
                        --this.packCount;
                    }
                }
                break;
            }
            case Canvas.KEY_NUM2: {
                // A jump starts only when jumpPhase is 0, that is, once the last jump has landed.
                if (this.jumpPhase == 0) {
                    this.jumping = true;
                    this.playerState = "JUMP";
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM8: {
                this.playerState = "CROUCH";
                break;
            }
        }
        switch (keyCode == Canvas.KEY_NUM5 ? 0 : this.getGameAction(keyCode)) {
            case Canvas.FIRE: {
                // For the fire action after game over, a qualifying score just returns here; only
                // key 5 opens the name form.
                if (this.gameOver) {
                    if (this.gameOverScore > this.highScores[4]) {
                        return;
                    }
                    this.screenState = "menu";
                    if (GameCanvas.soundOn) {
                        this.soundBusy = true;
                        this.soundDelay = 0;
                        this.playSound((byte)0);
                    }
                    this.repaint();
                    return;
                }
                if (this.paused) {
                    this.paused = false;
                    this.gameActive = true;
                    return;
                }
                if (this.level == 2) {
                    this.playerState = "NORMAL";
                }
                else if (this.level == 3) {
                    this.playerState = "NORMAL";
                }
                else if (this.level == 4 || this.level == 1) {
                    this.playerState = "WALK";
                }
                if (this.packCount != 0) {
                    this.firePlayerShot(this.playerX + 20, 232);
                    --this.packCount;
                }
                break;
            }
            case Canvas.RIGHT: {
                if (this.level == 1 || this.level == 4) {
                    this.playerState = "WALK_FAST";
                    if (this.playerY == 220) {
                        this.moveRight = true;
                        break;
                    }
                    break;
                }
                else {
                    this.playerState = "NORMAL";
                    if (this.playerY == 220) {
                        this.moveRight = true;
                        break;
                    }
                    break;
                }
            }
            case Canvas.LEFT: {
                if (this.level == 1 || this.level == 4) {
                    this.playerState = "WALK_FAST";
                    this.moveRight = false;
                    if (this.playerY == 220) {
                        this.moveLeft = true;
                        break;
                    }
                    break;
                }
                else {
                    this.playerState = "NORMAL";
                    this.moveRight = false;
                    if (this.playerY == 220) {
                        this.moveLeft = true;
                        break;
                    }
                    break;
                }
            }
            case Canvas.DOWN: {
                this.playerState = "CROUCH";
                break;
            }
            case Canvas.UP: {
                if (this.jumpPhase == 0) {
                    this.jumping = true;
                    this.playerState = "JUMP";
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * The right soft key (Back) returns to the menu and makes the midlet's gameScreen current.
     */
    private void handleHighScoreKey(final int keyCode) {
        switch (keyCode) {
            case FullCanvas.KEY_SOFTKEY2: {
                this.screenState = "menu";
                this.repaint();
                this.midlet.display.setCurrent(this.midlet.gameScreen);
                System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqqqq ");
                break;
            }
        }
    }
    
    /**
     * Cancels the canvas Timer, which cannot schedule tasks again afterwards, and shows the menu
     * through the midlet's gameScreen.
     */
    private void stopTimerAndShowMenu() {
        this.timer.cancel();
        this.screenState = "menu";
        this.repaint();
        this.midlet.display.setCurrent(this.midlet.gameScreen);
    }
}
