/*
 * Checks that resources are found inside the data.bin archive or in the jar, with null for a name
 * found in neither. It also checks that the race's music plays, that the '#' switch and hiding the
 * canvas hold it off, and that destroyApp stops it.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest {
	@Test
	public void resourcesComeFromTheArchiveThenTheJar() throws Exception
	{
		Emulator.race();
		assertEquals( "MThd", new String( ResourceLoader.readResource( "london.mid" ), 0, 4 ) );
		assertNotNull( ResourceLoader.openStream( "track.dat" ) );

		// the archive itself is in the jar only: its count says 22 entries
		assertEquals( 22, ResourceLoader.readResource( "data.bin" )[ 3 ] );
		assertNotNull( ResourceLoader.openStream( "data.bin" ) );

		assertNull( ResourceLoader.readResource( "nowhere.png" ) );
		assertNull( ResourceLoader.openStream( "nowhere.png" ) );
	}

	// the state of the player that MusicPlayer plays, -1 for none
	private static int playing() throws Exception
	{
		// currentPlayer is private and static, so it is read by reflection with a null target.
		Field f = MusicPlayer.class.getDeclaredField( "currentPlayer" );
		f.setAccessible( true );
		Player p = ( Player ) f.get( null );
		return ( p == null ) ? -1 : p.getState();
	}

	@Test
	public void theRacesMusicPlaysAndTheSwitchesHoldIt() throws Exception
	{
		Emulator.race();
		assertEquals( 1, Game.musicIndex );
		assertEquals( Player.STARTED, playing() );

		// musicIndex staying 1 shows that asking for track 8 leaves the current track in place.
		Game.music.play( 8 );
		assertEquals( 1, Game.musicIndex );

		Game game = new Game();
		game.keyPressed( Canvas.KEY_POUND );
		assertEquals( -1, playing() );
		// With the music switched off, play starts no player.
		Game.music.play( 1 );
		assertEquals( -1, playing() );
		game.keyPressed( Canvas.KEY_POUND );
		assertTrue( Game.music.ensurePlaying() );
		assertEquals( Player.STARTED, playing() );

		game.hideNotify();
		assertTrue( Game.paused );
		assertEquals( -1, playing() );
		// While hideNotify's musicBlocked holds, ensurePlaying reports false and starts nothing.
		assertFalse( Game.music.ensurePlaying() );
		game.showNotify();
		assertFalse( Game.paused );
		Game.music.ensurePlaying();
		assertEquals( Player.STARTED, playing() );

		App.instance.destroyApp( true );
		assertEquals( -1, playing() );
	}
}
