import javax.microedition.lcdui.Canvas;

/**
 * A car: the player's is driven from the keys, the others drive themselves along the track.
 */
public class Racer extends Actor {
	/**
	 * Speed is fixed point, 1024 to a unit per tick, so the top speed is 3 units a tick.
	 */
	public static final int TOP_SPEED = 3 << 10;
	// half the road's width, and the track edge beyond it (whole units)
	public static final int ROAD = 16;
	public static final int EDGE = 24;

	// -60 (hard left) .. 60 (hard right)
	public int steering;
	// the steering past which the car skids
	public int skidSteering = 40;
	// the brake is held
	public boolean engaged;
	// this frame's events: 1/2 left/right edge scraped, 4/8 left/right wheels off the road,
	// 64/128 light/hard knock at (worldX, worldY), 2048 braking, 4096 wheel spin
	public int flags;
	public int worldX;
	public int worldY;
	// the gear, from the speed, and last frame's
	public int phase;
	public int lastPhase;
	// the ground's height under the car
	public int horizon;
	// the current segment's length and what of it is still ahead
	public int span;
	public int scroll;
	public Sprite marker;

	public Racer( Sprite sprite, int p_index )
	{
		super( sprite );
		mass = 1;
		place( p_index, 0 );
	}

	private static boolean held( int action )
	{
		return ( Game.keys & ( 1 << action ) ) != 0;
	}

	public void update()
	{
		int top = TOP_SPEED;
		int next = nextIndex( index );
		lastPhase = phase;
		// Flags last one tick: they are cleared before this tick's events are set.
		flags = 0;

		if ( this == scene.player )
		{
			int turn = held( Canvas.LEFT ) ? -60 : held( Canvas.RIGHT ) ? 60 : 0;
			// Steering moves 10 a tick toward the keys, so full lock from centre takes 6 ticks.
			steering += ( turn > steering ) ? 10 : ( turn < steering ) ? -10 : 0;
			engaged = held( Canvas.DOWN );

			if ( engaged )
			{
				if ( speed > 0 )
					flags |= 2048;
				speed -= 128;
			}
			else if ( held( Canvas.UP ) )
			{
				if ( speed < 1024 )
					flags |= 4096;
				speed += 64;
			}
			else
				speed -= 16;
		}
		else
		{
			// steer toward the next node
			int turn = ( Trig.angleBetween( x, y, scene.waypoints[ next ][ 0 ], scene.waypoints[ next ][ 1 ] )
				- angle + 540 ) % 360 - 180;
			// Each degree of error gives 10 of steering, held within full lock.
			steering = Math.max( -60, Math.min( 60, turn * 10 ) );
			// The other cars top out at 2.5 units a tick, below the player's 3.
			top -= 512;
			speed += 64;
		}

		// The clamp after the keys keeps braking from reversing and stops speed at the top.
		speed = Math.max( 0, Math.min( top, speed ) );
		// Turning scales with speed: full lock at top speed turns 6 degrees a tick and none at
		// rest. Adding 360 keeps the % non-negative.
		angle = ( angle + steering * speed / TOP_SPEED / 10 + 360 ) % 360;
		x += ( speed * Trig.sin( angle ) ) >> 10;
		// y grows downward, so heading 0 moves toward -y.
		y -= ( speed * Trig.cos( angle ) ) >> 10;
		// The +1 keeps top speed in gear 3: 3072 * 4 / 3073 = 3, so gears run 0..3.
		phase = speed * 4 / ( TOP_SPEED + 1 );

		// where the car stands on the segment from its node to the next
		int segment = Trig.angleBetween( scene.waypoints[ index ][ 0 ], scene.waypoints[ index ][ 1 ],
			scene.waypoints[ next ][ 0 ], scene.waypoints[ next ][ 1 ] );
		int dx = x - scene.waypoints[ index ][ 0 ];
		int dy = y - scene.waypoints[ index ][ 1 ];
		// side is the distance across the segment, positive to the right of its heading.
		int side = ( dx * Trig.cos( segment ) + dy * Trig.sin( segment ) ) >> 10;
		// span is the segment's length along its heading, fixed point.
		span = ( ( scene.waypoints[ next ][ 0 ] - scene.waypoints[ index ][ 0 ] ) * Trig.sin( segment )
			- ( scene.waypoints[ next ][ 1 ] - scene.waypoints[ index ][ 1 ] ) * Trig.cos( segment ) ) >> 10;
		// scroll is span less the distance already run, and reaches zero at the next node.
		scroll = span - ( ( dx * Trig.sin( segment ) - dy * Trig.cos( segment ) ) >> 10 );

		// Unary minus binds before the shift, giving -16 units in fixed point.
		if ( side < -ROAD << 10 )
			flags |= 4;
		else if ( side > ROAD << 10 )
			flags |= 8;

		// the edge holds the car on the track
		int over = ( side < -EDGE << 10 ) ? side + ( EDGE << 10 ) : ( side > EDGE << 10 ) ? side - ( EDGE << 10 ) : 0;
		if ( over != 0 )
		{
			flags |= ( over < 0 ) ? 1 : 2;
			// This moves the car back across the segment by the overshoot only, keeping its
			// progress along it.
			x -= ( over * Trig.cos( segment ) ) >> 10;
			y -= ( over * Trig.sin( segment ) ) >> 10;
		}

		// The car advances at most one node per tick.
		if ( scroll <= 0 )
			index = next;

		horizon = scene.segmentLengths[ index ] << 10;
		height = horizon;
	}

	public void pushApart( int impactX, int impactY, int impactFX2, int impactFY2 )
	{
		x += impactFX2;
		y += impactFY2;
		worldX = impactX;
		worldY = impactY;
		// A push of 1024 or more, summed over both axes, is a hard knock (128); less is light
		// (64).
		flags |= ( Math.abs( impactFX2 ) + Math.abs( impactFY2 ) >= 1024 ) ? 128 : 64;
	}
}
