/*
 * Runs a coin-collecting game on a separate loop thread. Each tick of about 25 ms, run() calls
 * gameUpdate for movement and pickups, gameRender to draw the frame into an offscreen image, and
 * paintScreen to copy that image onto the controller panel's Graphics rather than onto this panel.
 * The key and mouse handlers run on the event thread and change the flags the loop reads:
 * menuOpen, atUpgrades, won, restarting, growing and buttonPressed. A Swing Timer adds one to time
 * each second while play is active, and once time passes 120 the game is won until Play again
 * resets it. Upgrades spend dollars to raise player speed, coin count and coin value, each from
 * level 1 to level 5.
 */
package calviLia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Input handlers write the game state and the loop thread reads it, but only running, menuOpen and
 * coins are declared volatile.
 */
public class MoneyPanel extends JPanel implements Runnable, CalviLiaGame,
		ActionListener {

	/**
	 * The offscreen image has this size, and its bottom 30 px (y 370 to 400) is a black status bar
	 * that coins and player movement are kept out of.
	 */
	private static final int WIDTH = 550;
	private static final int HEIGHT = 400;

	/**
	 * Set true at the start of run() and cleared by destroy(); the loop stops the next time it
	 * checks the flag.
	 */
	private volatile boolean running; // effects the game thread
	/**
	 * Starts true, so the instructions overlay shows first and gameUpdate does nothing until P is
	 * released.
	 */
	private volatile boolean menuOpen = true;
	/**
	 * While true, gameUpdate returns early and the timer is stopped, so neither money nor time
	 * changes.
	 */
	private boolean atUpgrades = false;

	private PlayerMM playerOne;

	private Thread gameThread; // thread for the game loop
	private BufferedImage dbImage; // for double buffering
	private GraphicsConfiguration gc;

	/**
	 * When coins are added or reset, a whole new list is built and assigned here; a for-each
	 * already running on the loop thread keeps walking the list it started with.
	 */
	private volatile ArrayList<Dollar> coins = new ArrayList<Dollar>(100);
	/**
	 * Rises by coinValue for each coin picked up and falls by the cost of each upgrade bought.
	 */
	private int dollars = 0;

	private Color lightBlue = new Color(0, 213, 255);

	/**
	 * Over means the pointer is over the Upgrades button at (10, 375, 100, 20); Down means a press
	 * or drag is on it. A press made while Over turns Over into Down.
	 */
	private boolean upgradeButtonDown = false;
	private boolean upgradeButtonOver = false;
	private Graphics panelGraphics;

	/**
	 * Each level runs from 1 to 5, and level-1 indexes the matching cost array, so its four
	 * entries pay for the steps 1→2 through 4→5.
	 */
	private int speedLevel = 1;
	private int moneyLevel = 1;
	private int amountLevel = 1;

	/**
	 * Pairs of entries: an even index means hover and the odd index after it means pressed.
	 * Indexes 0/1 are speed, 2/3 coin amount, 4/5 coin value and 6/7 Play again.
	 */
	private boolean[] buttonPressed = new boolean[8];

	/**
	 * Left edge of the coin-value button. gameRender sets it from the label's text width, so mouse
	 * hit tests use the last drawn position; it stays 0 until the upgrades screen has been drawn
	 * once.
	 */
	private int specialX;
	/**
	 * True while the amount upgrade builds the larger coin list; during that time gameRender skips
	 * drawing coins and the upgrades screen cannot be closed.
	 */
	private boolean growing = false;
	/**
	 * Dollars earned per coin, doubled by each value upgrade: 5, 10, 20, 40, 80.
	 */
	private int coinValue = 5;
	private Timer timer;

	/**
	 * Seconds of active play counted by the timer; the win check fires once it exceeds 120, that
	 * is at 121.
	 */
	private int time = 0;
	private BufferedImage coinIm;
	private boolean won;

	private JPanel controller;

	/**
	 * Makes gameUpdate and gameRender skip frames while mouseReleased rebuilds the game for Play
	 * again.
	 */
	private boolean restarting;

	/**
	 * Costs for each upgrade step, indexed by current level minus one; for example, speed from
	 * level 2 costs speedCosts[1] = 500.
	 */
	private int[] speedCosts = { 100, 500, 2000, 5000 };
	private int[] amountCosts = { 200, 1000, 3000, 6000 };
	private int[] valueCosts = { 500, 2000, 5000, 20000 };

	/**
	 * Row 0 holds the x coordinates and row 1 the y coordinates of the 100 coins laid out at start
	 * and on restart.
	 */
	private int[][] startingCoordinates;

	public MoneyPanel(JPanel controlPanel) {
		// Fills four rows of 25 coins. Index i goes in column i%25 with x = 22 × column, and in
		// row i/25 with y of 0, 50, 270 and 320. For example, i = 53 is column 3, row 2, giving
		// (66, 270). Entries not assigned keep the default 0, so indexes 0, 25, 50 and 75 sit at x
		// = 0 and the first row at y = 0.
		startingCoordinates = new int[2][];
		int[] xCoords = new int[100];
		xCoords[1] = 22;
		xCoords[2] = 44;
		xCoords[3] = 66;
		xCoords[4] = 88;
		xCoords[5] = 110;
		xCoords[6] = 132;
		xCoords[7] = 154;
		xCoords[8] = 176;
		xCoords[9] = 198;
		xCoords[10] = 220;
		xCoords[11] = 242;
		xCoords[12] = 264;
		xCoords[13] = 286;
		xCoords[14] = 308;
		xCoords[15] = 330;
		xCoords[16] = 352;
		xCoords[17] = 374;
		xCoords[18] = 396;
		xCoords[19] = 418;
		xCoords[20] = 440;
		xCoords[21] = 462;
		xCoords[22] = 484;
		xCoords[23] = 506;
		xCoords[24] = 528;
		xCoords[26] = 22;
		xCoords[27] = 44;
		xCoords[28] = 66;
		xCoords[29] = 88;
		xCoords[30] = 110;
		xCoords[31] = 132;
		xCoords[32] = 154;
		xCoords[33] = 176;
		xCoords[34] = 198;
		xCoords[35] = 220;
		xCoords[36] = 242;
		xCoords[37] = 264;
		xCoords[38] = 286;
		xCoords[39] = 308;
		xCoords[40] = 330;
		xCoords[41] = 352;
		xCoords[42] = 374;
		xCoords[43] = 396;
		xCoords[44] = 418;
		xCoords[45] = 440;
		xCoords[46] = 462;
		xCoords[47] = 484;
		xCoords[48] = 506;
		xCoords[49] = 528;
		xCoords[51] = 22;
		xCoords[52] = 44;
		xCoords[53] = 66;
		xCoords[54] = 88;
		xCoords[55] = 110;
		xCoords[56] = 132;
		xCoords[57] = 154;
		xCoords[58] = 176;
		xCoords[59] = 198;
		xCoords[60] = 220;
		xCoords[61] = 242;
		xCoords[62] = 264;
		xCoords[63] = 286;
		xCoords[64] = 308;
		xCoords[65] = 330;
		xCoords[66] = 352;
		xCoords[67] = 374;
		xCoords[68] = 396;
		xCoords[69] = 418;
		xCoords[70] = 440;
		xCoords[71] = 462;
		xCoords[72] = 484;
		xCoords[73] = 506;
		xCoords[74] = 528;
		xCoords[76] = 22;
		xCoords[77] = 44;
		xCoords[78] = 66;
		xCoords[79] = 88;
		xCoords[80] = 110;
		xCoords[81] = 132;
		xCoords[82] = 154;
		xCoords[83] = 176;
		xCoords[84] = 198;
		xCoords[85] = 220;
		xCoords[86] = 242;
		xCoords[87] = 264;
		xCoords[88] = 286;
		xCoords[89] = 308;
		xCoords[90] = 330;
		xCoords[91] = 352;
		xCoords[92] = 374;
		xCoords[93] = 396;
		xCoords[94] = 418;
		xCoords[95] = 440;
		xCoords[96] = 462;
		xCoords[97] = 484;
		xCoords[98] = 506;
		xCoords[99] = 528;
		startingCoordinates[0] = xCoords;
		int[] yCoords = new int[100];
		yCoords[25] = 50;
		yCoords[26] = 50;
		yCoords[27] = 50;
		yCoords[28] = 50;
		yCoords[29] = 50;
		yCoords[30] = 50;
		yCoords[31] = 50;
		yCoords[32] = 50;
		yCoords[33] = 50;
		yCoords[34] = 50;
		yCoords[35] = 50;
		yCoords[36] = 50;
		yCoords[37] = 50;
		yCoords[38] = 50;
		yCoords[39] = 50;
		yCoords[40] = 50;
		yCoords[41] = 50;
		yCoords[42] = 50;
		yCoords[43] = 50;
		yCoords[44] = 50;
		yCoords[45] = 50;
		yCoords[46] = 50;
		yCoords[47] = 50;
		yCoords[48] = 50;
		yCoords[49] = 50;
		yCoords[50] = 270;
		yCoords[51] = 270;
		yCoords[52] = 270;
		yCoords[53] = 270;
		yCoords[54] = 270;
		yCoords[55] = 270;
		yCoords[56] = 270;
		yCoords[57] = 270;
		yCoords[58] = 270;
		yCoords[59] = 270;
		yCoords[60] = 270;
		yCoords[61] = 270;
		yCoords[62] = 270;
		yCoords[63] = 270;
		yCoords[64] = 270;
		yCoords[65] = 270;
		yCoords[66] = 270;
		yCoords[67] = 270;
		yCoords[68] = 270;
		yCoords[69] = 270;
		yCoords[70] = 270;
		yCoords[71] = 270;
		yCoords[72] = 270;
		yCoords[73] = 270;
		yCoords[74] = 270;
		yCoords[75] = 320;
		yCoords[76] = 320;
		yCoords[77] = 320;
		yCoords[78] = 320;
		yCoords[79] = 320;
		yCoords[80] = 320;
		yCoords[81] = 320;
		yCoords[82] = 320;
		yCoords[83] = 320;
		yCoords[84] = 320;
		yCoords[85] = 320;
		yCoords[86] = 320;
		yCoords[87] = 320;
		yCoords[88] = 320;
		yCoords[89] = 320;
		yCoords[90] = 320;
		yCoords[91] = 320;
		yCoords[92] = 320;
		yCoords[93] = 320;
		yCoords[94] = 320;
		yCoords[95] = 320;
		yCoords[96] = 320;
		yCoords[97] = 320;
		yCoords[98] = 320;
		yCoords[99] = 320;
		startingCoordinates[1] = yCoords;
		// paintScreen draws each finished frame onto this panel's Graphics.
		controller = controlPanel;
		// create game components
		this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		// Images are created in the default screen's format through this configuration, both for
		// loaded sprites and for each frame buffer.
		gc = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getDefaultConfiguration();
		// The loop thread starts at construction. playerOne, timer and coins are filled in later,
		// on that thread, at the start of run().
		startGame(); // start the game
	}

	/**
	 * Reads a class-relative resource and redraws it into a screen-compatible image with the same
	 * transparency mode. On any exception, including a missing resource, it prints the file name
	 * and returns null.
	 */
	public BufferedImage loadImage(String fileName) {
		try {
			BufferedImage image = ImageIO.read(getClass().getResource(fileName));
			int transparency = image.getColorModel().getTransparency();
			BufferedImage copy = gc.createCompatibleImage(image.getWidth(),
					image.getHeight(), transparency);
			Graphics2D g2d = copy.createGraphics();
			g2d.drawImage(image, 0, 0, null);
			g2d.dispose();
			return copy;
		} catch (Exception ex) {
			System.out.println("Error loading image \"" + fileName + "\": "
					+ ex.getMessage());
			return null;
		}
	} // end of loadImage()

	/**
	 * Starts a new loop thread only if running is not yet true.
	 */
	public void startGame() // initialise and start the thread
	{
		if (!running) {
			gameThread = new Thread(this);
			gameThread.start();
		}
	} // end of startGame()

	/**
	 * Each pass updates the game (unless the menu is open), renders, paints, then sleeps for what
	 * is left of the 25 ms period, adjusted for earlier oversleep and lateness.
	 */
	public void run() /* The frequency of the game loop execution is controlled */
	/* by sleeping at the end of each iteration */
	{
		long beforeTime, afterTime, timeDiff, sleepTime; // ms
		int excess = 0; // ms
		int framesWaitedFor;
		int overSleepTime = 0; // ms
		int noDelays = 0; // number of delays we do before yielding
		// A 25 ms period gives 40 iterations per second.
		int period = 25; // ms - length of iteration for 40 ps

		running = true;
		beforeTime = System.currentTimeMillis();

		// The timer is created here but first started only when P closes the menu.
		playerOne = new PlayerMM(217, 192);
		timer = new Timer(1000, this);

		coinIm = loadImage("coin.png");
		// Creates one coin per starting coordinate, 100 in all, all sharing one coin image.
		for (int i = 0; i < 100; i++) {
			Dollar coin = new Dollar(coinIm, startingCoordinates[0][i],
					startingCoordinates[1][i]);
			coins.add(i, coin);
		}

		while (running) {
			if (!menuOpen) gameUpdate();
			gameRender();
			paintScreen();

			afterTime = System.currentTimeMillis();
			timeDiff = afterTime - beforeTime;
			// Example: with a period of 25, a frame that took 10 ms and 2 ms overslept last time,
			// the loop sleeps 13 ms.
			sleepTime = (period - timeDiff) - overSleepTime; // time left in this
																// loop

			if (sleepTime > 0) // no need to over-sleep
			{
				try {
					Thread.sleep(sleepTime); // in ms
				} catch (InterruptedException ex) {
				}
				// How much longer the sleep actually lasted than asked; the next iteration
				// subtracts it to keep the average period.
				overSleepTime = (int) ((System.currentTimeMillis() - afterTime) - sleepTime);
			} else // sleepTime <= 0; the frame took longer than the period
			{
				// Lateness builds up here; a 40 ms frame gives a sleepTime of -15 and adds 15 to
				// excess.
				excess -= (int) sleepTime; // store excess time value
				overSleepTime = 0;
				noDelays++;
				// After 16 late frames without a sleep in between, the thread yields once so other
				// threads can run.
				if (noDelays >= 16) {
					Thread.yield(); // give another thread a chance to run
					noDelays = 0;
				}
			}

			beforeTime = System.currentTimeMillis();

			/*
			 * If frame animation is taking too long, update the game state
			 * without rendering it, to get the updates/sec nearer to the
			 * required FPS.
			 */
			framesWaitedFor = 0;
			while (excess > period && framesWaitedFor < 4) {
				excess -= period;
				gameUpdate(); // update state but don't render
				framesWaitedFor++;
			}
		}
	} // end of run()

	/**
	 * Returns at once while the menu, upgrades screen or restart is active. Otherwise it checks
	 * the win, steps the player and collects touched coins.
	 */
	public void gameUpdate() {

		if (menuOpen) return;

		if (atUpgrades || restarting) return;
		// When the game is won, the player is stopped. keyPressed ignores movement keys from then
		// on, but the rest of this update still runs.
		if (time > 120) {
			won = true;
			playerOne.stopAllMove();
		}
		// Called once per update with the playfield size minus the 30 px status bar.
		playerOne.round(WIDTH, HEIGHT - 30);

		// Coins are never removed. Each coin the player touches adds coinValue and jumps to a
		// random spot inside the playfield, so the coin count stays the same.
		for (Dollar dollar : this.coins) {
			if (playerOne.intercepts(dollar.x, dollar.y, dollar.width,
					dollar.height)) {
				dollars += coinValue;
				// Math.random() × (WIDTH − width) keeps the coin's right edge within 550, and the
				// y range leaves out the status bar.
				dollar.x = (int) (Math.random() * (WIDTH - dollar.width));
				dollar.y = (int) (Math.random() * (HEIGHT
						- dollar.height - 30));
			}
		}
	} // end of gameUpdate()

	/**
	 * Draws a fresh buffer each frame in painter's order: background, status bar, player, coins,
	 * Upgrades button, instructions or upgrades overlay, balance and time, then the win text.
	 * Later layers cover earlier ones.
	 */
	public void gameRender() /* Draw the current frame to an image buffer */
	{
		if (restarting) return;
		Graphics dbg = null; // buffer for active rendering to the screen.

		/* Create a new, empty offscreen image to draw into */
		dbImage = gc.createCompatibleImage(WIDTH, HEIGHT, Transparency.OPAQUE);
		if (dbImage == null) {
			System.out.println("dbImage is null");
			return;
		} else dbg = dbImage.getGraphics();
		Graphics2D g2d = (Graphics2D) dbg;

		g2d.setClip(0, 0, WIDTH, HEIGHT);
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, WIDTH, HEIGHT); // clear background

		g2d.setColor(Color.BLACK);
		// The height reaches past the bottom, but the clip set above cuts the bar to y 370 to 400.
		g2d.fillRect(0, HEIGHT-30, WIDTH, HEIGHT);
		playerOne.draw(g2d, lightBlue, false);

		// Coins are not drawn while growing is set, during the purchase of the amount upgrade.
		if (!this.growing) for (Dollar dollar : this.coins) {
			dollar.draw(g2d);
		}

		g2d.setColor(Color.white);
		// For the fill colour, hover (green) takes priority over pressed (red).
		if (upgradeButtonOver) g2d.setColor(Color.green);
		else if (upgradeButtonDown) g2d.setColor(Color.red);
		g2d.fillRect(10, 375, 100, 20);
		g2d.setColor(Color.black);
		if (upgradeButtonDown) g2d.setColor(Color.yellow);
		g2d.drawString("Upgrades", 30, 393);

		if (menuOpen) {
			g2d.setColor(Color.ORANGE);
			g2d.fillRoundRect(5, 5, WIDTH-10, HEIGHT-40, 10, 10);
			g2d.setColor(Color.BLACK);
			g2d.drawRoundRect(5, 5, WIDTH-10, HEIGHT-40, 10, 10);
			g2d.setFont(new Font("sansserif", Font.PLAIN, 30));
			// Text is centred on x 275, half of WIDTH, by subtracting half of the measured string
			// width.
			int titleWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth("More More Money instructions:");
			g2d.drawString("Moar Moar Money instructions:", 275-(titleWidth/2), 50);
			g2d.setFont(new Font("sansserif", Font.PLAIN, 14));
			int line1Width = g2d.getFontMetrics(g2d.getFont()).stringWidth("More More Money allows you to control a evil thief");
			g2d.drawString("More More Money allows you to control a evil thief", 275-(line1Width/2), 70);
			int line2Width = g2d.getFontMetrics(g2d.getFont()).stringWidth("that collects coins, upgrades, and gets more coins!!!");
			g2d.drawString("that collects coins, upgrades, and gets more coins!!!", 275-(line2Width/2), 90);
			g2d.drawString("Control keys:", 80, 120);
			g2d.drawString("move: arrows", 80, 135);
			g2d.drawString("ice: ;", 80, 150);
			g2d.drawString("See how many coins you can get before the timer reaches 120!", 80, 200);
			g2d.drawString("To close or open this dialog press", 20, 250);
			g2d.drawString("the letter 'P' on your keyboard.", 20, 270);
			g2d.drawString("It it isn't detecting key presses, click in the game area until it does.", 20, 290);
		}

		// Draw the text:

		if (atUpgrades) {
			g2d.setColor(Color.black);
			g2d.fillRoundRect(5, 5, WIDTH-10, HEIGHT-40, 10, 10);

			g2d.setColor(Color.white);
			g2d.setFont(new Font("sansserif", Font.PLAIN, 30));
			int titleWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth("Upgrades:");
			g2d.drawString("Upgrades:", 275-(titleWidth/2), 50);
			g2d.setFont(new Font("sansserif", Font.PLAIN, 14));
			g2d.drawString("Player Speed Level: " + speedLevel, 50, 150);
			// At level 5 there is no next cost to look up, so a completion message is shown
			// instead.
			if (speedLevel!= 5)
			g2d.drawString("Cost: " + speedCosts[speedLevel-1], 50, 210); // Write out speed upgrade cost
			else g2d.drawString("Upgrade Complete!", 50, 210);
			g2d.setColor(Color.white);
			if (buttonPressed[0]) g2d.setColor(Color.green);
			else if (buttonPressed[1]) g2d.setColor(Color.red);
			g2d.fillRect(50, 160, 100, 20);
			g2d.setColor(Color.black);
			if (buttonPressed[1]) g2d.setColor(Color.yellow);
			g2d.drawString("Upgrade", 75, 177);

			g2d.setColor(Color.white);
			g2d.drawString("Coin Amount Level: " + amountLevel, 400, 150);
			if (amountLevel!= 5)
			g2d.drawString("Cost: "+amountCosts[amountLevel-1], 400, 210); // Write out amount upgrade cost
			else g2d.drawString("Upgrade Complete!", 400, 210);
			if (buttonPressed[2]) g2d.setColor(Color.green);
			else if (buttonPressed[3]) g2d.setColor(Color.red);
			g2d.fillRect(400, 160, 100, 20);
			g2d.setColor(Color.black);
			if (buttonPressed[3]) g2d.setColor(Color.yellow);
			g2d.drawString("Upgrade", 425, 177);

			g2d.setColor(Color.white);

			int valueWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth("Coin Value Level: " + moneyLevel);

			g2d.drawString("Coin Value Level: " + moneyLevel, 275-(valueWidth/2), 250);
			if (moneyLevel != 5)
			g2d.drawString("Cost: " + valueCosts[moneyLevel-1], 275-(valueWidth/2), 310); // Write out value upgrade cost
			else g2d.drawString("Upgrade Complete!", 275-(valueWidth/2), 310);
			if (buttonPressed[4]) g2d.setColor(Color.green);
			else if (buttonPressed[5]) g2d.setColor(Color.red);
			// Saves this x for the hit tests in mousePressed, mouseReleased, mouseDragged and
			// mouseMoved.
			specialX = 275-(valueWidth/2);
			g2d.fillRect(275-(valueWidth/2), 260, 100, 20);
			g2d.setColor(Color.black);
			if (buttonPressed[5]) g2d.setColor(Color.yellow);
			g2d.drawString("Upgrade", 275-(valueWidth/2)+25, 275);
		}

		g2d.setColor(Color.white);
		g2d.setFont(new Font("sansserif", Font.PLAIN, 14));
		// The balance is centred in the status bar the same way as the titles.
		int dollarsWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth(
				"$" + Integer.toString(dollars));
		g2d.drawString("$" + Integer.toString(dollars), 275
				- (dollarsWidth / 2), 392);

		g2d.drawString("Time: " + time, 450, 392);

		if (won) {
			g2d.setColor(Color.black);
			g2d.drawString("You win!", 200, 200);
			int finishedWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth(
					"You finished with " + dollars + "!");
			g2d.drawString("You finished with " + dollars + "!", 275
					- (finishedWidth / 2), 300);
			if (buttonPressed[6]) g2d.setColor(Color.green);
			else if (buttonPressed[7]) g2d.setColor(Color.red);
			// This rectangle must match the Play again hit boxes in the mouse handlers.
			g2d.fillRect(170, 210, 110, 25);
			g2d.setColor(Color.white);
			if (buttonPressed[6]) g2d.setColor(Color.black);
			else if (buttonPressed[7]) g2d.setColor(Color.yellow);
			g2d.drawString("Play again?", 180, 232);
		}
		g2d.dispose();
	} // end of gameRender()

	/**
	 * Copies the latest finished frame to the screen. Any exception, such as null Graphics, is
	 * swallowed so the loop keeps running.
	 */
	private void paintScreen() {
		// use active rendering to put the buffered image on-screen
		try {
			panelGraphics = controller.getGraphics();
			if ((panelGraphics != null) && (dbImage != null)) panelGraphics.drawImage(
					dbImage, 0, 0, null);
			Toolkit.getDefaultToolkit().sync(); // sync the display on some
												// systems
			panelGraphics.dispose();
		} catch (Exception e) {}
	} // end of paintScreen()

	// ----------------------------------------------------------
	public void keyPressed(KeyEvent e) {
		// Movement starts only while the menu is closed and the game is not won.
		int key = e.getKeyCode();

		if (!menuOpen) {
			if (!won) {
			if (key == KeyEvent.VK_UP) playerOne.move(PlayerMM.DIR_UP);
			if (key == KeyEvent.VK_LEFT) playerOne.move(PlayerMM.DIR_LEFT);
			if (key == KeyEvent.VK_DOWN) playerOne.move(PlayerMM.DIR_DOWN);
			if (key == KeyEvent.VK_RIGHT) playerOne.move(PlayerMM.DIR_RIGHT);
			}
		}

	} // end of keyPressed()

	// ----------------------------------------------------------

	public void keyReleased(KeyEvent e) {
		int key = e.getKeyCode();

		if (!menuOpen) {
			if (key == KeyEvent.VK_UP) playerOne.stopMove(PlayerMM.DIR_UP);
			if (key == KeyEvent.VK_LEFT) playerOne.stopMove(PlayerMM.DIR_LEFT);
			if (key == KeyEvent.VK_DOWN) playerOne.stopMove(PlayerMM.DIR_DOWN);
			if (key == KeyEvent.VK_RIGHT) playerOne.stopMove(PlayerMM.DIR_RIGHT);
		}
		// Toggles the menu when P is released, if not at upgrades or won. All four directions are
		// stopped first so held keys do not keep moving the player, and the timer follows the
		// menu.
		if (key == KeyEvent.VK_P && !atUpgrades && !won) {
			playerOne.stopMove(PlayerMM.DIR_DOWN);
			playerOne.stopMove(PlayerMM.DIR_UP);
			playerOne.stopMove(PlayerMM.DIR_LEFT);
			playerOne.stopMove(PlayerMM.DIR_RIGHT);
			menuOpen = !menuOpen;
			if (menuOpen) timer.stop();
			else timer.start();
		}

	} // end of keyReleased()

	// ----------------------------------------------------------

	public void keyTyped(KeyEvent e) {} // end of keyTyped()

	public void mouseClicked(MouseEvent e) {}

	// ----------------------------------------------------------

	public void mouseEntered(MouseEvent e) {}

	// ----------------------------------------------------------

	public void mouseExited(MouseEvent e) {
		// Stops all movement when the pointer leaves, since key releases may then never arrive.
		playerOne.stopMove(PlayerMM.DIR_DOWN);
		playerOne.stopMove(PlayerMM.DIR_UP);
		playerOne.stopMove(PlayerMM.DIR_LEFT);
		playerOne.stopMove(PlayerMM.DIR_RIGHT);
	}

	// ----------------------------------------------------------

	public void mousePressed(MouseEvent e) {
		// A press only sets the pressed look of a button; purchases and restarts happen in
		// mouseReleased.
		Point p = e.getPoint();
		if (upgradeButtonOver) {
			upgradeButtonDown = true;
			upgradeButtonOver = false;
		}
		if (atUpgrades) {
			Rectangle r1 = new Rectangle(50, 160, 100, 20);
			Rectangle r2 = new Rectangle(400, 160, 100, 20);
			Rectangle r3 = new Rectangle(specialX, 260, 100, 20);
			if (r1.contains(p)) {
				buttonPressed[1] = true;
				buttonPressed[0] = false;
			} else if (r2.contains(p)) {
				buttonPressed[2] = false;
				buttonPressed[3] = true;
			} else if (r3.contains(p)) {
				buttonPressed[5] = true;
				buttonPressed[4] = false;
			}

		}
		if (won) {
			Rectangle play = new Rectangle(170, 210, 110, 25);
			if (play.contains(p)) {
				buttonPressed[7] = true;
				buttonPressed[6] = false;
			}
		}
	}

	// ----------------------------------------------------------

	public void mouseReleased(MouseEvent e) {
		// On release, the Upgrades button toggles the upgrades screen only if it was pressed; it
		// stays open while growing is set.
		Point p = e.getPoint();
		if (!menuOpen) {
			if (!won) {
				playerOne.stopMove(PlayerMM.DIR_DOWN);
				playerOne.stopMove(PlayerMM.DIR_UP);
				playerOne.stopMove(PlayerMM.DIR_LEFT);
				playerOne.stopMove(PlayerMM.DIR_RIGHT);
				if (upgradeButtonDown) {
					upgradeButtonDown = false;
					upgradeButtonOver = true;
					if (!atUpgrades) {
						timer.stop();
						atUpgrades = true;
					} else if (!growing && atUpgrades) {
						timer.start();
						atUpgrades = false;
					}
				}
			}
		}
		if (atUpgrades) {
			Rectangle r1 = new Rectangle(50, 160, 100, 20);
			Rectangle r2 = new Rectangle(400, 160, 100, 20);
			Rectangle r3 = new Rectangle(specialX, 260, 100, 20);
			if (r1.contains(p)) {
				buttonPressed[0] = true;
				buttonPressed[1] = false;
				// Buys the upgrade only below level 5 and with enough money. Example: at level 1
				// with $150, 100 is paid, speed is multiplied by 1.03 and the level becomes 2.
				if (speedLevel < 5 && dollars >= speedCosts[speedLevel-1]) {
					dollars -= speedCosts[speedLevel-1];
					playerOne.speed *= 1.03;
					speedLevel++;
				}
			} else if (r2.contains(p)) {
				buttonPressed[2] = true;
				buttonPressed[3] = false;
				if (amountLevel < 5 && dollars >= amountCosts[amountLevel-1]) {
					growing = true;
					dollars -= amountCosts[amountLevel-1];
					// Grows the coin count by half each time: 100 → 150 → 225 → 337 (337.5 rounded
					// down) → 505 (505.5 rounded down).
					int incrAmount = (int) (coins.size() * 1.5);
					Dollar newCoin;
					// New coins go into a copy, which then replaces coins in one assignment
					// instead of changing the list the loop thread may be iterating.
					ArrayList<Dollar> grown = new ArrayList<Dollar>(coins);
					for (int i = coins.size(); i < incrAmount; i++) {
						// New coins get random positions with x in [0, 530) and y in [0, 350).
						newCoin = new Dollar(coinIm, (int) (Math.random() * 530),
								(int) (Math.random() * 350));
						grown.add(i, newCoin);

					}
					coins = grown;
					amountLevel++;
					growing = false;
				}
			} else if (r3.contains(p)) {
				buttonPressed[4] = true;
				buttonPressed[5] = false;
				if (moneyLevel < 5 && dollars >= valueCosts[moneyLevel-1]) {
					dollars -= valueCosts[moneyLevel-1];
					coinValue *= 2;
					moneyLevel++;
				}

			}
		}
		if (won) {
			Rectangle play = new Rectangle(170, 210, 110, 25);
			if (play.contains(p)) {
				// Rebuilds the starting state while restarting keeps the loop out: prices, levels
				// and coin value go back to level 1, there are 100 coins at their start points,
				// time is 0 and there is a new player.
				restarting = true;
				buttonPressed[7] = false;
				buttonPressed[6] = true;
				coinValue = 5;
				dollars = 0;
				speedLevel = 1;
				amountLevel = 1;
				moneyLevel = 1;
				coins = new ArrayList<Dollar>(100);
				Dollar newCoin;
				for (int i = 0; i < 100; i++) {
					newCoin = new Dollar(coinIm, startingCoordinates[0][i], startingCoordinates[1][i]);
					coins.add(newCoin);
				}
				time = 0;
				timer.stop();
				// Timer.restart starts the timer again, so the one-second count resumes at once,
				// without waiting for P.
				timer.restart();
				// The new player starts at (200, 200), not at (217, 192) as in run().
				playerOne = new PlayerMM(200, 200);
				won = false;
				restarting = false;
			}
		}
	}

	// ----------------------------------------------------------

	public void mouseDragged(MouseEvent e) {
		// While dragging, each button's pressed state follows whether the pointer is still inside
		// it, so letting go outside a button does nothing.
		Point p = e.getPoint();
		Rectangle r = new Rectangle(10, 375, 100, 20);
		if (r.contains(p)) upgradeButtonDown = true;
		else upgradeButtonDown = false;
		if (atUpgrades) {
			Rectangle r1 = new Rectangle(50, 160, 100, 20);
			Rectangle r2 = new Rectangle(400, 160, 100, 20);
			Rectangle r3 = new Rectangle(specialX, 260, 100, 20);
			if (r1.contains(p)) buttonPressed[1] = true;
			else buttonPressed[1] = false;
			if (r2.contains(p)) buttonPressed[3] = true;
			else buttonPressed[3] = false;
			if (r3.contains(p)) buttonPressed[5] = true;
			else buttonPressed[5] = false;
		}
		if (won) {
			Rectangle play = new Rectangle(170, 210, 110, 25);
			if (play.contains(p)) buttonPressed[7] = true;
			else buttonPressed[7] = false;
		}
	}

	// ----------------------------------------------------------
	public void mouseMoved(MouseEvent e) {
		// Hover state for the Upgrades button, the three upgrade buttons and Play again, checked
		// each time the mouse moves.
		Point p = e.getPoint();
		Rectangle r = new Rectangle(10, 375, 100, 20);
		if (r.contains(p)) upgradeButtonOver = true;
		else upgradeButtonOver = false;
		if (atUpgrades) {
			Rectangle r1 = new Rectangle(50, 160, 100, 20);
			Rectangle r2 = new Rectangle(400, 160, 100, 20);
			Rectangle r3 = new Rectangle(specialX, 260, 100, 20);
			if (r1.contains(p)) buttonPressed[0] = true;
			else buttonPressed[0] = false;
			if (r2.contains(p)) buttonPressed[2] = true;
			else buttonPressed[2] = false;
			if (r3.contains(p)) buttonPressed[4] = true;
			else buttonPressed[4] = false;
		}
		if (won) {
			Rectangle play = new Rectangle(170, 210, 110, 25);
			if (play.contains(p)) buttonPressed[6] = true;
			else buttonPressed[6] = false;
		}
	}

	// ----------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		// Called once per second by the timer; time is counted only while no overlay is open and
		// the game is not won.
		if (!won && !atUpgrades && !menuOpen) time++;

	}

	// ----------------------------------------------------------
	public void destroy() // shutdown procedures
	{
		// The loop ends at its next check; no other cleanup is done here.
		running = false;
	} // end of destroy()
	// ----------------------------------------------------------

}
