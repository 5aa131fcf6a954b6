package com.example.taggame;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Owns both players, their input handlers and all assets; everything is created in create and
 * released in dispose.
 */
public class Game implements ApplicationListener {

    // Rozmiar całego ekranu
    public static int WIDTH;
    public static int HEIGHT;

    // To jest obiekt, który definiuje obszar ekranu, na którym rysujemy.
    private OrthographicCamera camera;

    // To coś co nam wszystko ładnie wyrysuje.
    private SpriteBatch batch;
    // To obiekt do rysowania czcionki bitmapowej.
    private BitmapFont font;
    // Obiekty naszych graczy
    private Player player1;
    private Player player2;

    // Handlery wejścia użytkownika
    private PlayerInputHandler inputHandler1;
    private PlayerInputHandler inputHandler2;

    // Dźwięk, który odtwarzamy
    private Sound sound;

    @Override
    public void create () {
        // Must run before the camera and the starting state, which both use WIDTH and HEIGHT.
        WIDTH = Gdx.graphics.getWidth();
        HEIGHT = Gdx.graphics.getHeight();

        this.batch = new SpriteBatch();

        prepareTheCamera();
        prepareTheFont();
        // Players must exist before the input handlers keep them and before the starting state
        // sets their boxes.
        loadAssets();
        prepareInputHandlers();

        setGameToStartingState();
    }

    @Override
    public void resize( int width, int height ) {

    }

    @Override
    public void render() {
        // Clears the screen and moves the players before the batch draws anything this frame.
        update();
        batch.begin();
        drawing();
        batch.end();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
        sound.dispose();
        // The textures belong to the players, so they are released here.
        player1.getTexture().dispose();
        player2.getTexture().dispose();
    }

    private void update() {
        Gdx.gl.glClearColor( 1, 1, 1, 1 );
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT );

        // Uaktualniamy kamerę w każdej klatce.
        camera.update();

        // Dodatkowa macierz, którą batch przemnoży z rysowanymi punktami.
        batch.setProjectionMatrix( camera.combined );

        // Obsługa wejścia
        handleUserInput();

        // Zderzenie graczy przywraca stan początkowy
        checkForCollision();
    }

    private void drawing() {
        // Napis na ekranie
        font.draw( this.batch, "Tag Game Tutorial", 0, HEIGHT );

        // Rysuj playera w miejscu x, y
        batch.draw(player1.getTexture(), player1.x, player1.y);
        batch.draw(player2.getTexture(), player2.x, player2.y);
    }

    private void handleUserInput() {
        inputHandler1.handleInput();
        inputHandler2.handleInput();

    }

    private void checkForCollision() {
        // Players start 64 px wide at opposite edges, so on a screen under 128 px wide they
        // overlap at once and reset every frame.
        if( player1.overlaps(player2) ) {
            setGameToStartingState();
            sound.play();
        }
    }

    private void prepareInputHandlers() {
        inputHandler1 = new PlayerInputHandler(player1, Input.Keys.A, Input.Keys.D, Input.Keys.W, Input.Keys.S);
        inputHandler2 = new PlayerInputHandler(player2, Input.Keys.LEFT, Input.Keys.RIGHT, Input.Keys.UP, Input.Keys.DOWN);
    }

    private void setGameToStartingState() {
        // These sizes are the box used for collision and clamping; textures are drawn at their own
        // size.
        player1.width = 64;
        player1.height = 64;
        player1.x = 0;
        player1.y = 100;

        player2.width = 64;
        player2.height = 64;
        // Flush with the right edge, e.g. WIDTH 800 gives x 736.
        player2.x = WIDTH - player2.width;
        player2.y = 100;
    }

    private void loadAssets() {
        player1 = new Player("player1.png");
        player2 = new Player("player2.png");
        sound = Gdx.audio.newSound( Gdx.files.internal( "sound.wav" ) );
    }

    private void prepareTheFont() {
        // Na razie używamy domyślnej czcionki BitmapFont.
        this.font = new BitmapFont();
        font.setColor(Color.BLACK);
    }

    private void prepareTheCamera() {
        // Utwórz kamerę i ustaw jej współrzędne.
        this.camera = new OrthographicCamera();
        // Bottom-left corner, to (0, 0).
        camera.setToOrtho( false, WIDTH, HEIGHT );
    }
}
