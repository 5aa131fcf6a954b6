/*
 * Tests Game only through its create and render calls, and reads player positions by reflection on
 * its player1 and player2 fields. Before create is called, the setup puts mocks into the static
 * Gdx fields, so each test starts with a fresh game wired to them. The frame helper sets the held
 * keys and the frame time that the mocks report, then calls render once. Every assertion therefore
 * sees the state after whole frames.
 */
package com.example.taggame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the game frame by frame as the desktop backend does, with a mocked GPU, input and audio;
 * the images are read from the project's real files, and the sound file must exist.
 */
class GameTest
{
    private final Set<Integer> held = new HashSet<>();
    private final Sound sound = mock( Sound.class );
    private GL20 gl;
    private Graphics graphics;
    private Game game;

    @BeforeEach
    void startGame()
    {
        // Loads libGDX's native libraries before any of its classes that need them are used.
        GdxNativesLoader.load();
        // Each glGen*/glCreate* call answers a new handle, and every shader compiles and links.
        AtomicInteger handles = new AtomicInteger();
        // Any other call gets Mockito's default answer, so object results are null and boolean
        // results false. The first int call answers 1, the next 2, and so on.
        gl = mock( GL20.class, i -> i.getMethod().getReturnType() == int.class
                ? handles.incrementAndGet() : RETURNS_DEFAULTS.answer( i ) );
        // Slot 0 of the third argument is where the status is read back.
        doAnswer( i -> i.<IntBuffer>getArgument( 2 ).put( 0, 1 ) )
                .when( gl ).glGetShaderiv( anyInt(), eq( GL20.GL_COMPILE_STATUS ), any() );
        doAnswer( i -> i.<IntBuffer>getArgument( 2 ).put( 0, 1 ) )
                .when( gl ).glGetProgramiv( anyInt(), eq( GL20.GL_LINK_STATUS ), any() );
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.app = mock( Application.class );
        Gdx.files = new Lwjgl3Files();
        graphics = mock( Graphics.class );
        // Matches the launcher's window, so the edges the tests expect sit at 800 and 480.
        when( graphics.getWidth() ).thenReturn( 800 );
        when( graphics.getHeight() ).thenReturn( 480 );
        Gdx.graphics = graphics;
        Gdx.input = mock( Input.class );
        // Key state comes from the held set, which frame refills before each render.
        when( Gdx.input.isKeyPressed( anyInt() ) ).thenAnswer( i -> held.contains( i.<Integer>getArgument( 0 ) ) );
        Audio audio = mock( Audio.class );
        // A path that does not exist gets Mockito's default null instead of the mocked sound.
        when( audio.newSound( argThat( FileHandle::exists ) ) ).thenReturn( sound );
        Gdx.audio = audio;

        game = new Game();
        game.create();
    }

    @Test
    void playersStartAtTheLeftAndRightEdges()
    {
        // One frame with no keys held, so the positions come only from create and an idle render.
        frame( 0.1f );

        assertAt( "player1", 0, 100 );
        assertAt( "player2", 800 - 64, 100 );
    }

    @Test
    void wasdMovePlayer1AndArrowsMovePlayer2At200PixelsASecond()
    {
        // At 200 px a second, 0.25 s moves 50 px: player1 goes from (0, 100) to (50, 150), and
        // player2 from (736, 100) to (686, 50).
        frame( 0.25f, Input.Keys.W, Input.Keys.D, Input.Keys.DOWN, Input.Keys.LEFT );
        assertAt( "player1", 50, 150 );
        assertAt( "player2", 800 - 64 - 50, 50 );

        // The opposite keys for the same time undo the first move exactly.
        frame( 0.25f, Input.Keys.S, Input.Keys.A, Input.Keys.UP, Input.Keys.RIGHT );
        assertAt( "player1", 0, 100 );
        assertAt( "player2", 800 - 64, 100 );
    }

    @Test
    void theWindowEdgesStopThePlayers()
    {
        // Five seconds at 200 px a second is 1000 px, more than either window side, so each player
        // stops at a corner whose far limit is the window size minus 64.
        frame( 5, Input.Keys.A, Input.Keys.S, Input.Keys.RIGHT, Input.Keys.UP );
        assertAt( "player1", 0, 0 );
        assertAt( "player2", 800 - 64, 480 - 64 );

        frame( 5, Input.Keys.D, Input.Keys.W, Input.Keys.LEFT, Input.Keys.DOWN );
        assertAt( "player1", 800 - 64, 480 - 64 );
        assertAt( "player2", 0, 0 );
    }

    @Test
    void touchingSendsBothPlayersBackAndPlaysTheSoundOnce()
    {
        // The gap of 672 px closes at 400 px a second: they touch in the 34th frame of 0.05 s.
        for( int i = 0; i < 33; i++ ) {
            frame( 0.05f, Input.Keys.D, Input.Keys.LEFT );
        }
        // After 33 frames of 20 px closing, the gap is still 12 px; the 34th frame closes 20 more
        // and they overlap.
        verify( sound, never() ).play();

        frame( 0.05f, Input.Keys.D, Input.Keys.LEFT );
        assertAt( "player1", 0, 100 );
        assertAt( "player2", 800 - 64, 100 );
        verify( sound, times( 1 ) ).play();
    }

    @Test
    void disposeFreesWhatTheGameLoaded()
    {
        frame( 0.1f );
        game.dispose();

        // The font's texture and both players' textures, the batch's shader and the sound.
        verify( gl, times( 3 ) ).glDeleteTexture( anyInt() );
        verify( gl ).glDeleteProgram( anyInt() );
        verify( sound ).dispose();
    }

    private void frame( float deltaTime, Integer... keys )
    {
        // Keys held in the previous frame count as released in this one.
        held.clear();
        held.addAll( Set.of( keys ) );
        when( graphics.getDeltaTime() ).thenReturn( deltaTime );
        game.render();
    }

    private void assertAt( String name, float x, float y )
    {
        Player player = player( name );
        // The tolerance absorbs float rounding from summing many frame steps.
        assertEquals( x, player.x, 0.01f, name + ".x" );
        assertEquals( y, player.y, 0.01f, name + ".y" );
    }

    private Player player( String name )
    {
        try {
            // getDeclaredField with setAccessible reads the field whatever its access modifier.
            java.lang.reflect.Field field = Game.class.getDeclaredField( name );
            field.setAccessible( true );
            return (Player) field.get( game );
        }
        catch( ReflectiveOperationException e ) {
            // A missing field fails the test as an assertion rather than an unexpected exception.
            throw new AssertionError( e );
        }
    }
}
