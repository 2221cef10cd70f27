/*
 * Steps the race scene tick by tick, with Emulator.hold setting the held key, and checks the
 * player's pose frames, the effect sprites that each event flag, the brake and a gear change
 * throw, collisions between cars and with cones, the shadow, and the segment span.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RacerTest {
	@Test
	public void theCarTakesThePoseItsSteeringReaches() throws Exception
	{
		Trig scene = Emulator.race();
		Sprite sprite = scene.player.sprite;
		scene.tick();
		// Straight ahead the car shows frame 2, between 0 at full left and 4 at full right.
		assertEquals( 2, sprite.frameCounter );

		Emulator.hold( Canvas.LEFT );
		scene.tick();
		scene.tick();
		// Steering moves 10 a tick, so two ticks on LEFT give -20 and frame 1, and four more reach
		// -60 and frame 0.
		assertEquals( 1, sprite.frameCounter );
		for ( int i = 0; i < 4; i++ )
			scene.tick();
		assertEquals( 0, sprite.frameCounter );

		Emulator.hold( Canvas.RIGHT );
		for ( int i = 0; i < 12; i++ )
			scene.tick();
		// Twelve ticks on RIGHT swing the steering from -60 through 0 to 60.
		assertEquals( 4, sprite.frameCounter );

		// a pose whose frame carries no data keeps the last anchors
		scene.player.sprite = new Sprite( sprite ) {
			// Only frame 0, the full-left pose, loses its data.
			public byte[] frameData( int i ) { return ( i == 0 ) ? null : super.frameData( i ); }
		};
		Emulator.hold( Canvas.LEFT );
		for ( int i = 0; i < 12; i++ )
			scene.tick();
		assertEquals( 0, scene.player.sprite.frameCounter );
	}

	@Test
	public void eachFlagBrakeAndGearChangeThrowsItsEffects() throws Exception
	{
		Trig scene = Emulator.race();
		CountdownLights car = ( CountdownLights ) scene.player;
		scene.tick();
		car.worldX = car.x;
		car.worldY = car.y;
		// One of each event bit that Racer.update and pushApart set.
		int[] flags = { 1, 2, 4, 8, 64, 128, 2048, 4096 };
		for ( int i = 0; i < flags.length; i++ )
		{
			scene.sprites.removeAllElements();
			car.flags = flags[ i ];
			car.updateFrame();
			assertTrue( "flag " + flags[ i ], scene.sprites.size() > 0 );
		}
		// a knock level with the camera
		car.worldX = scene.cameraX;
		car.worldY = scene.cameraY;
		car.flags = 64;
		// Only that this call returns is checked.
		car.updateFrame();

		scene.sprites.removeAllElements();
		car.flags = 0;
		car.engaged = true;
		car.steering = 60;
		// Braking with steering 60, past skidSteering's 40, for twenty frames.
		for ( int i = 0; i < 20; i++ )
			car.updateFrame();
		assertTrue( car.marker.visible && scene.sprites.contains( car.marker ) );
		// the smoke drifts against the steering
		for ( int i = 0; i < scene.sprites.size(); i++ )
			assertTrue( ( ( Sprite ) scene.sprites.elementAt( i ) ).velocityX <= 0 );

		scene.sprites.removeAllElements();
		car.engaged = false;
		// A phase above lastPhase counts as a gear change.
		car.phase = car.lastPhase + 1;
		car.updateFrame();
		// four puffs of smoke and two lights, and the shake's first step
		assertEquals( 6, scene.sprites.size() );
		assertEquals( CountdownLights.steps[ 0 ], car.shake );
	}

	@Test
	public void overlappingCarsArePushedApartAndObjectsKnockedOver() throws Exception
	{
		Trig scene = Emulator.race();
		Sprite rival = new Sprite( "rival" );
		Racer a = new Racer( rival, 4 );
		Racer b = new Racer( rival, 4 );
		// b stands 2 units to a's right on the same node, so the two overlap.
		b.x += 2 << 10;
		int sum = a.x + b.x;
		assertTrue( a.collideWith( b ) );
		assertTrue( b.x - a.x > 2 << 10 );
		// The push is even: the gap grows while the sum of the x values stays the same.
		assertEquals( sum, a.x + b.x );
		// 192 masks the light (64) and hard (128) knock bits; car against car gives the hard one.
		assertEquals( 128, a.flags & 192 );

		Actor cone = new Actor( new Sprite( "object" ) );
		cone.place( 4, 0 );
		// The cone stands 5 units up the track (-y) from a.
		cone.y -= 5 << 10;
		a.flags = 0;
		assertTrue( a.collideWith( cone ) );
		assertFalse( cone.active );
		// A knocked cone is made inactive, shows frame 1 and gives a only a light knock.
		assertEquals( 1, cone.sprite.frameCounter );
		assertEquals( 64, a.flags & 192 );
	}

	@Test
	public void theShadowShowsOnlyUnderTheMiddlePose() throws Exception
	{
		Trig scene = Emulator.race();
		Actor car = scene.player;
		scene.tick();
		// The shadow's 0x303030 shows 22 pixels left of the car and 2 above its screen point.
		assertEquals( 0x303030, Emulator.pixel( scene, car.screenX - 22, car.screenY - 2 ) );

		Emulator.hold( Canvas.LEFT );
		for ( int i = 0; i < 6; i++ )
			scene.tick();
		// After six ticks on LEFT the steering is at -60 and the grass's 0x408030 shows there
		// instead.
		assertEquals( 0x408030, Emulator.pixel( scene, car.screenX - 22, car.screenY - 2 ) );
	}

	@Test
	public void theSpanIsTheSegmentAndResetScrollSitsBelowIt() throws Exception
	{
		Trig scene = Emulator.race();
		CountdownLights car = ( CountdownLights ) scene.player;
		scene.tick();
		// the car stands on node 1 of the first straight, whose segments are 32 units long
		assertEquals( 32 << 10, car.getSpan() );
		// Segment progress is measured from the node, so with none made yet scroll equals span.
		assertEquals( car.getSpan(), car.scroll );
		car.resetScroll();
		// resetScroll leaves scroll one unit (1024) below the span.
		assertEquals( car.getSpan() - 1024, car.scroll );
	}
}
