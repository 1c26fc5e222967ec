/*
 * Draws and animates a spinning wheel: a title, a ring of coloured wedges with rotated labels and
 * a triangle marker at the wheel's top edge. show resets all wheel state each time the screen
 * becomes active, fling sets speed and direction, and render moves every wedge angle by wheelSpeed
 * per frame, decays the speed by friction and briefly raises the marker when a wedge boundary
 * passes. Fonts, background and the main batch come from the game object; the extra batch and
 * shape renderer are owned and disposed here.
 */
package com.syritix.fucksigive;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpinnerScreen implements Screen, GestureListener, InputProcessor{
	
	FucksIGive game;
	InputProcessor gestureDectector;
	
	SpriteBatch wheelTextBatch;
	ShapeRenderer shapeBatch;
	Matrix4 fontMatrix;
	
	List<Vector3> approvedWedgeColours;
	List<Vector3> wedgeColours;
	int wedgeNumbers;
	float wheelSpeed;
	List<Float> wheelAngle;
	float friction;
	boolean rotateRight;
	float tickPos;
	float tickMax;
	float currentTickPos;
	boolean tickUp;
	Vector2 touchPos;
	
	List<String> wedgeTextList;
	Vector2 wedgeTextPosition;
	Random random;
	
	String titleText1;
	String titleText2;
	Vector2 titleTextPosition1;
	Vector2 titleTextPosition2;

	public SpinnerScreen(FucksIGive game){
		this.game = game;
		// Half-tap square 100, tap interval 0, long press 0, max fling delay 5 seconds; this class
		// receives the gestures, and show puts the detector ahead of this class in the input
		// multiplexer.
		gestureDectector = new GestureDetector(100, 0, 0, 5, this);
		wheelTextBatch = new SpriteBatch();
		shapeBatch = new ShapeRenderer();
		fontMatrix = new Matrix4();
		random = new Random();
		touchPos = new Vector2();
		
		wedgeNumbers = 10;
		titleText1 = "The amount of Fucks";
		titleText2 = "I Give";
		titleTextPosition1 = new Vector2(game.centerScreen.x - new GlyphLayout(game.FredokaOne_Regular_Grey, titleText1).width/2, 
				Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() - (game.centerScreen.y + (game.centerScreen.x - Gdx.graphics.getWidth()/20)))/2 + new GlyphLayout(game.FredokaOne_Regular_Grey, titleText1).height + new GlyphLayout(game.FredokaOne_Regular_Grey, titleText1).height/2);
		titleTextPosition2 = new Vector2(game.centerScreen.x - new GlyphLayout(game.FredokaOne_Regular_Grey, titleText2).width/2, 
				Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() - (game.centerScreen.y + (game.centerScreen.x - Gdx.graphics.getWidth()/20)))/2 - new GlyphLayout(game.FredokaOne_Regular_Grey, titleText2).height/2);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1.0f, 0.6f, 0.6f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Integer division sets the outline width, e.g. 1080 / 200 = 5.
		Gdx.gl.glLineWidth(Gdx.graphics.getWidth()/200);
		
		game.batch.begin();
		game.appBackgroundSprite.draw(game.batch);
		game.FredokaOne_Regular_Grey.draw(game.batch, titleText1, titleTextPosition1.x, titleTextPosition1.y);
		game.FredokaOne_Regular_Grey.draw(game.batch, titleText2, titleTextPosition2.x, titleTextPosition2.y);
		game.batch.end();
		
		for(int i = 0; i < wedgeNumbers; i++){
	        shapeBatch.begin(ShapeType.Filled);
	        shapeBatch.setColor(wedgeColours.get(i).x, wedgeColours.get(i).y, wedgeColours.get(i).z, 1);
	        // Each wedge spans 360 / wedgeNumbers degrees in integer division (36 for 10) from its
	        // current angle; the filled arc goes first so the black outline drawn next lands on
	        // top.
	        shapeBatch.arc(game.centerScreen.x, game.centerScreen.y, game.centerScreen.x  - Gdx.graphics.getWidth()/20, wheelAngle.get(i), 360/wedgeNumbers, 10);
	        shapeBatch.end();
	        
	        shapeBatch.begin(ShapeType.Line);
	        shapeBatch.setColor(0, 0, 0, 1);
	        shapeBatch.arc(game.centerScreen.x, game.centerScreen.y, game.centerScreen.x  - Gdx.graphics.getWidth()/20, wheelAngle.get(i), 360/wedgeNumbers, 10);
	        shapeBatch.end();
        }
        
		wheelTextBatch.begin();
		for(int i = 0; i < wedgeNumbers; i++){
 			// Rotating about z by the wedge angle and then translating to the centre makes
 			// wedgeTextPosition a position in the wheel's own frame, so each label turns with its
 			// wedge.
 			fontMatrix.setToRotation(new Vector3(0,0,1), wheelAngle.get(i));
			fontMatrix.setTranslation(game.centerScreen);
			wheelTextBatch.setTransformMatrix(fontMatrix);
    		game.FredokaOne_Regular_White.draw(wheelTextBatch, wedgeTextList.get(i), wedgeTextPosition.x, wedgeTextPosition.y);
		}
		wheelTextBatch.end();
		
		// The marker returns to tickPos at the start of each frame, so it is raised only on frames
		// where some boundary crosses.
		tickUp = false;
		currentTickPos = tickPos;
		//Determine if the selection indicator should be pushed up
		for(int i = 0; i < wedgeNumbers; i++){
			float newAngle = wheelAngle.get(i)-wheelSpeed;
			// Half a wedge in integer degrees: 360 / 10 / 2 = 18.
			float angleDif = 360/wedgeNumbers/2;
			// Rotating right means wheelSpeed is positive and angles fall, so the check is whether
			// angle minus half a wedge goes down through 0 or -360; rotating left checks angle
			// plus half a wedge going up through 0 or 360. E.g. speed 3, angle 20: 20 - 18 = 2 > 0
			// and 17 - 18 = -1 < 0, so the marker rises.
			if(rotateRight){
				//go over 0
				if(wheelAngle.get(i) - angleDif > 0 && newAngle - angleDif < 0 ||wheelAngle.get(i) - angleDif > -360 && newAngle - angleDif < -360){
					tickUp = true;
					currentTickPos = tickMax;
				} 
			} else {
				//go over 0 or 360
				if(wheelAngle.get(i) + angleDif < 0 && newAngle + angleDif > 0 ||wheelAngle.get(i) + angleDif < 360 && newAngle + angleDif > 360){
					tickUp = true;
					currentTickPos = tickMax;
				} 
			}
			
			// One wrap per frame keeps angles near the -360..360 range, e.g. -365 becomes -5.
			if(newAngle < -360)	newAngle +=360;
			else if(newAngle > 360) newAngle -=360;
			
			wheelAngle.set(i, newAngle);


		}
		
		// Friction pulls the speed toward zero only in the direction given by rotateRight and
		// clamps at 0, so from speed 10 and friction 0.02 the wheel stops after 500 frames. Fling
		// keeps rotateRight matching the sign of wheelSpeed.
		if(rotateRight){
			if(wheelSpeed > 0){
				wheelSpeed -= friction;
				if(wheelSpeed < 0) wheelSpeed = 0;
			}
		} else {
			if(wheelSpeed < 0){
				wheelSpeed += friction;
				if(wheelSpeed > 0) wheelSpeed = 0;
			}
		}
        
		//Triangle indicator filled
        shapeBatch.begin(ShapeType.Filled);
        shapeBatch.setColor(0.8f, 0.8f, 0.8f, 1);
        // A downward-pointing triangle centred on x: base width/40 above currentTickPos, tip
        // width/40 below it, half-width width/60.
        shapeBatch.triangle(game.centerScreen.x -Gdx.graphics.getWidth()/60, currentTickPos+Gdx.graphics.getWidth()/40, game.centerScreen.x+Gdx.graphics.getWidth()/60, currentTickPos+Gdx.graphics.getWidth()/40, game.centerScreen.x, currentTickPos-Gdx.graphics.getWidth()/40);
        shapeBatch.end();
        
        //Triangle indicator outline
        shapeBatch.begin(ShapeType.Line);
        shapeBatch.setColor(0, 0, 0, 1);
        shapeBatch.triangle(game.centerScreen.x -Gdx.graphics.getWidth()/60, currentTickPos+Gdx.graphics.getWidth()/40, game.centerScreen.x+Gdx.graphics.getWidth()/60, currentTickPos+Gdx.graphics.getWidth()/40, game.centerScreen.x, currentTickPos-Gdx.graphics.getWidth()/40);
        shapeBatch.end();
	}
	
	/**
	 * Appends six fixed RGB colours to approvedWedgeColours, which show must allocate first; since
	 * show allocates a new list each time, the palette stays at six.
	 */
	public void InitializeColours(){
		
		Vector3 colour = new Vector3();
		colour.x = 0.9f;
		colour.y = 0.4f;
		colour.z = 0.4f;

		approvedWedgeColours.add(colour);
		
		Vector3 colour1 = new Vector3();
		colour1.x = 0.9f;
		colour1.y = 0.9f;
		colour1.z = 0.4f;

		approvedWedgeColours.add(colour1);
		
		
		Vector3 colour2 = new Vector3();
		colour2.x = 0.4f;
		colour2.y = 0.9f;
		colour2.z = 0.4f;

		approvedWedgeColours.add(colour2);
		
		
		Vector3 colour3 = new Vector3();
		colour3.x = 0.4f;
		colour3.y = 0.9f;
		colour3.z = 0.9f;

		approvedWedgeColours.add(colour3);
		
		Vector3 colour4 = new Vector3();
		colour4.x = 0.4f;
		colour4.y = 0.4f;
		colour4.z = 0.9f;

		approvedWedgeColours.add(colour4);
		
		Vector3 colour5 = new Vector3();
		colour5.x = 0.9f;
		colour5.y = 0.4f;
		colour5.z = 0.9f;

		approvedWedgeColours.add(colour5);
	}
	
  //Fisher-Yates shuffle algorithm
  public void shuffleList(List<String> list){
      // Shuffles in place: for each position i it swaps in an element drawn uniformly from
      // positions i to n - 1; an empty list is left untouched.
      int n = list.size();
      Random random = new Random();
      random.nextInt();
      for (int i = 0; i < n; i++) {
          int change = i + random.nextInt(n - i);
          swap(list, i, change);
      }
  }
 
  private void swap(List<String> list,int i,int change){
      String helper = list.get(i);
      list.set(i, list.get(change));
      list.set(change, helper);
  }	
	
	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(gestureDectector);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching the back key lets keyDown receive BACK and switch to the main menu.
		Gdx.input.setCatchBackKey(true);
		
		wedgeColours = new ArrayList<Vector3>();
		approvedWedgeColours = new  ArrayList<Vector3>();
		
		InitializeColours();
		
		// Initialize all of the wedge colours
		for(int i = 0; i < wedgeNumbers; i++){
        	// Colours are drawn with repetition, so neighbouring wedges may share one.
        	int wedgeColourNumber = random.nextInt(approvedWedgeColours.size());
        	wedgeColours.add(approvedWedgeColours.get(wedgeColourNumber));
        }
		
		wheelAngle = new ArrayList<Float>();
		float newWheelAngle = 0;
		// Start angles 0, 36, ..., 324 for ten wedges.
		for(int i = 0; i < wedgeNumbers; i++){
			wheelAngle.add(newWheelAngle);
			newWheelAngle+=360/wedgeNumbers;
        }
		
		// Each show restarts the wheel spinning right at 10 degrees per frame.
		wheelSpeed = 10;
		friction = 0.02f;
		rotateRight = true;
		
		// tickPos is the wheel's top edge (1446 for 1080x1920) and tickMax lies width/40 higher
		// (1473).
		tickPos = game.centerScreen.y + game.centerScreen.x - Gdx.graphics.getWidth()/20;
		tickMax = tickPos+Gdx.graphics.getWidth()/40;
		currentTickPos = tickPos;
		tickUp = false;
		
		wedgeTextList = new ArrayList<String>();
		// In noFucks mode every label is 0; otherwise labels 0 to wedgeNumbers - 1 are shuffled.
		if(game.noFucks){
			for(int i = 0; i < wedgeNumbers; i++){
	        	wedgeTextList.add("0");
	        }
		} else {
			for(int i = 0; i < wedgeNumbers; i++){
	        	wedgeTextList.add(Integer.toString(i));
	        }	

			//Randomize wheel numbers
			shuffleList(wedgeTextList);
		}
		
		//The location for number text
        wedgeTextPosition = new Vector2(-new GlyphLayout(game.FredokaOne_Regular_White, wedgeTextList.get(0)).width/2, game.centerScreen.x - Gdx.graphics.getWidth()/11);

	}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		// Only resources created here are released; the fonts and main batch belong to the game.
		wheelTextBatch.dispose();
		shapeBatch.dispose();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Remembers where the gesture started, in screen coordinates with y growing downward, so
		// fling can pick the screen half.
		touchPos = new Vector2(x,y);
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		
		//The horizontal vector is stronger
		if(Math.abs(velocityX) > Math.abs(velocityY)){
			//Touch the top half
			if(touchPos.y < Gdx.graphics.getHeight()/2){
				// Velocity is divided by 500 to give degrees per frame, e.g. a rightward 1500 px/s
				// fling on the top half gives speed 3 and clockwise turning; on the bottom half
				// the sign flips so the wheel still follows the finger.
				wheelSpeed =  velocityX/500;
				//Rotating to the right
				if(velocityX > 0) rotateRight = true;
				//Rotating to left
				else rotateRight = false;
			//Touch the bottom half
			} else {
				wheelSpeed =  -velocityX/500;
				//Rotating to the right
				if(velocityX > 0) rotateRight = false;
				//Rotating to left
				else rotateRight = true;
			}
		//The vertical vector is stronger
		} else {
			//Touch the right side
			if(touchPos.x > Gdx.graphics.getWidth()/2){
				// A vertical fling adds to the current speed instead of replacing it, and
				// rotateRight is then set from the resulting sign.
				wheelSpeed += velocityY/500;
			//Touch the left side
			} else {
				wheelSpeed += -velocityY/500;
			}
			//Rotating to right
			if(wheelSpeed > 0) rotateRight = true;
			//Rotating to left
			else rotateRight = false;
		}
		
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			// Switching screens calls hide here and show on the main menu, which rebuilds its own
			// state.
			game.setScreen(game.mainMenuScreen);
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

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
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
