/*
 * Holds an image at a position, takes its width and height from the image, and draws it unscaled
 * with its top-left corner at x, y.
 */
package calviLia;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Dollar 
{
	public BufferedImage im;
	public int x;
	public int y;
	public int width;
	public int height;
	
	public Dollar( BufferedImage im, int x, int y )
	{
		this.im = im;
		width = im.getWidth();
		height = im.getHeight();
		this.x = x;
		this.y = y;
	}
	
	public void draw( Graphics2D g2d )
	{
		g2d.drawImage(im, x, y, null);
	}
	
	
}
