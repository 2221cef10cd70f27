import java.io.DataInputStream;

/**
 * Loads the resource archive, the music and the sheets, and builds the race.
 */
public class Loader {
	public static void init()
	{
		// set first: reading a resource calls init while this is false
		Game.initialized = true;
		ResourceLoader.load( "/data.bin" );
		MusicPlayer.init();

		try
		{
			Trig scene = new Trig();
			Actor.scene = scene;

			// track.dat: a count, then per node x and y (whole units) and the ground's height
			DataInputStream dis = ResourceLoader.openStream( "track.dat" );
			int n = dis.readShort();
			// There are n + 1 entries: the n read nodes and a repeat of node 0.
			scene.waypoints = new int[ n + 1 ][];
			scene.segmentLengths = new int[ n + 1 ];
			for ( int i = 0; i < n; i++ )
			{
				// Shifting by 10 makes whole units fixed point, 1024 to a unit: 5 becomes 5120.
				scene.waypoints[ i ] = new int[] { dis.readShort() << 10, dis.readShort() << 10 };
				scene.segmentLengths[ i ] = dis.readByte();
			}
			// The extra last entry repeats node 0, so the track closes into a loop.
			scene.waypoints[ n ] = scene.waypoints[ 0 ];
			scene.segmentLengths[ n ] = scene.segmentLengths[ 0 ];

			scene.effectSheet = new Sprite( "effect" );
			scene.dotSheet = new Sprite( "dot" );
			scene.flashSheet = new Sprite( "flash" );
			scene.shadowSprite = new Sprite( "shadow" );

			// the player starts behind three other cars; a cone stands at each edge of every
			// other node
			Sprite rival = new Sprite( "rival" );
			Sprite cone = new Sprite( "object" );
			// There are four racers first, then one cone per node.
			Actor[] actors = new Actor[ 4 + n ];
			actors[ 0 ] = scene.player = new CountdownLights( new Sprite( "car" ), 1 );
			for ( int i = 1; i < 4; i++ )
				actors[ i ] = new Racer( rival, 1 + i * 2 );
			for ( int i = 0; i < n; i++ )
			{
				actors[ 4 + i ] = new Actor( cone );
				// Cone pairs share the even node i & ~1; even i stands 22 units left and odd i 22
				// units right.
				actors[ 4 + i ].place( i & ~1, ( ( i & 1 ) == 0 ) ? -Racer.ROAD - 6 : Racer.ROAD + 6 );
			}
			// Only the first four actors are moved and collided by tick.
			scene.setActors( actors, 4 );
		}
		catch ( Exception e )
		{
			// An error in the track or the sheets is printed, and the game goes on with what was
			// built.
			e.printStackTrace();
		}

		// the race in London
		MusicPlayer.preload( 1 );
		Game.music.play( 1 );
	}
}
