package calviLia;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public interface CalviLiaGame 
{


	public void mouseClicked(MouseEvent arg0);


	public void mousePressed(MouseEvent arg0);


	public void mouseReleased(MouseEvent arg0);


	public void mouseMoved(MouseEvent arg0);

	
	public void mouseDragged(MouseEvent arg0);

	
	public void keyTyped(KeyEvent e);

	
	public void keyPressed(KeyEvent e);

	
	public void keyReleased(KeyEvent e);
	
	
	public void mouseEntered(MouseEvent e);


	public void mouseExited(MouseEvent e);
	
	
	public void destroy();
}
