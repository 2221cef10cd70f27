/*
 * Runs the game as a MIDlet: startApp builds the canvas once, shows it and starts its loop, while
 * destroyApp stops that loop, then the music, and unloads each track.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game and starts it.
 */
public class App extends MIDlet {
	public static App instance;
	public Game game;

	public App()
	{
		instance = this;
	}

	protected void startApp()
	{
		// startApp runs again after each pause, so the canvas and its scene are reused rather than
		// rebuilt.
		if ( game == null )
			game = new Game();
		Display.getDisplay( this ).setCurrent( game );
		game.start();
	}

	protected void pauseApp()
	{
		Game.paused = true;
	}

	protected void destroyApp( boolean unconditional )
	{
		if ( game != null )
			game.stop();
		MusicPlayer.stopMusic();
		// MusicPlayer's seven tracks
		for ( int i = 0; i < 7; i++ )
			MusicPlayer.unload( i );
	}
}
