/*
 * Starts the game in an 800 by 480 desktop window, handing a new Game to the LWJGL3 backend, which
 * then drives its lifecycle.
 */
package com.example.taggame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher
{
    public static void main( String[] args )
    {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle( "Tag Game Tutorial" );
        config.setWindowedMode( 800, 480 );
        new Lwjgl3Application( new Game(), config );
    }
}
