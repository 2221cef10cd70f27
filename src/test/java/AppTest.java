/*
 * Starts the MIDlet over a fresh emulated race, checks the scene's actors, then holds UP for about
 * 1.5 s through the canvas's own key handlers and checks that the player sped up and moved up the
 * track.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AppTest {
	@Test
	public void startRunsARaceThatTheUpKeyDrives() throws Exception
	{
		Emulator.race();
		App app = new App();
		app.startApp();
		Trig scene = Actor.scene;
		assertTrue( scene.player instanceof CountdownLights );
		// waypoints repeats node 0 at its end, hence the minus one.
		assertEquals( 4 + scene.waypoints.length - 1, scene.actors.length );

		Actor player = scene.player;
		int startY = player.y;
		app.game.keyPressed( app.game.getKeyCode( Canvas.UP ) );
		Thread.sleep( 1500 );
		app.game.keyReleased( app.game.getKeyCode( Canvas.UP ) );
		app.destroyApp( true );
		Thread.sleep( 200 );

		// the first straight runs up the track (-y)
		assertTrue( player.speed > 0 );
		assertTrue( startY - player.y > ( 4 << 10 ) );
	}
}
