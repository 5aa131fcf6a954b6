/*
 * Pairs a Rectangle, which supplies position, size and overlap tests, with a texture loaded from
 * an internal file path.
 */
package com.example.taggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

public class Player extends Rectangle
{
    private Texture texture;

    public Player( String fileString )
    {
        // Loads at construction, so a graphics context must exist; this class never disposes the
        // texture.
        texture = new Texture( Gdx.files.internal( fileString ) );
    }

    public Texture getTexture()
    {
        return texture;
    }
}
