package com.syritix.fucksigive;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;

/**
 * Main menu: a release in the upper half opens the wheel in the fucks I give mode, one in the
 * lower half in the no fucks mode.
 */
public class MainMenuScreen implements Screen, InputProcessor{
	
	FucksIGive game;
	
	String fucksText;
	String noFucksText;
	/**
	 * Set once in the constructor; resize is empty, so the labels keep their place if the window
	 * changes size.
	 */
	Vector2 fucksTextPosition;
	Vector2 noFucksTextPosition;

	public MainMenuScreen(FucksIGive game){
		this.game = game;
		
		fucksText = "Fucks I Give";
		noFucksText = "No Fucks";
		// Each label is centred in its half of the screen
		GlyphLayout fucksLayout = new GlyphLayout(game.FredokaOne_Regular_Grey, fucksText);
		// Render y grows upward and the font draws down from y, so on an 800-high screen this
		// centres the label on 600.
		fucksTextPosition = new Vector2(game.centerScreen.x - fucksLayout.width/2, Gdx.graphics.getHeight()*3/4 + fucksLayout.height/2);
		GlyphLayout noFucksLayout = new GlyphLayout(game.FredokaOne_Regular_Grey, noFucksText);
		noFucksTextPosition = new Vector2(game.centerScreen.x - noFucksLayout.width/2, Gdx.graphics.getHeight()/4 + noFucksLayout.height/2);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1.0f, 0.6f, 0.6f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		game.batch.begin();
		game.appBackgroundSprite.draw(game.batch);
		game.FredokaOne_Regular_Grey.draw(game.batch, fucksText, fucksTextPosition.x, fucksTextPosition.y);
		game.FredokaOne_Regular_Grey.draw(game.batch, noFucksText, noFucksTextPosition.x, noFucksTextPosition.y);
		game.batch.end();
	}

	@Override
	public void show() {
		// Taken again on each show, so coming back from the wheel gives key and touch input back
		// to the menu.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}

	@Override
	public boolean keyDown(int keycode) {
		// Back on the menu leaves the game
		if (keycode == Input.Keys.BACK) {
			Gdx.app.exit();
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * Any release chooses a mode: on an 800-high screen y 0 to 399 gives the fucks mode, 400 and
	 * up the no fucks mode.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Screen y grows downward, so the upper half is below height/2
		game.noFucks = screenY >= Gdx.graphics.getHeight()/2;
		// On release, so the wheel's gesture detector does not take it as a fling
		game.setScreen(game.spinnerScreen);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
