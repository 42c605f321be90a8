/*
 * Declares the mouse, mouse-motion and key handler methods with the AWT listener signatures, plus
 * a no-argument destroy, for a game class to implement.
 */
package calviLia;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public interface CalviLiaGame 
{


	public void mouseClicked(MouseEvent e);


	public void mousePressed(MouseEvent e);


	public void mouseReleased(MouseEvent e);


	public void mouseMoved(MouseEvent e);

	
	public void mouseDragged(MouseEvent e);

	
	public void keyTyped(KeyEvent e);

	
	public void keyPressed(KeyEvent e);

	
	public void keyReleased(KeyEvent e);
	
	
	public void mouseEntered(MouseEvent e);


	public void mouseExited(MouseEvent e);
	
	
	public void destroy();
}
