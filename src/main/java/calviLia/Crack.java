package calviLia;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Crack 
{

	public boolean active;
	
	/**
	 * One image and graphics configuration are shared by every Crack and loaded on the first
	 * paint; gc must be set before loadImage, which uses it.
	 */
	public static BufferedImage im = null;
	public static GraphicsConfiguration gc = null;
	
	public int x;
	public int y;
	public static final int width = 15;
	public static final int height = 50;
	
	public float timer = 350; //350 frame time
		
	
	public void paint( Graphics2D g )
	{
		if(im == null)
		{
			GraphicsEnvironment   ge  = GraphicsEnvironment.getLocalGraphicsEnvironment();
			gc = ge.getDefaultScreenDevice().getDefaultConfiguration();
			im = loadImage("crack.png");
		}
		
		Composite prevComp = g.getComposite();
		if(timer < 10)
		{
			// Fades out over the last 10 frames, e.g. timer 5 gives alpha 0.5.
			float t = timer / 10;
			Composite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, t);
			g.setComposite(comp);
		}
		
		if(timer > 310)
		{
			// Fades in while timer falls from 350 to 310, e.g. timer 330 gives |330-350|/40 = 0.5.
			float t = Math.abs( timer - 350 ) / 40;
			Composite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, t);
			g.setComposite(comp);
		}
		
		g.drawImage(im, x, y, null);
		// Restores the caller's composite so later drawing is not faded.
		g.setComposite(prevComp);
		
		
	}
	
	public void make( int x, int y )
	{
		active = true;
		timer = 250;
		this.x = x;
		this.y = y;
	}
	
	public void round()
	{
		timer -= 1;
		if(timer < 0)
		{
			active = false;
		}
	}
	
	public boolean intercepts( Player p )
	{
		if(!active) return false;
		// Hurts only while timer is between 10 and 210; after make() sets 250, that starts 40
		// frames later and ends before the fade-out.
		if(timer > 210) return false;
		if(timer < 10) return false;
		
		Rectangle2D r = new Rectangle2D.Double( x, y, width, height );
		
		if(p.getEllipse().intersects(r)) return true;
		
		return false;
	}
	
	
	// --------- load an image using this class ----------
	// ------- returns a buffered image of the file ------
	// ---- given it is a resource next to this class ----
	public BufferedImage loadImage(String fnm)
	{
		try
		{
			// java code needs to access the URI through classloading rather than directly, as if its a jar file, the URL will not hold the image data directly
			BufferedImage im = ImageIO.read(getClass().getResource(fnm));
			
			// force the image to load
			int transparency = im.getColorModel().getTransparency();
			// Copies into an image compatible with the default screen configuration.
			BufferedImage copy = gc.createCompatibleImage( im.getWidth(), im.getHeight(), transparency);
			Graphics2D g2d = copy.createGraphics();
			g2d.drawImage(im, 0, 0, null);
			g2d.dispose();
			return copy;
		}
		catch(Exception ie)
		{
			System.out.println("Error loading image \""+fnm+"\": "+ie.getMessage());
			// A failed load yields null, not an exception.
			return null;
		}
	}
	
	
	
}
