/*
 * Runs a dodging game on its own thread: the constructor builds fixed pools of ice shots, cars,
 * trains, cracks and pianos and then starts run(), which keeps updating state, drawing it into an
 * off-screen image and copying that image onto the controller panel. The mouse and key handlers
 * run on the event thread and only flip shared flags (playersDecided, menuOpen, wonOpen, paused)
 * or steer the players. gameUpdate and gameRender read those flags to choose between the
 * player-select screen, the instructions box, live play and the result banner. Obstacles reuse the
 * first inactive slot of their pool, on schedules keyed to the frame counter timer, which is also
 * the one-player score.
 */
package calviLia;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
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
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class CrumblingWorld extends JPanel implements CalviLiaGame, Runnable
{
    private static final long serialVersionUID = -4458828352505456407L;
    private Thread t; 
    private BufferedImage dbImage;
    /**
     * volatile so that a call to destroy() from another thread is seen by the loop in run().
     */
    private volatile boolean running = true;
    /**
     * Set when a player runs out of lives and cleared by the click that dismisses the result;
     * while it is true gameUpdate is skipped but frames are still rendered and painted.
     */
    private boolean paused = false;
    private long gameStartTime;
    private JPanel controller;
    private GraphicsConfiguration gc; //used to create Hardware Accelerated images
    private int height;
    public int width;
    /**
     * Counts updates that get past the early return in gameUpdate; it drives every spawn schedule
     * and is shown as the score in one-player mode.
     */
    private int timer = 0;
    private boolean wonOpen = false;
    /**
     * Each name is built into image keys such as "car-red.png" and "car-red-rotated.png".
     */
    private String carColours[] = {"blue","purple","red","yellow"};
    /**
     * Colour picked for each car slot by createCar; index i belongs to cars[i].
     */
    private String setColours[];
    private boolean playersDecided = false;
    private BufferedImage iceIm;
    /**
     * Fixed-size pools: a slot is reused once its active flag is false, and a spawn request is
     * dropped when every slot is active.
     */
    private Projectile ice[], cars[], trains[];
    private FallingObject pianos[];
    private Crack cracks[];
    private Graphics paintScreenG;
    /**
     * -1 marks a text position not measured yet; gameRender measures each one once and reuses it
     * afterwards.
     */
    private int w1 = -1, w2 = -1, w3 = -1, w4 = -1, w5 = -1, w6 = -1, w7 = -1; //used when centering text
    private static final Font f = new Font("sansserif", Font.BOLD, 20);
    private Color lightBlue = new Color(0,213,255);
    /**
     * Keyed by image file name and filled in run() before the first frame.
     */
    private HashMap<String,BufferedImage> carImages;
    private boolean menuOpen = true;
    private boolean mouseOverHelp = false;
    /**
     * helpRect is a 30 by 30 square in the bottom-right corner around the "?"; playerRect is the
     * "Reselect Players" button drawn inside the instructions box.
     */
    private Rectangle  helpRect, playerRect;
    private boolean playerRectHover = false;
    /**
     * Throttle counter for mouseMoved, cycling through 0, 1 and 2.
     */
    private int mTimer;
    private Player p1 = new Player(), p2 = new Player();
    private boolean twoPlayer;
    /**
     * Number of the player who still has lives, shown in the two-player result banner.
     */
    private int wonPlayer = 0;
    private boolean twoPlayerHover = false;
    private AudioClip punch;
    /**
     * carIm and carRotatedIm hold the images chosen for each car slot, indexed like cars.
     */
    private BufferedImage carIm[], carRotatedIm[], trainIm, trainRotatedIm;
    
    /**
     * w and h set the drawing area; c is the panel whose Graphics receives each finished frame.
     */
    public CrumblingWorld(int w, int h, JPanel c) {
        controller = c;
        menuOpen = true;
        width = w; height = h;
        GraphicsEnvironment ge =
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        gc = ge.getDefaultScreenDevice().getDefaultConfiguration();
        helpRect = new Rectangle(width - 30, height - 30, 30, 30);
        playerRect = new Rectangle(width/2 - 60, 320, 120, 25);
        
        // Player two starts 384 pixels across so the two players do not overlap; the restart in
        // mouseClicked repeats this.
        p2.x = 384;
        
        ice = new Projectile[20];
        for(int i = 0; i < ice.length; i++) {
        	ice[i] = new Projectile();
        }
        cars = new Projectile[30];
        for(int i = 0; i < cars.length; i++) {
        	cars[i] = new Projectile();
        }
        
        trains = new Projectile[10];
        for(int i = 0; i < trains.length; i++) {
        	trains[i] = new Projectile();
        }
               
        cracks = new Crack[50];
        for(int i = 0; i < cracks.length; i++) {
        	cracks[i] = new Crack();
        }
        
        pianos = new FallingObject[30];
        // All pianos share this one loaded image.
        BufferedImage pIm = loadImage("piano.png");
        for(int i = 0; i < pianos.length; i++) {
        	pianos[i] = new FallingObject(pIm);
        }
        
        // The loop starts here, so run() loads the ice and car images on its own thread.
        t = new Thread(this);
        t.start();
        
        // The click sound loads on a single-thread executor, and punch stays null until that task
        // finishes; shutdown() lets the pool's thread end once this one task is done.
        ExecutorService loader = Executors.newFixedThreadPool(1);
        loader.execute(new Runnable() {
            public void run() {
                try {
                    punch = Applet.newAudioClip(getClass().getResource("punch.aiff"));
                }
                catch(Exception e) { e.printStackTrace(); }
            }
        });
        loader.shutdown();
        
        // Sized to cars.length so that index i of setColours, carIm and carRotatedIm matches
        // cars[i].
        setColours = new String[cars.length];
        carIm = new BufferedImage[cars.length];
        
        trainIm = loadImage("train.png");
        trainRotatedIm = loadImage("train-rotated.png");
        carRotatedIm = new BufferedImage[cars.length];
    }
    
    //stops the game loop
    public void destroy() {
        running = false;
    }

    //game loop: updates, renders and paints the game at a fixed period
    public void run() 
    {
        
        // Target frame time in milliseconds.
        int period = 15;
        
        // overSleepTime is how far the last sleep ran past its request and is taken off the next
        // one; excess collects time lost to late frames and is repaid as extra updates.
        int overSleepTime = 0;
        int noDelays = 0;
        int excess = 0;
        long beforeTime;
        long afterTime;
        long timeDiff;
        long sleepTime;
        int framesSkipped = 0;
        
        
        iceIm = loadImage("ice.png");
        p1.frozen = false;
        
        carImages = new HashMap<String,BufferedImage>();
        for(int i = 0; i < carColours.length; i++) {
        	carImages.put("car-" + carColours[i] + ".png", loadImage("car-" + carColours[i] + ".png"));
        	carImages.put("car-" + carColours[i] + "-rotated.png", loadImage("car-" + carColours[i] + "-rotated.png"));
        }
        
        // Creation of the back buffer is tried three times; if it still fails, the program exits.
        dbImage = gc.createCompatibleImage(width, height, Transparency.OPAQUE);
        
        if (dbImage == null)
        {
            System.out.println("dbImage is null");
            dbImage = gc.createCompatibleImage(width, 
                  height, Transparency.OPAQUE);
        }
        if (dbImage == null)
        {
            System.out.println("dbImage is null, again!");
            dbImage = gc.createCompatibleImage(width, 
                height, Transparency.OPAQUE);
        }
        if (dbImage == null)
        {
            System.out.println("dbImage is null, agaaaaaiiiiiin!");
            System.exit(1);
        }
        
        gameStartTime = System.currentTimeMillis();
        
        beforeTime = gameStartTime;
        while(running) {
        	
        	gameStartTime = System.currentTimeMillis();
        	if(!paused) {
        		gameUpdate();
        	}
        	// Render and paint run even when paused, so the menu and result banner stay on screen.
        	gameRender();
        	paintScreen();
        	
        	afterTime = System.currentTimeMillis();
        	// beforeTime was set after the previous sleep, so timeDiff covers this frame's update,
        	// render and paint.
        	timeDiff = afterTime - beforeTime;
        	// Example: a frame that took 9 ms after a sleep that overshot by 2 ms gives 15 - 9 - 2
        	// = 4 ms of sleep.
        	sleepTime = (period - timeDiff) - overSleepTime;
        	
        	if(sleepTime > 0) {
        		try {
        			Thread.sleep(sleepTime);
        		} catch(InterruptedException t) { }
        		// Example: asking for 4 ms and waking 5 ms later gives an overshoot of 1, which
        		// shortens the next sleep.
        		overSleepTime = (int)((System.currentTimeMillis() - afterTime) - sleepTime);
        	} else {
        		// sleepTime is zero or negative here, so the frame ran late; a value of -7 adds 7
        		// ms to excess.
        		excess -= sleepTime;
        		overSleepTime = 0;
                
        	    // After 16 frames in a row with no sleep, the thread yields once so other threads
        	    // still get to run.
        	    if (++noDelays >= 16) {
                    Thread.yield();
                    noDelays = 0;
        	    }
        	}
        	beforeTime = System.currentTimeMillis();
	        /* If frame animation is taking too long, update the game state
	           without rendering it, to get the updates/sec nearer to
	           the required FPS. */
            
	        int skips = 0;
	        // Example: with excess 40, two extra updates run (40, then 25, then 10), and 10 is not
	        // above 15 so the loop stops; at most four run per frame.
	        while((excess > period) && (skips < 4)) {
            	excess -= period;
            	gameUpdate();
            	skips++;
	        }
	        framesSkipped += skips;
        }
        
        
    }
    
    //this simulates all the processes happening in the game (player movement, obstacles, etc.)
    private void gameUpdate() {
    	// Because of this return, timer does not advance while the select screen, the instructions
    	// or the result is shown.
    	if(paused || menuOpen || !playersDecided) {
            return;
    	}
    	
    	// round() is called on every ice slot, but collisions are tested only for active ones.
    	for(int i = 0; i < ice.length; i++) {
    		ice[i].round(width, height);
    		//check player intercept
    		if(ice[i].active) {
    			if(p1.intercepts(ice[i].x, ice[i].y, ice[i].width, ice[i].height)) {
    				p1.freeze();
    			}
    			if(twoPlayer && p2.intercepts(ice[i].x, ice[i].y, ice[i].width, ice[i].height)) {
    				p2.freeze();
    			}
    		}
    	}
    	// fall() runs for every piano. While a piano is blocking, a crack centred on it is
    	// requested on every update, so each update takes another free crack slot.
    	for(int i = 0; i < pianos.length; i++) {
    		pianos[i].fall();
    		if(pianos[i].blocking) {
    			// Centres the crack on the piano: the piano's centre x is x + width/2, and taking
    			// Crack.width/2 off that gives the crack's left edge.
    			createCrack(pianos[i].x + (pianos[i].width/2) - (Crack.width/2), pianos[i].y + (pianos[i].height/2) - (Crack.height/2));
    		}
    		// Player two is damaged through hurt(), and only in two-player mode; player one goes
    		// through check() on every update.
    		if(twoPlayer && pianos[i].blocking) {
        		pianos[i].hurt(p2);
    		}
    		pianos[i].check(p1);
    	}
    	// The bottom limit is height - 30 so players stay above the 30-pixel status bar drawn in
    	// gameRender.
    	p1.round(width, height - 30);
    	if(twoPlayer) {
        	p2.round(width, height - 30);
    	}
    	for(int i = 0; i < cars.length; i++) {
    		if(cars[i].active) {
    			cars[i].round(width, height);
    			// hurts is cleared after a hit, so the ticks that follow, while the car still
    			// overlaps the player, do not hit again unless the flag is set again.
    			if(cars[i].hurts) {
            		if(cars[i].intercepts(p1)) {
            			p1.getHurt();
            			cars[i].hurts = false;
            		}
            		if(cars[i].intercepts(p2) && twoPlayer) {
            			p2.getHurt();
            			cars[i].hurts = false;
            		}
            	}
    		}
    		
    	}
    	for(int i = 0; i < trains.length; i++) {
    		if(trains[i].active) {
    			trains[i].round(width, height);
    			if(trains[i].hurts) {
            		if(trains[i].intercepts(p1)) {
            			p1.getHurt();
            			trains[i].hurts = false;
            		}
            		if(trains[i].intercepts(p2) && twoPlayer) {
            			p2.getHurt();
            			trains[i].hurts = false;
            		}
            	}
    		}
    		
    	}
    	// A crack that hits a player is switched off, so it deals damage only once.
    	for(int i = 0; i < cracks.length; i++) {
    		if(cracks[i].active) {
    			cracks[i].round();
    		}
    		//check hurt
    		if(cracks[i].intercepts(p1)) {
    			p1.getHurt();
    			cracks[i].active = false;
    		}
    		if(cracks[i].intercepts(p2) && twoPlayer) {
    			p2.getHurt();
    			cracks[i].active = false;
    		}
    	}
    	
    	
    	// Player one out means player two wins. If both run out on the same update, the second
    	// check runs last and leaves wonPlayer at 1. resetBadThings clears the board behind the
    	// banner.
    	if(p1.lives <= 0) {
            wonOpen = true;
            paused = true;
            wonPlayer = 2;
            resetBadThings();
    	}
    	if(p2.lives <= 0) {
            wonOpen = true;
            paused = true;
            wonPlayer = 1;
            resetBadThings();
    	}
    	
    	
    	// New obstacles spawn only while no result is shown.
    	if(!wonOpen) {
	    	//randomly create car
	    	if(timer <= 250) {
	    		if(timer % 100 == 0) {
	    			createCar();
	    		}
	    	} else if(timer <= 500) {
	    		if(timer % 75 == 0) {
	        		createCar();
	    		}
	    	} else if(timer <= 1000) {
	    		if(timer % 40 == 0) {
	        		createCar();
	    		}
	    	} else if(timer <= 2000) {
	    		if(timer % 30 == 0) {
	        		createCar();
	    		}
	    	} else if(timer <= 4000) {
	    		if(timer % 25 == 0) {
	        		createCar();
	    		}
	    	} else {
	    		if(timer % 20 == 0) {
	        		createCar();
	    		}
	    	}
	    	
	    	//randomly create crack
	    	if(timer >= 500 && timer < 800) {
	    		if(timer % 90 == 0) {
		    		createCrack();
		    	}
	    	} else if(timer >= 800 && timer < 1500) {
	    		if(timer % 75 == 0) {
		    		createCrack();
		    	}
	    	} else if(timer >= 1500 && timer < 3000) {
	    		if(timer % 50 == 0) {
		    		createCrack();
		    	}
	    	} else if(timer >= 3000 && timer < 5000) {
	    		if(timer % 40 == 0) {
		    		createCrack();
		    	}
	    	} else if(timer >= 5000) {
	    		if(timer % 35 == 0) {
	    			createCrack();
	    		}
	    	}
	    		
			//randomly create piano
			if(timer >= 1000 && timer < 2500) {
		    	if(timer % 50 == 0) {
		    		createPiano();
		    	}
			} else if(timer >= 2500 && timer < 4000) {
		    	if(timer % 30 == 0) {
		    		createPiano();
		    	}
		    } else if(timer >= 4000 && timer < 6000) {
		    	if(timer % 23 == 0) {
		    		createPiano();
		    	}
		    } else if(timer >= 6000 && timer < 7000) {
		    	if(timer % 18 == 0) {
		    		createPiano();
		    	}
		    } else if(timer > 7000) {
		    	if(timer % 15 == 0) {
		    		createPiano();
		    	}
		    }
	    	
	    	//randomly create train
	    	if(timer >= 2500 && timer < 4000) {
		    	if(timer % 150 == 0) {
		    		createTrain();
		    	}
			} else if(timer >= 4000 && timer < 5500) {
		    	if(timer % 125 == 0) {
		    		createTrain();
		    	}
		    } else if(timer >= 5500 && timer < 7000) {
		    	if(timer % 100 == 0) {
		    		createTrain();
		    	}
		    } else if(timer >= 7000 && timer < 9000) {
		    	if(timer % 80 == 0) {
		    		createTrain();
		    	}
		    } else if(timer > 9000) {
		    	if(timer % 70 == 0) {
		    		createTrain();
		    	}
		    }
	    	
    	}
    	
    	timer++;
    }
    
    /**
     * Removes every car, crack, piano and train; ice shots are left as they are. Called on game
     * over and when players are reselected.
     */
    private void resetBadThings() {
    	for(int i = 0; i < cars.length; i++) {
    		cars[i].active = false;
    	}
    	for(int i = 0; i < cracks.length; i++) {
    		cracks[i].active = false;
    	}
    	for(int i = 0; i < pianos.length; i++) {
    		pianos[i].destroy();
    	}
    	for(int i = 0; i < trains.length; i++) {
    		trains[i].active = false;
    	}
    }
   

    //this draws the game on screen using a mix of copied images and basic drawing commands (lines, shapes, etc.)
    private void gameRender() 
    {
     // draw the current frame to an image buffer
        Graphics dbg = dbImage.getGraphics();
        // Everything is drawn into dbImage; paintScreen copies it to the panel afterwards.
        Graphics2D g2d = (Graphics2D) dbg;
        g2d.setClip(0, 0, width, height);
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, width, height);
        // Player-select screen: the line at x = 275 matches the split used by mouseClicked and
        // mouseMoved, and the labels are centred on x = 137 and x = 411.
        if(!playersDecided) {
        	g2d.setColor(Color.BLACK);
        	g2d.drawLine(275, 0, 275, 400);
        	g2d.setFont(f);
        	if(w1 < 0) {
        		w1 = 137 - g2d.getFontMetrics(f).stringWidth("One Player")/2;
        	}
        	if(w2 < 0) {
        		w2 = 411 - g2d.getFontMetrics(f).stringWidth("Two Player")/2;
        	}
        	
        	// The label on the hovered side is orange and the other one black.
        	if(!twoPlayerHover) {
        		g2d.setColor(Color.ORANGE);
        	}
        	g2d.drawString("One Player", w1, 200);
        	
        	if(twoPlayerHover) {
        		g2d.setColor(Color.ORANGE);
        	} else {
        		g2d.setColor(Color.BLACK);
        	}
        	g2d.drawString("Two Player", w2, 200);
        	
        	// Returns early, so nothing from the game is drawn under the select screen.
        	g2d.dispose();
        	return;
        }
        // Later drawing covers earlier drawing, so the order is cracks, players, status bar,
        // pianos, ice, frozen overlays, cars, trains, menu, banner, then status text.
        for(int i = 0; i < cracks.length; i++) {
	    	if(cracks[i].active) {
	    		cracks[i].paint(g2d);
	    	}
	    }
        p1.draw(g2d, lightBlue, false);
        if(twoPlayer) {
        	p2.draw(g2d, Color.RED, false);
        }
        
        g2d.setColor(Color.BLACK);
        g2d.fillRect(0, height - 30, width, height);
        
        // Small copies of the players are drawn as markers inside the status bar, one at each end.
        p1.draw(g2d, lightBlue, Player.DIR_DOWN, 5, height - 24);
        if(twoPlayer) {
            p2.draw(g2d, Color.RED, Player.DIR_DOWN, width - 45, height - 24);
        }
        
        for(int i = 0; i < pianos.length; i++) {
        	if(pianos[i].active) {
        		pianos[i].draw(g2d);
        	}
        }
        
        for(int i = 0; i < ice.length; i++) {
        	if(ice[i].active) {
        		// The ice image points right; the other directions turn it with getRotatedImage,
        		// which builds a new image on every call.
        		if(ice[i].direction == Player.DIR_RIGHT) {
        			g2d.drawImage(iceIm, ice[i].x, ice[i].y, null);
        		}
        		if(ice[i].direction == Player.DIR_UP) {
        			g2d.drawImage(getRotatedImage(iceIm, 270), ice[i].x, ice[i].y, null);
        		}
        		if(ice[i].direction == Player.DIR_LEFT) {
        			g2d.drawImage(getRotatedImage(iceIm, 180), ice[i].x, ice[i].y, null);
        		}
        		if(ice[i].direction == Player.DIR_DOWN) {
        			g2d.drawImage(getRotatedImage(iceIm, 90), ice[i].x, ice[i].y, null);
        		}
        	}
        }
        
        // A half-transparent ice image is drawn over a frozen player, and the previous composite
        // is restored so later drawing is opaque again.
        if(p1.frozen) {
        	Composite prevComp = g2d.getComposite();
            Composite comp = AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER, 0.5f);
            g2d.setComposite(comp);
        	g2d.drawImage(iceIm, p1.x - 2, p1.y - 2, null);
        	g2d.setComposite(prevComp);
        }
        if(p2.frozen) {
        	Composite prevComp = g2d.getComposite();
            Composite comp = AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER, 0.5f);
            g2d.setComposite(comp);
        	g2d.drawImage(iceIm, p2.x - 2, p2.y - 2, null);
        	g2d.setComposite(prevComp);
        }
    	
        
    	
        g2d.setColor(Color.BLACK);
        for(int i = 0; i < cars.length; i++) {
        	if(cars[i].active) {
        		// Plain car images face left and the rotated ones face up; turning either by 180
        		// degrees covers right and down.
        		if(cars[i].direction == Player.DIR_LEFT) {
        			g2d.drawImage(carIm[i], cars[i].x, cars[i].y, null);
        		} else if(cars[i].direction == Player.DIR_UP) {
        			g2d.drawImage(carRotatedIm[i], cars[i].x, cars[i].y, null);
        		} else if(cars[i].direction == Player.DIR_DOWN) {
        			g2d.drawImage(getRotatedImage(carRotatedIm[i], 180), cars[i].x, cars[i].y, null);
        		} else if(cars[i].direction == Player.DIR_RIGHT) {
        			g2d.drawImage(getRotatedImage(carIm[i], 180), cars[i].x, cars[i].y, null);
        		}
        	}
        }
        for(int i = 0; i < trains.length; i++) {
        	if(trains[i].active) {
        		// Unlike cars, the plain train image is used for rightward travel and its
        		// 180-degree turn for leftward.
        		if(trains[i].direction == Player.DIR_RIGHT) {
        			g2d.drawImage(trainIm, trains[i].x, trains[i].y, null);
        		} else if(trains[i].direction == Player.DIR_UP) {
        			g2d.drawImage(trainRotatedIm, trains[i].x, trains[i].y, null);
        		} else if(trains[i].direction == Player.DIR_DOWN) {
        			g2d.drawImage(getRotatedImage(trainRotatedIm, 180), trains[i].x, trains[i].y, null);
        		} else if(trains[i].direction == Player.DIR_LEFT) {
        			g2d.drawImage(getRotatedImage(trainIm, 180), trains[i].x, trains[i].y, null);
        		}
        	}
        }
        
        if(menuOpen) {
        	g2d.setColor(Color.ORANGE);
            g2d.fillRoundRect(5, 5, width - 10, height - 40, 10, 10);
            g2d.setColor(Color.BLACK);
            g2d.drawRoundRect(5, 5, width - 10, height - 40, 10, 10);
            g2d.setFont(new Font("sansserif", Font.PLAIN, 30));
            // w5 to w7 are measured with the font set just before, so they centre that text at 30
            // and 14 point.
            if(w5 < 0) {
        	w5 = width/2 - g2d.getFontMetrics(g2d.getFont()).stringWidth("Crumbling World instructions:")/2;
            }
            g2d.drawString("Crumbling World instructions:", w5, 50);
            g2d.setFont(new Font("sansserif", Font.PLAIN, 14));
            if(w6 < 0) {
        	w6 = width/2 - g2d.getFontMetrics(g2d.getFont()).stringWidth("Crumbling World is a simple game where you must try to dodge")/2;
            }
            g2d.drawString("Crumbling World is a simple game where you must try to dodge", w6, 70);
            if(w7 < 0) {
        	w7 = width/2 - g2d.getFontMetrics(g2d.getFont()).stringWidth("the obstacles until one player/you run out of lives.")/2;
            }
            g2d.drawString("the obstacles until one player/you run out of lives.", w7, 90);
            g2d.drawString("Player one keys:", 80, 120);
            g2d.drawString("move: arrows", 80, 135);
            g2d.drawString("ice: ;", 80, 150);
            g2d.drawString("Player two keys:", 80, 180);
            g2d.drawString("move: wasd", 80, 195);
            g2d.drawString("ice: v", 80, 210);
            g2d.drawString("To close or open this dialog click", 20, 250);
            g2d.drawString("on the ? at the bottom-right corner.", 20, 270);
            g2d.drawString("It it isn't detecting key presses, click in the game area until it does.", 20, 290);
            g2d.drawString("Punch sfx by http://www.freesound.org/usersViewSingle.php?id=1234567", 20, 310);
            
            // Without hover, the button fills with the black set for the menu border.
            if(playerRectHover) {
            	g2d.setColor(Color.RED);
            }
            g2d.fill(playerRect);
            g2d.setColor(Color.WHITE);
            g2d.drawString("Reselect Players", width/2 - g2d.getFontMetrics().stringWidth("Reselect Players")/2, 338);
            
        }
        
        // Two-player mode names the winner; one-player mode shows the timer value as points.
        if(wonOpen) {
        	if(twoPlayer) {
	        	g2d.setFont(f);
	    		int textWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth("Player " + wonPlayer + " won! Click anywhere to continue.");
	    		g2d.drawString("Player " + wonPlayer + " won! Click anywhere to continue.", width/2 - textWidth/2, 50);
        	} else {
        		g2d.setFont(f);
	    		int textWidth = g2d.getFontMetrics(g2d.getFont()).stringWidth("You got " + timer + " points! Click anywhere to continue.");
	    		g2d.drawString("You got " + timer + " points! Click anywhere to continue.", width/2 - textWidth/2, 50);
        	}
        }
        g2d.setColor(Color.WHITE);
        g2d.setFont(f);
        g2d.drawString("Lives: " + p1.lives, 30, height - 8);
        // w3 right-aligns player two's lives about 50 pixels from the right edge, measured from
        // the text at the first render.
        if(w3 < 0) {
        	w3 = width - 50 - g2d.getFontMetrics(f).stringWidth("Lives: " + p2.lives);
        }
        if(twoPlayer) {
        	g2d.drawString("Lives: " + p2.lives, w3, height - 8);
        }
        if(w4 < 0) {
        	w4 = width/2 - g2d.getFontMetrics(f).stringWidth(Integer.toString(timer))/2;
        }
        g2d.drawString(Integer.toString(timer), w4, height - 8);
        // The "?" is drawn inside helpRect and turns orange while the mouse is over it.
        if(mouseOverHelp) {
        	g2d.setColor(Color.ORANGE);
        }
        g2d.drawString("?", width - 20, height - 8);
        g2d.dispose();
    }
   
    // used to rotate the images
    public BufferedImage getRotatedImage(BufferedImage src, int angle) {
        if(src == null) {
        	System.out.println("getRotatedImage: input image is null");
        	return null;
        }
        int transparency = src.getColorModel().getTransparency();
        BufferedImage dest = 
            gc.createCompatibleImage(src.getWidth(), 
                                     src.getHeight(), 
                                     transparency);
        Graphics2D g2d = dest.createGraphics();
        AffineTransform origAT = g2d.getTransform();
        AffineTransform rot = new AffineTransform();
        rot.rotate(Math.toRadians(angle), src.getWidth()/2, src.getHeight()/2);
        g2d.transform(rot);
        g2d.drawImage(src, 0, 0, null);
        g2d.setTransform(origAT);
        g2d.dispose();
        return dest;
    }
     
    //this adds the game images to the screen at the appropriate time
    private void paintScreen() {

    	try {
	    	// Draws straight onto the controller panel instead of waiting for a Swing repaint. Any
	    	// exception is swallowed so the game loop keeps going.
	    	paintScreenG = controller.getGraphics();
	        if((paintScreenG != null) && (dbImage != null))
	            paintScreenG.drawImage(dbImage, 0, 0, null);
	        // so on some systems it helps to sync the display
	        Toolkit.getDefaultToolkit().sync();
	        paintScreenG.dispose();
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Reads a resource found relative to this class and copies it into an image compatible with
     * the screen, keeping its transparency type; on any failure it prints the error and returns
     * null.
     */
    public BufferedImage loadImage(String fnm)  // load image from fnm, return as a BufferedImage of same dimensions
     {  try {
            BufferedImage im = ImageIO.read( getClass().getResource(fnm) );
     
            // test image : determine the image's transparency type
            int transparency = im.getColorModel().getTransparency();

            BufferedImage copy = gc.createCompatibleImage(
                                      im.getWidth(), im.getHeight(), transparency);
                // create a hardware-accelerated image

            // copy image to the new buffered image
            Graphics2D g2d = copy.createGraphics();  // get Graphics2D for the new image
            g2d.drawImage(im, 0, 0, null);
            g2d.dispose();

            return copy;
        }
        catch(Exception e) {
            System.out.println("Error loading image \"" + fnm + "\": " + e.getMessage());
            return null;
        }  
    } 
    
    //createIce(): makes an ice projectile go the direction a player is facing
    private void createIce(int x, int y, int dir) {
    	for(int i = 0; i < ice.length; i++) {
    		if(!ice[i].active) {
    			ice[i].active = true;
    			if(dir == Player.DIR_DOWN) {
    				ice[i].x = x;
    				ice[i].y = y + 21;
    			}
    			if(dir == Player.DIR_UP) {
    				ice[i].x = x;
    				ice[i].y = y - 21;
    			}
    			if(dir == Player.DIR_LEFT) {
    				ice[i].x = x - 21;
    				ice[i].y = y;
    			}
    			if(dir == Player.DIR_RIGHT) {
    				ice[i].x = x + 21;
    				ice[i].y = y;
    			}
    			ice[i].direction = dir;
    			// Resets the shot's own counter so a reused slot starts fresh.
    			ice[i].timer = 0;
    			punch.play();
    			break;
    		}
    	}
    }
    
    private void createCar() {
    	for(int i = 0; i < cars.length; i++) {
        	if(!cars[i].active) {
        	    // Math.random() is below 1, so the index is 0 to 3 and picks one of the four
        	    // colours.
        	    setColours[i] = carColours[(int)(Math.random() * carColours.length)];
        	    
        	    carIm[i] = carImages.get("car-" + setColours[i] + ".png");
        		carRotatedIm[i] = carImages.get("car-" + setColours[i] + "-rotated.png");
        		// The car starts from a side, sized by its plain image.
        		cars[i].createFromSide(carIm[i].getWidth(), carIm[i].getHeight());
        		
        		break;
        	}
    	}
    }
    
    private void createCrack() {
    	// Random position that keeps the whole crack inside the area: x runs from 0 to width -
    	// Crack.width - 1.
    	createCrack((int)(Math.random() * (width - Crack.width)), (int)(Math.random() * (height - Crack.height)));
    }
    private void createCrack(int x, int y) {
    	// Takes the first free slot; the request is dropped when all 50 are active.
    	for(int i = 0; i < cracks.length; i++) {
    		if(!cracks[i].active) {
    			cracks[i].make(x, y);
    			break;
    		}
    	}
    }
    
    private void createPiano() {
    	for(int i = 0; i < pianos.length; i++) {
    		if(!pianos[i].active) {
    			// Same bounded random placement as cracks, using this piano's size.
    			pianos[i].make((int)(Math.random() * (width - pianos[i].width)), (int)(Math.random() * (height - pianos[i].height)));
    			break;
    		}
    	}
    }
    
    private void createTrain() {
    	for(int i = 0; i < trains.length; i++) {
    		if(!trains[i].active) {
    			trains[i].createFromSide(trainIm.getWidth(), trainIm.getHeight());
    			break;
    		}
    	}
    }
    
    /**
     * Returns 0 to limit - 1. limit must be positive, or nextInt throws IllegalArgumentException.
     */
    public int getRandom(int limit) {
    	Random r = new Random();
    	return r.nextInt(limit);
    }


	@Override
	public void mouseClicked(MouseEvent e) {
		Point p = e.getPoint();
		// The first click after selection picks the mode by which side of x = 275 it lands on and
		// then returns, so that click cannot also press a button.
		if(!playersDecided) {
			if(p.getX() < 275) {
				twoPlayer = false;
			} else {
				twoPlayer = true;
			}
			playersDecided = true;
			return;
		}
		if(helpRect.contains(p)) {
			menuOpen = !menuOpen;
		}
		// Going back to player select also clears all obstacles.
		if(playerRect.contains(p)) {
			playersDecided = false;
			resetBadThings();
		}
		// Any click dismisses the result and restarts with fresh players; player two is replaced
		// only in two-player mode.
		if(wonOpen) {
			paused = false;
			wonOpen = false;
			timer = 0;
			p1 = new Player();
			if(twoPlayer) {
				p2 = new Player();
				p2.x = 384;
			}
		}
	}


	@Override
	public void mouseEntered(MouseEvent e) {
		
	}


	@Override
	public void mouseExited(MouseEvent e) {
		
	}


	@Override
	public void mousePressed(MouseEvent e) {
		
	}


	@Override
	public void mouseReleased(MouseEvent e) {
		
	}


	@Override
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		// Key presses are ignored while the instructions or the result is shown.
		if(wonOpen || menuOpen) {
			return;
		}
		// Firing ice is possible only in two-player mode.
		if(key == KeyEvent.VK_SEMICOLON && twoPlayer) {
			createIce(p1.x, p1.y, p1.getDirection());
		}
		if(key == KeyEvent.VK_V && twoPlayer) {
			createIce(p2.x, p2.y, p2.getDirection());
		}
		if(key == KeyEvent.VK_UP) {
			p1.move(Player.DIR_UP);
		}
		if(key == KeyEvent.VK_LEFT) {
			p1.move(Player.DIR_LEFT);
		}
		if(key == KeyEvent.VK_DOWN) {
			p1.move(Player.DIR_DOWN);
		}
		if(key == KeyEvent.VK_RIGHT) {
			p1.move(Player.DIR_RIGHT);
		}
		if(key == KeyEvent.VK_W && twoPlayer) {
			p2.move(Player.DIR_UP);
		}
		if(key == KeyEvent.VK_A && twoPlayer) {
			p2.move(Player.DIR_LEFT);
		}
		if(key == KeyEvent.VK_S && twoPlayer) {
			p2.move(Player.DIR_DOWN);
		}
		if(key == KeyEvent.VK_D && twoPlayer) {
			p2.move(Player.DIR_RIGHT);
		}
		
	}


	@Override
	public void keyReleased(KeyEvent e) {
		// Releases are not gated by the menu or result, so a key held when a dialog opens still
		// stops its movement.
		int key = e.getKeyCode();
		if(key == KeyEvent.VK_UP) {
			p1.stopMove(Player.DIR_UP);
		}
		if(key == KeyEvent.VK_LEFT) {
			p1.stopMove(Player.DIR_LEFT);
		}
		if(key == KeyEvent.VK_DOWN) {
			p1.stopMove(Player.DIR_DOWN);
		}
		if(key == KeyEvent.VK_RIGHT) {
			p1.stopMove(Player.DIR_RIGHT);
		}
		if(key == KeyEvent.VK_W) {
			p2.stopMove(Player.DIR_UP);
		}
		if(key == KeyEvent.VK_A) {
			p2.stopMove(Player.DIR_LEFT);
		}
		if(key == KeyEvent.VK_S) {
			p2.stopMove(Player.DIR_DOWN);
		}
		if(key == KeyEvent.VK_D) {
			p2.stopMove(Player.DIR_RIGHT);
		}
	}


	@Override
	public void keyTyped(KeyEvent e) {
		
	}
	
	public void componentHidden(ComponentEvent e) {
		
	}

	
	public void componentMoved(ComponentEvent e) {
		
	}

	
	public void componentResized(ComponentEvent e) {
		
	}

	
	public void componentShown(ComponentEvent e) {
		
	}


	@Override
	public void mouseDragged(MouseEvent e) {
		
		
	}


	@Override
	public void mouseMoved(MouseEvent e) {
		// Only every third move event is handled: mTimer goes 0 to 1 and 1 to 2 with early
		// returns, and at 2 it resets and falls through.
		if(mTimer <= 1) {
			mTimer++;
			return;
		} else if(mTimer >= 2) {
			mTimer = 0;
		}
		
		if(helpRect.contains(e.getPoint())) {
    		mouseOverHelp = true;
    	} else {
    		mouseOverHelp = false;
    	}
		
		if(playerRect.contains(e.getPoint())) {
			playerRectHover = true;
		} else {
			playerRectHover = false;
		}
		
		// The player-select hover changes only while the choice is still open.
		if(!playersDecided) {
			if(e.getX() < 275) {
				twoPlayerHover = false;
			} else {
				twoPlayerHover = true;
			}
		}
	}

}
