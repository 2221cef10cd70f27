import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class TrigTest {
	// counts the scene's draws of it
	static class Probe extends Actor {
		int drawn;

		Probe( Sprite sprite )
		{
			super( sprite );
		}

		/**
		 * This counts the draws instead of drawing.
		 */
		public void render( Graphics g, int x, int y )
		{
			drawn++;
		}
	}

	@Test
	public void objectsWithinTheEightVisibleNodesAreProjectedAndDrawn() throws Exception
	{
		Trig scene = Emulator.race();
		Sprite cone = new Sprite( "object" );
		Probe near = new Probe( cone );
		Probe far = new Probe( cone );
		near.place( 4, 10 );
		far.place( 12, 0 );
		// Only the player is a racer, so the probes are never moved, only collided with.
		scene.setActors( new Actor[] { scene.player, near, far }, 1 );
		scene.tick();
		// Painting is what calls the probes' render.
		Emulator.pixel( scene, 0, 0 );

		// the player stands on node 1 of the first straight (heading 0), the camera 36 units behind
		int depth = ( scene.player.y + ( 36 << 10 ) - near.y ) >> 10;
		// Screen centre 88, plus 10 units across scaled by 128 over the depth.
		assertEquals( 88 + 10 * 128 / depth, near.screenX );
		assertEquals( 1, near.drawn );
		// Node 12 lies past the 8 nodes visible from node 1.
		assertEquals( 0, far.drawn );
	}

	@Test
	public void placeAndTheNodeStepsFollowTheClosedTrack() throws Exception
	{
		Trig scene = Emulator.race();
		int last = scene.waypoints.length - 2;
		// Stepping back from 0 wraps to the last real node, not to the repeated one.
		assertEquals( last, Actor.prevIndex( 0 ) );
		assertEquals( 0, Actor.nextIndex( last ) );
		assertEquals( 4, Actor.prevIndex( 5 ) );
		assertEquals( 6, Actor.nextIndex( 5 ) );

		// node 21 is on the left straight, which runs down (+y): heading 180, its right is -x
		Actor cone = new Actor( null );
		cone.place( 21, 5 );
		assertEquals( 180, cone.angle );
		assertEquals( scene.waypoints[ 21 ][ 0 ] - ( 5 << 10 ), cone.x );
		assertEquals( scene.waypoints[ 21 ][ 1 ], cone.y );

		// Heading 90 points to +x; 225 points to -x and +y.
		assertEquals( 90, Trig.angleBetween( 0, 0, 10, 0 ) );
		assertEquals( 225, Trig.angleBetween( 0, 0, -10, 10 ) );
		// Negative and over-360 angles wrap into the table.
		assertEquals( -1024, Trig.sin( -90 ) );
		assertEquals( 0, Trig.cos( 450 ) );
	}

	@Test
	public void aKnockedObjectIsDrawnFaded() throws Exception
	{
		Trig scene = Emulator.race();
		Actor cone = new Actor( new Sprite( "object" ) );
		cone.place( 4, 0 );
		// Even a zero push knocks the cone over.
		cone.pushApart( 0, 0, 0, 0 );
		scene.setActors( new Actor[] { scene.player, cone }, 1 );
		scene.tick();

		// half the cone's orange (FF8000) over the ground's green (408030)
		int c = Emulator.pixel( scene, cone.screenX, cone.screenY - 2 );
		// Half alpha blends the red toward 0x9F and the blue toward 0x18.
		assertTrue( Integer.toHexString( c ), ( c >> 16 ) > 0x90 && ( c >> 16 ) < 0xD0 && ( c & 255 ) > 0x10
			&& ( c & 255 ) < 0x30 );
	}
}
