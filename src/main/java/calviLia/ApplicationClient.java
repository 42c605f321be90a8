/*
 * Starts the game: opens a non-resizable 550 by 400 window, puts a MainPanel in it and registers
 * that panel as its own key, mouse and mouse-motion listener.
 */
package calviLia;

import java.awt.Dimension;

import javax.swing.JFrame;

public class ApplicationClient 
{
	public static final int version = 100;
	
	public static final String versionString = "1.0";
	
	public static void main(String[] args) 
	{
		new ApplicationClient();
	}
	
	
	public ApplicationClient()
	{
		JFrame frame = new JFrame("The Dit and Dot Collection");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		MainPanel game = new MainPanel(550, 400);
		game.setPreferredSize( new Dimension(550, 400) );
		frame.add(game);
		frame.setMinimumSize(new Dimension(550, 400));
		frame.pack();
		frame.setVisible(true);
		frame.setResizable(false);
		// The panel must be focusable and request focus, or key events never reach it.
		game.setFocusable(true);
		game.addKeyListener(game);
		game.addMouseListener(game);
		game.addMouseMotionListener(game);
		game.requestFocus();
		game.setLayout(null);
		
	}
}
