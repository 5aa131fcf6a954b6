package com.example.taggame;

import com.badlogic.gdx.Gdx;

/**
 * Moves one player from four held keys, polled once per frame.
 */
public class PlayerInputHandler
{
    // The player that will be handled with input
    private Player player;

    // key bindings
    private int keyLeft;
    private int keyRight;
    private int keyUp;
    private int keyDown;

    /**
     * Constructor
     *
     * @param player   - the player that will be handled with input
     * @param keyLeft  - key binding for a 'left' command
     * @param keyRight - key binding for a 'right' command
     * @param keyUp    - key binding for a 'up' command
     * @param keyDown  - key binding for a 'down' command
     */
    public PlayerInputHandler( Player player, int keyLeft, int keyRight, int keyUp, int keyDown )
    {
        this.player = player;
        this.keyLeft = keyLeft;
        this.keyRight = keyRight;
        this.keyUp = keyUp;
        this.keyDown = keyDown;
    }

    public void handleInput()
    {
        // Poruszanie sie lewo
        if( Gdx.input.isKeyPressed(keyLeft) ) {
            // 200 pixels per second scaled by frame time; at 60 fps that is about 3.3 pixels a
            // frame. Opposite keys held together cancel out.
            player.x -= 200 * Gdx.graphics.getDeltaTime();
        }

        // Poruszanie sie prawo
        if( Gdx.input.isKeyPressed(keyRight) ) {
            player.x += 200 * Gdx.graphics.getDeltaTime();
        }

        // Poruszanie sie gora
        if( Gdx.input.isKeyPressed(keyUp) ) {
            player.y += 200 * Gdx.graphics.getDeltaTime();
        }

        // Poruszanie sie dol
        if( Gdx.input.isKeyPressed(keyDown) ) {
            player.y -= 200 * Gdx.graphics.getDeltaTime();
        }

        // Kolizja z lewa granica ekranu
        if( player.x < 0 ) {
            player.x = 0;
        }

        // Kolizja z prawa granica ekranu
        if( player.x > Game.WIDTH - player.getWidth() ) {
            player.x = Game.WIDTH - player.getWidth();
        }

        // Kolizja z dolna granica ekranu
        if( player.y < 0 ) {
            player.y = 0;
        }

        // Kolizja z gorna granica ekranu
        if( player.y > Game.HEIGHT-player.getHeight() ) {
            player.y = Game.HEIGHT-player.getHeight();
        }
    }
}
