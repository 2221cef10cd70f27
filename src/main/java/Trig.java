import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The scene: the closed track, the camera that follows the player, the draw slots and the effect
 * sprites; also the fixed-point trigonometry (1024 = 1.0, angles in whole degrees).
 */
public class Trig {
	private static final int[] SINES = new int[ 360 ];

	static
	{
		for ( int i = 0; i < 360; i++ )
			SINES[ i ] = ( int ) Math.floor( Math.sin( Math.toRadians( i ) ) * 1024 + 0.5 );
	}

	// track nodes {x, y}, fixed point; the last node repeats the first
	public int[][] waypoints;
	// one value per node, the ground's height there (whole units)
	public int[] segmentLengths;
	// first of the 8 visible nodes
	public int waypointBase;

	public int cameraX;
	public int cameraY;
	public int cameraAngle;
	public int cameraHeight;

	public Racer player;
	// the racers come first, then the track objects
	public Actor[] actors;
	public int racerCount;

	public Sprite effectSheet;
	public Sprite dotSheet;
	public Sprite flashSheet;
	public Sprite shadowSprite;

	private Actor[][] slots;
	private int[] slotCounts = new int[ 8 ];
	Vector sprites = new Vector();

	public static int sin( int deg )
	{
		// Java's % keeps the sign, so -90 stays -90 and then becomes 270.
		deg %= 360;
		if ( deg < 0 )
			deg += 360;
		return SINES[ deg ];
	}

	public static int cos( int deg )
	{
		return sin( deg + 90 );
	}

	// heading from point 1 to point 2: x2 - x1 = d * sin, y1 - y2 = d * cos
	public static int angleBetween( int x1, int y1, int x2, int y2 )
	{
		// Longs keep the products with the 1024-scaled table from overflowing on fixed-point
		// coordinates.
		long dx = x2 - x1, dy = y1 - y2, best = Long.MAX_VALUE;
		int angle = 0;

		// the heading ahead of which the vector strays least to either side
		for ( int a = 0; a < 360; a++ )
		{
			long across = Math.abs( dx * cos( a ) - dy * SINES[ a ] );
			if ( dx * SINES[ a ] + dy * cos( a ) > 0 && across < best )
			{
				best = across;
				angle = a;
			}
		}
		// Two equal points leave no heading ahead, so 0 is returned.
		return angle;
	}

	public void setActors( Actor[] actors, int racerCount )
	{
		this.actors = actors;
		this.racerCount = racerCount;
		// Each of the 8 slots has room for every actor.
		slots = new Actor[ 8 ][ actors.length ];
	}

	public void addActor( Actor a, int slot )
	{
		Actor[] s = slots[ slot ];
		// This is an insertion sort: a new actor slides past shallower ones, and equal depths keep
		// arrival order.
		int i = slotCounts[ slot ]++;

		// deeper objects first within a slot
		while ( i > 0 && s[ i - 1 ].depth < a.depth )
		{
			s[ i ] = s[ i - 1 ];
			i--;
		}
		s[ i ] = a;
	}

	public void addSprite( Sprite s )
	{
		sprites.addElement( s );
	}

	public void removeSprite( Sprite s )
	{
		sprites.removeElement( s );
	}

	public void tick()
	{
		for ( int i = 0; i < racerCount; i++ )
			( ( Racer ) actors[ i ] ).update();

		// collisions first, so the flags they set reach updateFrame
		for ( int i = 0; i < racerCount; i++ )
			for ( int j = i + 1; j < actors.length; j++ )
				if ( actors[ j ].active )
					actors[ i ].collideWith( actors[ j ] );

		// the camera sits 36 units behind the player, looking along its heading
		Actor p = player;
		cameraAngle = p.angle;
		// sin is 1024 to one, so 36 * sin is already fixed point; heading 0 puts the camera 36
		// units toward +y.
		cameraX = p.x - 36 * sin( p.angle );
		cameraY = p.y + 36 * cos( p.angle );
		// The camera sits 28 units above the player.
		cameraHeight = p.height + ( 28 << 10 );
		waypointBase = p.index;

		// The slots are refilled from empty by this tick's projections.
		for ( int i = 0; i < 8; i++ )
			slotCounts[ i ] = 0;
		for ( int i = 0; i < actors.length; i++ )
			actors[ i ].updateProjection();

		// a sprite done in the last tick leaves before the others move on
		for ( int i = sprites.size() - 1; i >= 0; i-- )
		{
			Sprite s = ( Sprite ) sprites.elementAt( i );
			if ( s.done && s.removeWhenDone )
				sprites.removeElementAt( i );
			else
				s.update();
		}
	}

	public void paint( Graphics g )
	{
		g.setColor( 0x6090D0 );
		// Sky fills rows above 115 and grass the rest of the 176 by 220 screen.
		g.fillRect( 0, 0, 176, 115 );
		g.setColor( 0x408030 );
		g.fillRect( 0, 115, 176, 105 );

		// far to near
		for ( int slot = 7; slot >= 0; slot-- )
			for ( int i = 0; i < slotCounts[ slot ]; i++ )
			{
				Actor a = slots[ slot ][ i ];
				if ( a.active )
					a.render( g, 0, 0 );
				else
					a.renderFrame( g, 0, 0, 128 );
			}

		for ( int i = 0; i < sprites.size(); i++ )
			( ( Sprite ) sprites.elementAt( i ) ).draw( g );
	}
}
