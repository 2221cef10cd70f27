/*
 * Checks that every effect sprite the player's car throws leaves the scene once done, and that
 * braking while steering right draws a skid trail at the expected place on screen.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SpriteTest {
	@Test
	public void theCarsEffectsLeaveTheSceneOnceDone() throws Exception
	{
		Trig scene = Emulator.race();
		CountdownLights car = ( CountdownLights ) scene.player;
		scene.tick();
		// All the event bits at once, plus the brake, full steering and a gear change (phase 1
		// over last tick's 0 at rest), to fill the scene with effects.
		car.flags = 2 | 4 | 128 | 2048 | 4096;
		car.worldX = car.x;
		car.worldY = car.y;
		car.engaged = true;
		car.steering = 60;
		car.phase = 1;
		car.updateFrame();
		assertTrue( scene.sprites.contains( car.marker ) );
		assertTrue( scene.sprites.size() > 10 );

		// A sprite that is done and marked for removal is dropped on the following tick; twelve
		// ticks clear them all.
		for ( int i = 0; i < 12; i++ )
			scene.tick();
		assertEquals( 0, scene.sprites.size() );
	}

	@Test
	public void skidTrailsReachFromTheWheelsToTheRoad() throws Exception
	{
		Trig scene = Emulator.race();
		CountdownLights car = ( CountdownLights ) scene.player;
		// Set directly because hold keeps only one action.
		Game.keys = ( 1 << Canvas.DOWN ) | ( 1 << Canvas.RIGHT );
		for ( int i = 0; i < 6; i++ )
			scene.tick();

		// steering right, the left wheel's trail runs 8 to 14 pixels left of it at y 0xB3
		int wheel = car.screenX - car.sprite.width() / 2 + car.offsets[ 2 ];
		assertEquals( 0x444444, Emulator.pixel( scene, wheel - 11, 0xB3 ) );
		// Three pixels higher is grass, so the trail stops at y 0xB3.
		assertEquals( 0x408030, Emulator.pixel( scene, wheel - 11, 0xB3 - 3 ) );
	}
}
