/*
 * Holds the libGDX game object whose fields are the resources both screens read: one sprite batch,
 * a grey and a white font, a full-screen background sprite, the screen centre and the noFucks mode
 * flag. create builds these, constructs the two screens and opens the main menu; dispose releases
 * them after the current screen is hidden.
 */
package com.syritix.fucksigive;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Vector3;

public class FucksIGive extends Game {
	SpriteBatch batch;
	boolean noFucks;	
	Vector3 centerScreen;
	BitmapFont FredokaOne_Regular_Grey;
	BitmapFont FredokaOne_Regular_White;
	Sprite appBackgroundSprite;
	
    MainMenuScreen mainMenuScreen;
    SpinnerScreen spinnerScreen;
	
	@Override
	public void create () {
		// Integer division: a 1080x1920 display gives (540, 960, 0).
		centerScreen = new Vector3(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 0);
		
		batch = new SpriteBatch();
		
		// Start as the fucks I give mode
		noFucks = false;
		
		// Initialize the fonts for the titles in grey
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Fonts/FredokaOne-Regular.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		// Font pixel size scales with screen width, e.g. 1080 / 15 = 72.
		parameter.size = Gdx.graphics.getWidth()/15;
		FredokaOne_Regular_Grey = generator.generateFont(parameter);
		FredokaOne_Regular_Grey.setColor(0.22f, 0.22f, 0.22f, 1f);
		// Initialize another font in white
		FredokaOne_Regular_White = generator.generateFont(parameter);
		FredokaOne_Regular_White.setColor(1, 1, 1, 1);
		generator.dispose(); // don't forget to dispose to avoid memory leaks!
		
		// App background
		Texture appBackgroundTexture = new Texture(Gdx.files.internal("Textures/App Background.png"));
		appBackgroundSprite = new Sprite(appBackgroundTexture);
		appBackgroundSprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());


		// Both screens are built only after centerScreen and the grey font exist, because the
		// SpinnerScreen constructor measures its titles with them.
		spinnerScreen = new SpinnerScreen(this);
		mainMenuScreen = new MainMenuScreen(this);
	    setScreen(mainMenuScreen);
    }
	
	@Override
	public void dispose () {
		// Game.dispose hides the current screen first
		super.dispose();
		spinnerScreen.dispose();
		batch.dispose();
		FredokaOne_Regular_Grey.dispose();
		FredokaOne_Regular_White.dispose();
		appBackgroundSprite.getTexture().dispose();
	}
	
}
