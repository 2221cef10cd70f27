/*
 * A full-screen canvas whose own thread, while not paused, ticks the scene about every 50 ms,
 * paints it and keeps the music going. Key handlers set and clear one bit per game action in the
 * static keys mask that the racers read, except '#', which switches the music. The pause and music
 * flags are static, so the loop, the MIDlet and the visibility callbacks share them.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas, its loop and its state.
 */
public class Game extends Canvas implements Runnable {
	public static boolean initialized;
	public static boolean paused;
	public static boolean musicEnabled = true;
	public static boolean musicBlocked;
	public static int musicIndex = -1;
	// held game actions, one bit each (1 << Canvas.UP, ...)
	public static int keys;

	public static final MusicPlayer music = new MusicPlayer();
	private static final Random random = new Random();

	private Thread thread;

	public Game()
	{
		setFullScreenMode( true );
		// Loader.init sets initialized itself, so only the first canvas loads the resources.
		if ( !initialized )
			Loader.init();
	}

	public static int randomBelow( int n )
	{
		return random.nextInt( n );
	}

	public static int nextRandom( int n )
	{
		return randomBelow( n );
	}

	public void start()
	{
		paused = false;
		// A repeated start only clears paused and keeps the running thread.
		if ( thread == null )
		{
			thread = new Thread( this );
			thread.start();
		}
	}

	public void stop()
	{
		// Clearing the field ends run's loop once its current sleep is over; the thread is not
		// interrupted.
		thread = null;
	}

	public void run()
	{
		while ( thread != null )
		{
			if ( !paused )
			{
				Actor.scene.tick();
				repaint();
				// Waiting for paint here keeps the next tick from moving actors while they are
				// being drawn.
				serviceRepaints();
				music.ensurePlaying();
			}
			try
			{
				Thread.sleep( 50 );
			}
			catch ( InterruptedException e )
			{
			}
		}
	}

	protected void paint( Graphics g )
	{
		Actor.scene.paint( g );
	}

	protected void keyPressed( int keyCode )
	{
		// '#' turns the music off and on
		if ( keyCode == KEY_POUND )
		{
			musicEnabled = !musicEnabled;
			if ( !musicEnabled )
				MusicPlayer.stopMusic();
			return;
		}
		// A key with no game action maps to 0, so it sets bit 0.
		keys |= 1 << getGameAction( keyCode );
	}

	protected void keyReleased( int keyCode )
	{
		keys &= ~( 1 << getGameAction( keyCode ) );
	}

	protected void hideNotify()
	{
		paused = true;
		// musicBlocked is lifted by showNotify, which starts nothing; the loop's ensurePlaying
		// brings the music back.
		musicBlocked = true;
		MusicPlayer.stopMusic();
	}

	protected void showNotify()
	{
		paused = false;
		musicBlocked = false;
	}
}
