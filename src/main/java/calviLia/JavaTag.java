/*
 * Runs a two-player tag game on a panel. The constructor starts a thread whose run loop updates
 * the game state, draws each frame into an offscreen image and copies that image onto the
 * controller panel, aiming at 20 ms per frame. Key handlers move the players and fire fists or ice
 * from two fixed pools of 20 projectiles, which gameUpdate then advances and checks for hits.
 * Whoever is not "it" gains a point on every update. At timer 5000 the game pauses and shows the
 * winner, and a click resets the scores and the timer. The loop thread and the event handlers
 * share plain fields, and only running and paused are volatile.
 */
package calviLia;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class JavaTag extends JPanel implements Runnable, CalviLiaGame {
	private static final long serialVersionUID = -4458828352505456407L;
	private Thread t;
	private BufferedImage dbImage;
	/**
	 * Both flags are read by the loop thread and written from event handlers, which is why they
	 * are volatile; running is cleared only by destroy.
	 */
	private volatile boolean running = true, paused = false;
	private long gameStartTime;
	private GraphicsConfiguration gc;
	/**
	 * The timer counts game updates, not milliseconds, so catch-up updates also advance it.
	 */
	private int height, timer = 0;
	public int width;
	/**
	 * Set when the timer ends the game; while it is set, the winner message is drawn and the next
	 * click resets the game.
	 */
	private boolean wonOpen = false;

	private JPanel controller;
	private Graphics paintScreenG;

	/**
	 * Holds 1 or 2; flipInt and the fist hits keep it within those two values.
	 */
	private int playerIn = 1; // player who is currently "it"
	private boolean taggedLastTurn = false; // was there a collision in the previous turn?
	private BufferedImage fistIm, iceIm;
	/**
	 * Fixed pools of projectiles whose slots are reused through their active flag, so at most 20
	 * fists and 20 ice can be in flight at once.
	 */
	private ProjectileJT fists[], ice[];
	/**
	 * While the menu is open, gameUpdate changes nothing, so the game effectively waits behind the
	 * instructions.
	 */
	private boolean menuOpen = true;
	private PlayerJT playerOne = new PlayerJT(), playerTwo = new PlayerJT();

	private AudioClip punch;
	
	public JavaTag(int width, int height, JPanel c) {
		menuOpen = true;
		controller = c;
		this.width = width;
		this.height = height;
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	    GraphicsDevice gs = ge.getDefaultScreenDevice();
	    gc = gs.getDefaultConfiguration();

		// Starts player two against the right edge, with player one presumably at its default
		// position.
		playerTwo.x = width - playerTwo.width;
		
		fists = new ProjectileJT[20];
		for (int i = 0; i < fists.length; i++) {
			fists[i] = new ProjectileJT();
		}
		ice = new ProjectileJT[20];
		for (int i = 0; i < ice.length; i++) {
			ice[i] = new ProjectileJT();
		}
		// The loop starts at once, and the images load at the top of run on this thread, before
		// the first frame is drawn.
		t = new Thread(this);
		t.start();
		
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// The punch clip is loaded on the event dispatch thread; createFist and
					// createIce play it on every shot.
					punch = Applet.newAudioClip(getClass().getResource("punch.aiff")); 
				  } catch (Exception e) {
					  e.printStackTrace();
				  }			
			}
		});	
	}
	
	/**
	 * Keeps a fixed update rate. For example, if update and render take 12 ms, the loop sleeps 8
	 * ms; if that sleep really lasts 10 ms, overSleepTime becomes 2 and the next sleep is cut by
	 * 2. If a frame takes 35 ms, sleepTime is -15 and excess grows by 15; once excess passes 20,
	 * extra updates run without rendering.
	 */
	public void run() {
		int period = 20; // target frame time
	    
	    // timing variables
	    int overSleepTime = 0;  // store in case sleeping too long
	    int noDelays = 0;

	    int excess = 0; // how old game time is
	    int framesSkipped = 0;
	    
	    fistIm = loadImage("fist.png");
	    iceIm = loadImage("ice.png");
	    
	    playerOne.frozen = false;
	    
	    gameStartTime = System.currentTimeMillis();
	    long beforeTime = gameStartTime;
	    
	    while (running) {
	    	gameStartTime = System.currentTimeMillis();
		    if (!paused) {
		    	gameUpdate();
		    }
		    gameRender();
		    paintScreen();
		    
		    long afterTime = System.currentTimeMillis();
		    long timeDiff = afterTime - beforeTime;
		    long sleepTime = (period - timeDiff) - overSleepTime;
		    
		    if (sleepTime > 0) { // some time left in this cycle
		      try {
		        Thread.sleep(sleepTime);
		      } catch (InterruptedException x) {
		    	  // nothing
		      }
		      overSleepTime = (int) ((System.currentTimeMillis() - afterTime) - sleepTime);
		    } else { // sleepTime <= 0
		    	// this cycle took longer than PERIOD
		    	excess -= sleepTime;  // store excess time value
		    	overSleepTime = 0;
	
		    	// After 16 consecutive frames that overran the period, the thread yields so other
		    	// threads are not starved.
		    	if (++noDelays >= 16) {
		    		Thread.yield();   // give another thread a chance to run
		    		noDelays = 0;
		    	}
		    }
		    
		    // Taken after sleeping, so the next timeDiff also counts the catch-up updates below.
		    beforeTime = System.currentTimeMillis();
		    
		    /* If frame animation is taking too long, update the game state
		       without rendering it, to get the updates/sec nearer to
		       the required FPS. */
		    int skips = 0;
		    // At most four extra updates per frame, so a long stall does not freeze rendering
		    // while the game catches up.
		    while ((excess > period) && (skips < 4)) {
		    	excess -= period;
		    	gameUpdate(); // update state but don't render
		    	skips++;
		    }
	    	framesSkipped += skips;
	    }
	}
	
	private void gameUpdate() {
    	if (!paused && !menuOpen) {
    		// players
    		playerOne.round(width, height - 30);
    		playerTwo.round(width, height - 30);
    		
    		Point p1 = new Point(playerOne.x, playerOne.y);
    		Point p2 = new Point(playerTwo.x, playerTwo.y);
    		// The two radii sum to 20, so a tag needs the players' positions to be closer than 20
    		// pixels. taggedLastTurn makes the role flip only when contact begins, so five updates
    		// of overlap flip it once, not five times.
    		if (isCollision(p1, 10, p2, 10)) {
    			// tagging
    			if (!taggedLastTurn) {
    				playerIn = flipInt(playerIn, 1, 2);
    				taggedLastTurn = true;
    			}
    		} else {
    			taggedLastTurn = false;
    		}
    		
    		// fist collision
    		for (int i = 0; i < fists.length; i++) {
    			// round is called on every slot, active or not, and only active slots are checked
    			// for hits. If one fist touches both players in the same update, player two ends
    			// up "it" because that check runs last.
    			fists[i].round(width, height);
    			if (fists[i].active) {
    				if (playerOne.intercepts(fists[i].x, fists[i].y, fists[i].width, fists[i].height)) {
    					playerIn = 1;
    				}
    				if (playerTwo.intercepts(fists[i].x, fists[i].y, fists[i].width, fists[i].height)) {
    					playerIn = 2;
    				}
    			}
    		}

    		// ice collision
    		for (int i = 0; i < ice.length; i++) {
    			ice[i].round(width, height);
    			if (ice[i].active) {
    				if (playerOne.intercepts(ice[i].x, ice[i].y, ice[i].width, ice[i].height)) {
    					playerOne.freeze();
    				}
    				if (playerTwo.intercepts(ice[i].x, ice[i].y, ice[i].width, ice[i].height)) {
    					playerTwo.freeze();
    				}
    			}
    		}
    		
    		
    		// the player who isn't "it" gets 1 point each turn
    		if (playerIn == 1) {
    			playerTwo.score++;
    		} else {
    			playerOne.score++;
    		}
    		
    		// game end
    		if (timer >= 5000) {
    			paused = true;
    			wonOpen = true;
    		}
    		timer++;
    	}
	}
	
	private void gameRender() {
		Graphics dbg = null;
	    // A new compatible image is created each frame; paintScreen later copies whichever image
	    // this field holds.
	    dbImage = gc.createCompatibleImage(width, height,
	                                       Transparency.OPAQUE);
	    if (dbImage == null) {
	    	System.out.println("dbImage is null");
	    	return;
	    } else {
	    	dbg = dbImage.getGraphics();
	    }
	    Graphics2D g2d = (Graphics2D) dbg;
	    g2d.setClip(0, 0, width, height);
		
		// background
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, width, height);
		
		// players
		Color lightBlue = new Color(0, 213, 255);
		Font f = new Font("sansserif", Font.BOLD, 20);
		// The player who is "it" is drawn second, so it appears on top whenever the two overlap.
		if (playerIn == 1) {
			playerTwo.draw(g2d, Color.red, false);
			playerOne.draw(g2d, lightBlue, true);
		} else {
			playerTwo.draw(g2d, Color.red, true);
			playerOne.draw(g2d, lightBlue, false);
		}
		
		// interface
		g2d.setColor(Color.black);
		// This is the 30-pixel status bar that gameUpdate keeps the players out of.
		g2d.fillRect(0, height - 30, width, height);
		playerOne.draw(g2d, lightBlue, PlayerJT.DIR_DOWN, 5, height - 24);
		playerTwo.draw(g2d, Color.red, PlayerJT.DIR_DOWN, width - 45, height - 24);
		
		// fists
		for (int i = 0; i < fists.length; i++) {
			if (fists[i].active) {
				// The fist image faces right as loaded; the other directions rotate it by 270, 180
				// or 90 degrees, recomputed for each projectile on every frame.
				if (fists[i].direction == PlayerJT.DIR_RIGHT) {
		    		g2d.drawImage(fistIm, fists[i].x, fists[i].y, null);
		    	}
				if (fists[i].direction == PlayerJT.DIR_UP) {
					g2d.drawImage(getRotatedImage(fistIm, 270), fists[i].x, fists[i].y, null);
				}
				if (fists[i].direction == PlayerJT.DIR_LEFT) {
					g2d.drawImage(getRotatedImage(fistIm, 180), fists[i].x, fists[i].y, null);
				}
				if (fists[i].direction == PlayerJT.DIR_DOWN) {
					g2d.drawImage(getRotatedImage(fistIm, 90), fists[i].x, fists[i].y, null);
				}
			}
		}
		
		// ice
		for (int i = 0; i < ice.length; i++) {
			if (ice[i].active) {
				if (ice[i].direction == PlayerJT.DIR_RIGHT) {
		    		g2d.drawImage(iceIm, ice[i].x, ice[i].y, null);
		    	}
				if (ice[i].direction == PlayerJT.DIR_UP) {
					g2d.drawImage(getRotatedImage(iceIm, 270), ice[i].x, ice[i].y, null);
				}
				if (ice[i].direction == PlayerJT.DIR_LEFT) {
					g2d.drawImage(getRotatedImage(iceIm, 180), ice[i].x, ice[i].y, null);
				}
				if (ice[i].direction == PlayerJT.DIR_DOWN) {
					g2d.drawImage(getRotatedImage(iceIm, 90), ice[i].x, ice[i].y, null);
				}
			}
		}
		
		// frozen
		if (playerOne.frozen) {
			// The previous composite is restored so that everything drawn afterwards is opaque
			// again.
			Composite prevComp = g2d.getComposite();
			Composite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					.5f);
			g2d.setComposite(comp);
			g2d.drawImage(iceIm, playerOne.x - 2, playerOne.y - 2, null);
			g2d.setComposite(prevComp);
		}
		if (playerTwo.frozen) {
			Composite prevComp = g2d.getComposite();
			Composite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					.5f);
			g2d.setComposite(comp);
			g2d.drawImage(iceIm, playerTwo.x - 2, playerTwo.y - 2, null);
			g2d.setComposite(prevComp);
		}
		
		// menus
		if (menuOpen) {
			g2d.setColor(Color.orange);
			g2d.fillRoundRect(5, 5, width - 10, height - 40, 10, 10);
			g2d.setColor(Color.black);
			g2d.drawRoundRect(5, 5, width - 10, height - 40, 10, 10);
			g2d.setFont(new Font("sansserif", Font.PLAIN, 30));
			
			// heading
			int titleWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth("JavaTag instructions:");
			// Centered text uses x = width/2 - textWidth/2; at width 550 a 300-pixel title starts
			// at 125.
			g2d.drawString("JavaTag instructions:", width/2 - titleWidth/2, 50);
			
			// text
			g2d.setFont(new Font("sansserif", Font.PLAIN, 14));
			int line1Width = g2d.getFontMetrics(g2d.getFont()).stringWidth("JavaTag is a simple game where you must try to have");
			g2d.drawString("JavaTag is a simple game where you must try to have", width/2 - line1Width/2, 70);
			int line2Width = g2d.getFontMetrics(g2d.getFont()).stringWidth("the highest score when the timer reaches 5000.");
			g2d.drawString("the highest score when the timer reaches 5000.", width/2 - line2Width/2, 90);

			g2d.drawString("Player one keys:", 80, 120);
			g2d.drawString("move: arrows", 80, 135);
			g2d.drawString("fists: '", 80, 150);
			g2d.drawString("ice: ;", 80, 165);
			
			g2d.drawString("Player two keys:", 80, 195);
			g2d.drawString("move: wasd", 80, 210);
			g2d.drawString("fists: c", 80, 225);
			g2d.drawString("ice: v", 80, 240);
			
			g2d.drawString("To close or open this dialog click", 20, 280);
			g2d.drawString("on the ? at the bottom-right corner.", 20, 300);
			
			g2d.drawString("It it isn't detecting key presses, click in the game area until it does.", 20, 320);
			g2d.drawString("Punch sfx by http://www.freesound.org/usersViewSingle.php?id=1000000", 20, 340);
		}

		if (wonOpen) {
			int winner = 0;
			// Only a strictly lower score for player one makes player two the winner, so a tie is
			// shown as a win for player one.
			if (playerOne.score < playerTwo.score) {
				winner = 2;
			} else {
				winner = 1;
			}
			// This measures with the current font, which is the 14-point menu font only when the
			// menu was drawn in this frame.
			int wonWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth("Player " + winner + " won! Click anywhere to continue.");
			g2d.drawString("Player " + winner + " won! Click anywhere to continue.", width/2 - wonWidth/2, 50);
		}
		
		// scores
		g2d.setColor(Color.white);
		g2d.setFont(f);
		g2d.drawString(Integer.toString(playerOne.score), 30, height - 8);
		int scoreWidth = g2d.getFontMetrics(f).stringWidth(Integer.toString(playerTwo.score));
		// Player two's score is right-aligned so it ends 50 pixels from the right edge as its
		// digit count grows.
		g2d.drawString(Integer.toString(playerTwo.score), width - 50 - scoreWidth, height - 8);
		// timer
		int timerWidth = g2d.getFontMetrics(f).stringWidth(Integer.toString(timer));
		g2d.drawString(Integer.toString(timer), width/2 - timerWidth/2, height - 8);
		
		// Marks the 30 by 30 click area in the bottom-right corner that mouseClicked tests to
		// toggle the menu.
		g2d.drawString("?", width - 20, height - 8);
		g2d.dispose();
	}
	
	/**
	 * Rotates about the image center into a new image with the source's width and height, so a
	 * rotation fits exactly only for square images. It returns null when given null.
	 */
	public BufferedImage getRotatedImage(BufferedImage src, int angle) {
		if (src == null) {
			System.out.println("getRotatedImage: input image is null");
			return null;
		}
		
		// Create a compatible image 
		int transparency = src.getColorModel().getTransparency();
		BufferedImage dest = gc.createCompatibleImage(src.getWidth(), 
				src.getHeight(), transparency);
		Graphics2D g2d = dest.createGraphics();
		
		// Save the original transform
		AffineTransform origAT = g2d.getTransform();
		
		// rotation
		AffineTransform rot = new AffineTransform();

		rot.rotate(Math.toRadians(angle), src.getWidth() / 2,
				src.getHeight() / 2);

		g2d.transform(rot);
		g2d.drawImage(src, 0, 0, null);
		
		// and restore the original transform
		g2d.setTransform(origAT);
		g2d.dispose();
		return dest;
	}
	
	/**
	 * Draws straight onto the controller's graphics from the loop thread rather than going through
	 * repaint. Any exception, including a null graphics object reaching dispose, is swallowed so
	 * the loop keeps running.
	 */
	private void paintScreen() {
		try {			
			paintScreenG = controller.getGraphics();
			if ((paintScreenG != null) && (dbImage != null)) {
				paintScreenG.drawImage(dbImage, 0, 0, null);
			}
			
			// Flushes pending drawing to the display so each frame appears without waiting.
			Toolkit.getDefaultToolkit().sync();
			paintScreenG.dispose();
		} catch (Exception e) {
			// nothing
		}
	}
	
	/**
	 * Reads a resource next to this class and copies it into an image compatible with the default
	 * screen. Any failure, such as a missing resource, is printed and returns null.
	 */
	public BufferedImage loadImage(String fnm) {
		try {
			BufferedImage im = ImageIO.read(getClass().getResource(fnm));
			// Determine the image's transparency capabilities
			int transparency = im.getColorModel().getTransparency();
			// Create a compatible image
			BufferedImage copy =
					gc.createCompatibleImage(im.getWidth(), im.getHeight(),
									transparency);
			// Render image data onto the graphics context of the BufferedImage
			Graphics2D g2d = copy.createGraphics();
			g2d.drawImage(im, 0, 0, null);
			g2d.dispose();
			return copy;
		} catch(Exception ie) {
			System.out.println("Error loading image \"" + fnm + "\": " + ie.getMessage());
			return null;
		}
	}
	
	/**
	 * Returns the other of a and b, for example flipInt(1, 1, 2) gives 2, and -1 when i matches
	 * neither.
	 */
	private int flipInt(int i, int a, int b) {
		if (i != a && i != b) {
			return -1;
		}
		
		if (i == a) {
			return b;
		} else {
			return a;
		}
	}
	
	/**
	 * Compares squared distances to avoid a square root. Exact touching does not count: with radii
	 * 10 and 10, dx 12 and dy 16 give 400, which is not less than 400.
	 */
	private boolean isCollision(Point p1, double r1, Point p2, double r2) {
		double a = r1 + r2;
		double dx = p1.x - p2.x;
		double dy = p1.y - p2.y;
		
		if (a * a > dx * dx + dy * dy) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Uses the first inactive slot and places the fist 21 pixels ahead of the player in its facing
	 * direction. When all 20 slots are busy, nothing is fired and no sound plays.
	 */
	private void createFist(int x, int y, int dir) {
		for (int i = 0; i < fists.length; i++) {
			if (!fists[i].active) {
				fists[i].active = true;
				if (dir == PlayerJT.DIR_DOWN) {
					fists[i].x = x;
					fists[i].y = y + 21;
				}
				if (dir == PlayerJT.DIR_UP) {
					fists[i].x = x;
					fists[i].y = y - 21;
				}
				if (dir == PlayerJT.DIR_LEFT) {
					fists[i].x = x - 21;
					fists[i].y = y;
				}
				if (dir == PlayerJT.DIR_RIGHT) {
					fists[i].x = x + 21;
					fists[i].y = y;
				}
				fists[i].direction = dir;
				punch.play();
				break;
			}
		}
	}
	
	/**
	 * Works the same way as createFist, but for the ice pool, and it plays the same punch sound.
	 */
	private void createIce(int x, int y, int dir) {
		for (int i = 0; i < ice.length; i++) {
			if (!ice[i].active) {
				ice[i].active = true;
				if (dir == PlayerJT.DIR_DOWN) {
					ice[i].x = x;
					ice[i].y = y + 21;
				}
				if (dir == PlayerJT.DIR_UP) {
					ice[i].x = x;
					ice[i].y = y - 21;
				}
				if (dir == PlayerJT.DIR_LEFT) {
					ice[i].x = x - 21;
					ice[i].y = y;
				}
				if (dir == PlayerJT.DIR_RIGHT) {
					ice[i].x = x + 21;
					ice[i].y = y;
				}
				ice[i].direction = dir;
				punch.play();
				break;
			}
		}
	}
	
	/**
	 * Each key is tested on its own. Player one uses the arrows, quote and semicolon, and player
	 * two uses WASD, C and V.
	 */
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		
		if (key == KeyEvent.VK_QUOTE) {
			createFist(playerOne.x, playerOne.y, playerOne.getDirection());
        }
		
		if (key == KeyEvent.VK_SEMICOLON) {
			createIce(playerOne.x, playerOne.y, playerOne.getDirection());
        }
		
		if (key == KeyEvent.VK_C) {
			createFist(playerTwo.x, playerTwo.y, playerTwo.getDirection());
        }
		
		if (key == KeyEvent.VK_V) {
			createIce(playerTwo.x, playerTwo.y, playerTwo.getDirection());
        }
		
		if (key == KeyEvent.VK_UP) {
			playerOne.move(PlayerJT.DIR_UP);
		}
		
		if (key == KeyEvent.VK_LEFT) {
			playerOne.move(PlayerJT.DIR_LEFT);
		}
		
		if (key == KeyEvent.VK_DOWN) {
			playerOne.move(PlayerJT.DIR_DOWN);
		}
		
		if (key == KeyEvent.VK_RIGHT) {
			playerOne.move(PlayerJT.DIR_RIGHT);
		}
		
		if (key == KeyEvent.VK_W) {
			playerTwo.move(PlayerJT.DIR_UP);
		}
		
		if (key == KeyEvent.VK_A) {
			playerTwo.move(PlayerJT.DIR_LEFT);
		}
		
		if (key == KeyEvent.VK_S) {
			playerTwo.move(PlayerJT.DIR_DOWN);
		}
		
		if (key == KeyEvent.VK_D) {
			playerTwo.move(PlayerJT.DIR_RIGHT);
		}
	}
	
	/**
	 * Releasing a movement key stops that direction only, so holding another key can keep the
	 * player moving.
	 */
	public void keyReleased(KeyEvent e) {
		int key = e.getKeyCode();

		if (key == KeyEvent.VK_UP) {
			playerOne.stopMove(PlayerJT.DIR_UP);
		}
		
		if (key == KeyEvent.VK_LEFT) {
			playerOne.stopMove(PlayerJT.DIR_LEFT);
		}
		
		if (key == KeyEvent.VK_DOWN) {
			playerOne.stopMove(PlayerJT.DIR_DOWN);
		}
		
		if (key == KeyEvent.VK_RIGHT) {
			playerOne.stopMove(PlayerJT.DIR_RIGHT);
		}
		
		if (key == KeyEvent.VK_W) {
			playerTwo.stopMove(PlayerJT.DIR_UP);
		}
		
		if (key == KeyEvent.VK_A) {
			playerTwo.stopMove(PlayerJT.DIR_LEFT);
		}
		
		if (key == KeyEvent.VK_S) {
			playerTwo.stopMove(PlayerJT.DIR_DOWN);
		}
		
		if (key == KeyEvent.VK_D) {
			playerTwo.stopMove(PlayerJT.DIR_RIGHT);
		}
	}
	
	public void keyTyped(KeyEvent e) {
	}
	
	/**
	 * A click inside the corner square toggles the menu. Any click while the win message shows
	 * resets the timer and scores but leaves positions and playerIn as they are; a click on the
	 * corner during that message does both.
	 */
	public void mouseClicked(MouseEvent e) {
		Point p = e.getPoint();
	       
		// is it the question mark?
		Rectangle r = new Rectangle(width - 30, height - 30, 30, 30);
		if (r.contains(p)) {
			menuOpen = !menuOpen;
		}
		if (wonOpen) {
			paused = false;
			wonOpen = false;
			timer = 0;
			playerOne.score = 0;
			playerTwo.score = 0;
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
	
	public void mouseDragged(MouseEvent e) {
	}
	
	public void mouseMoved(MouseEvent e) {
	}


	public void componentHidden(ComponentEvent e) {
	}


	public void componentMoved(ComponentEvent e) {
	}
	
	/**
	 * The loop ends after its current iteration; the thread is not joined.
	 */
	public void destroy() {
		running = false;
	}
}
