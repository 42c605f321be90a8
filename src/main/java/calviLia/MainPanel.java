package calviLia;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Main menu. While a game is active, every input event goes to the game and the menu ignores it.
 * Releasing ESC returns to the menu.
 */
public class MainPanel extends JPanel implements KeyListener, MouseMotionListener, MouseListener {
	private CalviLiaGame game = null; // null when no game is active
	
	// fonts
	private static final Font bigFont = new Font("SansSerif", Font.BOLD, 30), gameFont = new Font("SansSerif", Font.BOLD, 20);
	
	// options buttons
	private static final Rectangle rCW = new Rectangle(50, 130, 450, 30), rJT = new Rectangle(50, 180, 450, 30),
			rMM = new Rectangle(50, 230, 450, 30);
	
	/**
	 * The loader thread sets this and paint reads it, hence volatile. It stays null until loading
	 * finishes.
	 */
	private volatile BufferedImage ddIm;
	private AudioClip soundtrack;
	
	public MainPanel(int w, int h) {
		setIgnoreRepaint(false);
		
		// start asset loading
		Executors.newFixedThreadPool(1).execute(new Runnable() {
			@Override
			public void run() {
				try {
					// This runs on a worker thread so the panel appears before assets finish
					// loading. repaint then shows the logo, and the soundtrack loops from then on.
					ddIm = loadImage("calvilia.png");
					repaint();
					soundtrack = Applet.newAudioClip(getClass().getResource("soundtrack.aiff"));
					soundtrack.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}
	
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		
		// base
		g2d.setColor(Color.white);
		// Fixed 550x400 layout, matching the size each game is created with. 275 is the horizontal
		// centre used for the labels below.
		g2d.fillRect(0, 0, 550, 400);
		
		// big text
		g2d.setColor(Color.black);
		g2d.setFont(bigFont);
		// Right-aligned so the text ends at x 548.
		g2d.drawString("The Dit and Dot Collection 1.0", 
				548 - g.getFontMetrics(bigFont).stringWidth("The Dit and Dot Collection 1.0"), 85);

		g2d.drawImage(ddIm, 2, 2, null);
		
		g2d.setFont(gameFont);
		// crumbling option
		g2d.setColor(Color.cyan);
		g2d.fill(rCW);
		g2d.setColor(Color.black);
		// The baseline sits 23 px below the button top, inside the 30 px high button.
		g2d.drawString("Crumbling World", 275 - g.getFontMetrics(gameFont).stringWidth("Crumbling World")/2, rCW.y + 23);
		
		// javatag
		g2d.setColor(Color.cyan);
		g2d.fill(rJT);
		g2d.setColor(Color.black);
		g2d.drawString("JavaTag", 275 - g.getFontMetrics(gameFont).stringWidth("JavaTag")/2, rJT.y + 23);
		
		// more more money
		g2d.setColor(Color.cyan);
		g2d.fill(rMM);
		g2d.setColor(Color.black);
		g2d.drawString("More More Money", 275 - g.getFontMetrics(gameFont).stringWidth("More More Money")/2, rMM.y + 23);
		
		// footer
		g2d.drawString("Press ESC at any time to get back to this menu.", 
				275 - g.getFontMetrics(gameFont).stringWidth("Press ESC at any time to get back to this menu.")/2, 340);
		g2d.drawString("A SampleGames.example Game", 275 - g.getFontMetrics(gameFont).stringWidth("A SampleGames.example Game")/2, 380);
	}
	
	/**
	 * Loads an image resource.
	 * @param fnm Resource name of the image.
	 * @return A compatible image of the loaded resource.
	 */
	public BufferedImage loadImage(String fnm) {
		try {
			// Returns null if the resource is missing or unreadable. The copy matches the screen
			// configuration so it draws without conversion.
			BufferedImage im = ImageIO.read(getClass().getResource(fnm));
			// Determine the image's transparency capabilities
			int transparency = im.getColorModel().getTransparency();
			// Create a compatible image
			BufferedImage copy =
					GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
					.getDefaultConfiguration().createCompatibleImage(im.getWidth(), im.getHeight(), transparency);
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
	 * Mouse was clicked.
	 * @param e Event that triggered this method.
	 */
	public void mouseClicked(MouseEvent e) {
		// A click while a game runs goes to the game, so a new game can only start from the menu.
		if (game != null) {
			game.mouseClicked(e);
			return;
		}
		
		// The buttons do not overlap, so one click starts at most one game.
		if (rCW.contains(e.getPoint())) {
			game = new CrumblingWorld(550, 400, this);
		}
		
		if (rJT.contains(e.getPoint())) {
			game = new JavaTag(550, 400, this);
		}
		
		if (rMM.contains(e.getPoint())) {
			game = new MoneyPanel(this);
		}
	}
	
	/**
	 * Mouse entered on component.
	 * @param e Event that triggered this method.
	 */
	public void mouseEntered(MouseEvent e) {
		if (game != null) {
			game.mouseEntered(e);
			return;
		}
	}
	
	/**
	 * Mouse left component.
	 * @param e Event that triggered this method.
	 */
	public void mouseExited(MouseEvent e) {
		if (game != null) {
			game.mouseExited(e);
			return;
		}
	}
	
	/**
	 * Mouse button was pressed.
	 * @param e Event that triggered this method.
	 */
	public void mousePressed(MouseEvent e) {
		if (game != null) {
			game.mousePressed(e);
			return;
		}
	}
	
	/**
	 * Mouse button was released.
	 * @param e Event that triggered this method.
	 */
	public void mouseReleased(MouseEvent e) {
		if (game != null) {
			game.mouseReleased(e);
			return;
		}
	}
	
	/**
	 * Key was pressed.
	 * @param e Event that triggered this method.
	 */
	public void keyPressed(KeyEvent e) {
		if (game != null) {
			game.keyPressed(e);
			return;
		}
	}
	
	/**
	 * Key was released.
	 * @param e Event that triggered this method.
	 */
	public void keyReleased(KeyEvent e) {
		if (game != null) {
			// ESC ends the game on release, after its press has already gone to the game. Once
			// game is null, the check below keeps this release from being forwarded.
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				game.destroy();
				game = null;
				
				repaint();
			}
		}
		
		if (game != null) {
			game.keyReleased(e);
			return;
		}
	}
	
	/**
	 * Key was pressed and released.
	 * @param e Event that triggered this method.
	 */
	public void keyTyped(KeyEvent e) {
		if (game != null) {
			game.keyTyped(e);
			return;
		}
	}

	/**
	 * Mouse button was pressed and the mouse was moved.
	 * @param e Event that triggered this method.
	 */
	public void mouseDragged(MouseEvent e) {
		if (game != null) {
			game.mouseDragged(e);
			return;
		}
	}

	/**
	 * The mouse was moved.
	 * @param e Event that triggered this method.
	 */
	public void mouseMoved(MouseEvent e) {
		if (game != null) {
			game.mouseMoved(e);
			return;
		}
	}
}
