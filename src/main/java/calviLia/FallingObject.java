/*
 * Animates an object that starts at double size and 30% opacity and, once made active, shrinks and
 * fades in on each fall call until it becomes blocking. check then tests it once against a Player,
 * and destroy resets it so make can reuse it.
 */
package calviLia;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class FallingObject 
{
	public int percentSize = 200; //% out of 100
	public int alphaPercentTimesTen = 300; //% out of 1000, each point is one 10th of a percent.
	public int x;
	public int y;
	public int width;
	public int height;
	public BufferedImage im;
	
	public boolean active = false;
	public boolean blocking = false;
	
	
	
	
	public void draw( Graphics2D g )
	{
		g.setColor( Color.black );
		
		Composite prevComp = g.getComposite();
		Composite comp = AlphaComposite.getInstance( AlphaComposite.SRC_OVER, ( (float) alphaPercentTimesTen / 1000) );
		g.setComposite(comp);
		
		drawResizedImage(g, percentSize, x, y, width, height);
		
		g.setComposite(prevComp);
	}
	
	/**
	 * From the start values, size reaches 100 after 50 calls while alpha is only 550, so the size
	 * limit ends the animation and turns on blocking.
	 */
	public void fall()
	{
		if(active)
		{
			if( alphaPercentTimesTen < 1000 && percentSize > 100 )
			{
				alphaPercentTimesTen += 5;
				percentSize -= 2;
			}
			else
			{
				blocking = true;
				
			}
		}
	}
	
	/**
	 * The object is destroyed whether or not the player was hit, so it can only hurt on its
	 * landing frame.
	 */
	public void check( Player p )
	{
		if(blocking)
		{
			hurt( p );
			destroy();
		}
	}
	
	public void hurt( Player p )
	{
		int centerX = p.x + p.width/2;
		int centerY = p.y + p.height/2;
		
		if( isInRange(centerX, centerY, p.width/2, x,y)
		|| isInRange(centerX, centerY, p.width/2, x+width,y)
		|| isInRange(centerX, centerY, p.width/2, x,y+height)
		|| isInRange(centerX, centerY, p.width/2, x+width,y+height)
		
		)
		{
			p.getHurt();
			destroy();
			return;
		}
		
		// Catches edge overlap that the corner test misses: the player's centre lies inside the
		// object's column while the boxes overlap vertically, or inside its row while they overlap
		// horizontally.
		if(
			(centerX > x && centerX < x+width && p.y > y-p.height && p.y < y+height)
			|| (p.x > x-p.width && p.x < x+width && centerY > y && centerY < y+height ) )
		{
			p.getHurt();
			destroy();
			return;
		}
		
		
		
		
	}
	
	public boolean isInRange( int x, int y, int range, int x2, int y2)
	{
		if( pythoPower(x, y, x2, y2) <= range )
		{
			return true;
		}
		return false;
	}
	
	public double pythoPower( int x, int y, int x2, int y2)
	{
		return Math.sqrt( Math.pow( (x-x2), 2 ) + Math.pow( (y-y2), 2 ) );
	}
	
	
	//draws the image scaled by percentRatio, centred on the box given by its top left corner and size.
	public void drawResizedImage(Graphics2D g2d, int percentRatio, int x, int y, int width, int height)
	{
	    // For a 40-wide box at x 100 and ratio 200, destWidth is 80 and destX is 80, so the image
	    // grows equally on both sides.
	    int destWidth = (int) (width * (percentRatio / 100.0));
	    int destHeight = (int) (height * (percentRatio / 100.0));

	    int destX = x - (destWidth - width) / 2;
	    int destY = y - (destHeight - height) / 2;

	    g2d.drawImage(im, destX, destY, destWidth, destHeight, null);
	}
	
	public void make( int x, int y )
	{
		this.x = x;
		this.y = y;
		active = true;
	}
	
	public void destroy()
	{
		active = false;
		blocking = false;
		alphaPercentTimesTen = 300;
		percentSize = 200; 
	}
	
	
	public FallingObject( BufferedImage im)
	{
		this.im = im;
		width = im.getWidth();
		height = im.getHeight(); 
	}
}
